/*
 * Shows a bottom popup for choosing an image source: take a photo, pick one, or cancel. Picking or
 * taking sets a flag before dismissing, then calls the listener. Any other dismissal, whether by
 * the cancel button, a tap above the panel or an outside touch, reaches the dismiss listener with
 * both flags false. In that case it delivers null to each file-chooser callback stored statically
 * by the two web view classes, so the page's pending file request gets an empty result.
 */
package com.branefen.h5;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.game.module.libs.utils.ResourceUtils;
import com.branefen.h5.webview.GameSystemWebView;
import com.branefen.h5.webview.GameX5WebView;
import com.usdk.lib.R;

public class ImageSelectPopDialog extends PopupWindow implements View.OnClickListener {

    public interface OnItemClickListener {
        void takePic();

        void selectPic();
    }

    /**
     * The buttons are found through ResourceUtils by name, so the layout named layout_image_select
     * must contain btn_take_photo, btn_pick_photo and btn_cancel.
     */
    private Button btn_take_photo, btn_pick_photo, btn_cancel;
    private View mMenuView;

    /**
     * May be null; onClick checks for that before calling it.
     */
    private OnItemClickListener listener;

    /**
     * These flags tell the dismiss listener whether a choice was made, and it resets both of them
     * after each choice.
     */
    private boolean isSelectPic = false;
    private boolean isTakePic = false;

    public ImageSelectPopDialog(Activity context, OnItemClickListener listener) {
        super(context);
        this.listener = listener;

        int layout_pop=ResourceUtils.getLayoutId(context, "layout_image_select");
        LayoutInflater inflater = LayoutInflater.from(context);
        mMenuView = inflater.inflate(layout_pop, null);
        btn_take_photo = (Button) mMenuView
                .findViewById(ResourceUtils.getResourceId(context, "btn_take_photo"));
        btn_pick_photo = (Button) mMenuView
                .findViewById(ResourceUtils.getResourceId(context, "btn_pick_photo"));
        btn_cancel = (Button) mMenuView
                .findViewById(ResourceUtils.getResourceId(context, "btn_cancel"));
        // 取消
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 设置按钮监听
        btn_pick_photo.setOnClickListener(this);
        btn_take_photo.setOnClickListener(this);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置点击外部关闭弹出窗体
        this.setOutsideTouchable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The top of layout_pop marks where the visible panel begins. A finger lifted
                // above that line, for example at y 120 when the top is 300, dismisses the popup
                // as a cancel.
                int height = mMenuView.findViewById(R.id.layout_pop)
                        .getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Every touch on the content view is consumed, whether or not it dismisses the
                // popup.
                return true;
            }
        });

        setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // The flag is set in onClick before dismiss runs, so a real choice skips the null
                // callbacks here and only clears the flags.
                if (isSelectPic || isTakePic) {
                    isSelectPic = false;
                    isTakePic = false;
                } else {
                    // 未选择时回传空结果，释放网页的文件选择回调
                    if (GameX5WebView.valueCallback != null) {
                        GameX5WebView.valueCallback.onReceiveValue(null);
                    }
                    if (GameSystemWebView.valueCallback != null) {
                        GameSystemWebView.valueCallback.onReceiveValue(null);
                    }
                    if (GameX5WebView.valueCallbackV5 != null) {
                        GameX5WebView.valueCallbackV5.onReceiveValue(null);
                    }
                    if (GameSystemWebView.valueCallbackV5 != null) {
                        GameSystemWebView.valueCallbackV5.onReceiveValue(null);
                    }
                }
            }
        });
    }

    public void show(View parent) {
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // The popup is anchored to the bottom of the parent's window with no offset.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_pick_photo) {
            // The flag is set before dismiss so the dismiss listener treats this as a choice; the
            // listener is called only after the popup has closed.
            isSelectPic = true;
            dismiss();
            if (listener != null)
                listener.selectPic();
        } else if (v.getId() == R.id.btn_take_photo) {
            isTakePic = true;
            dismiss();
            if (listener != null)
                listener.takePic();
        }
    }
}
