/*
 * Builds a light-themed exit confirmation once, in the constructor, with a custom centered title
 * and message. Its positive button closes the dialog and finishes the Activity, and its negative
 * button only closes it. show() displays the dialog and then restyles the buttons and title
 * divider, which can only be reached after the dialog's views exist.
 */
package com.branefen.h5;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

//退出
public class ExitDialog {
    /**
     * Created once in the constructor; show() returns early if it is null.
     */
    private AlertDialog dialog ;
    public ExitDialog(@NonNull Activity context) {
        initDialog(context);
    }

    private void initDialog(Activity context){


        TextView textView = new TextView(context) ;
        textView.setText("温馨提示");
        textView.setTextColor(Color.DKGRAY);
        textView.setPadding(10,35,10,10);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(23);

        TextView messageView = new TextView(context) ;
        messageView.setText("游戏好玩，请三思而行~");
        messageView.setTextColor(Color.DKGRAY);
        messageView.setPadding(10,35,10,10);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextSize(16);

        // Because the negative button's listener is null, tapping it only closes the dialog
        // through AlertDialog's default handling.
        dialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT)
                .setView(messageView)
                .setCustomTitle(textView)
                .setPositiveButton("去意已决", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Dismisses first, so the dialog is closed before its host Activity
                        // finishes.
                        dialogInterface.dismiss();
                        if (context!=null){
                            context.finish();
                        }
                    }
                }).setNegativeButton("我再玩会", null).create();
    }

    public void show(){
        if(dialog==null){
            return;
        }
        dialog.show();
        // getButton only returns the buttons after show() has built the dialog's views, so this
        // styling must come after dialog.show(); both buttons get the same size and RGB color.
        Button positiveButton =  dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextSize(18);
        positiveButton.setTextColor(Color.rgb(40,141,254));
        Button negativeButton =  dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextSize(18);
        negativeButton.setTextColor(Color.rgb(40,141,254));
        try {
            // The divider is looked up by its framework resource name at runtime. If the theme has
            // no such view, titleDivider is null, and the exception is caught and printed while
            // the buttons keep their styling.
            int titleDividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View titleDivider = dialog.findViewById(titleDividerId);
            titleDivider.setBackgroundColor(Color.TRANSPARENT);
            // A transparent background with VISIBLE keeps the divider's space in the layout but
            // draws nothing.
            titleDivider.setVisibility(View.VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }


    }

}
