/*
 * Dialog subclass whose only constructor requires a theme resource.
 */
package com.lanrato.h5gamessdk.view;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
