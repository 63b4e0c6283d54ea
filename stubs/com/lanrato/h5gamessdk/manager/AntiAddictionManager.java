/*
 * Stand-in for the game SDK's real-name check, a government-linked identity service that cannot
 * be had here: every form that reaches it is accepted, and the coupon is sent when asked for.
 */
package com.lanrato.h5gamessdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanrato.h5gamessdk.view.SQRealNameDialog;

public class AntiAddictionManager {

    private static final AntiAddictionManager instance = new AntiAddictionManager();

    public static AntiAddictionManager getInstance() {
        return instance;
    }

    public void realNameAuthRequest(Context context, final boolean receiveCoupon, String name, String idCard,
                                    final SQRealNameDialog.RealNameAuthCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.authSuccess("实名认证成功");
                if (receiveCoupon) {
                    callBack.couponSendSuccess("优惠券已发放");
                }
            }
        });
    }
}
