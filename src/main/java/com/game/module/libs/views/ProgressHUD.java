/*
 * Shows a cancelable progress dialog whose style and layout are looked up by name at run time
 * through ResourceUtils. Both public constructors end in the two-argument one, which applies the
 * style found as "Dialog.Alpha" and inflates the layout at once, so the dialog can be shown right
 * after construction. The protected constructor inflates nothing.
 */
package com.game.module.libs.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.game.module.libs.utils.ResourceUtils;

public class ProgressHUD extends Dialog {

    private Context mContext;

    public ProgressHUD(@NonNull Context context) {
        this(context, ResourceUtils.getStyleId(context, "Dialog.Alpha"));
    }

    public ProgressHUD(@NonNull Context context, int themeResId) {
        super(context, ResourceUtils.getStyleId(context, "Dialog.Alpha"));
        mContext = context;
        initView(mContext);
    }

    protected ProgressHUD(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "module_libs_progress_layout_main"), null);
        setContentView(inflate);

        setCancelable(true);
        // The back key cancels the dialog, but a touch outside its window does not.
        setCanceledOnTouchOutside(false);
    }
}
