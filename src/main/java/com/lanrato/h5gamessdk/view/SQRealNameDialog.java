/*
 * Shows a non-cancelable form that collects a name and an ID card number for real-name
 * verification. setState picks the prompt text and whether the close button shows. onClick
 * validates the input with checkParams and then hands it to AntiAddictionManager, whose callback
 * reports results through DialogDismissCallback codes. The views are only inflated in onCreate, so
 * the view setters do nothing on null views until the dialog has been created by show().
 */
package com.lanrato.h5gamessdk.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrato.h5gamessdk.manager.AccountManager;
import com.lanrato.h5gamessdk.manager.AntiAddictionManager;
import com.lanrato.h5gamessdk.manager.SDKAppManager;
import com.game.module.libs.utils.CommonUtils;
import com.game.module.libs.utils.ResourceUtils;

public class SQRealNameDialog extends BaseDialog implements View.OnClickListener{
    /**
     * Codes passed to DialogDismissCallback.onDismiss: 0 when the close button is tapped, 1 after
     * successful verification, and 2 when a coupon is sent.
     */
    public static final int CODE_REALNAME_CANCEL = 0;
    public static final int CODE_REALNAME_SUCCESS = 1;
    public static final int CODE_COUPON_SEND_SUCCESS = 2;

    /**
     * State values for setState. Each one selects a message and a force mode in updateState, and
     * COUPON_SHOW also makes the request ask for the coupon.
     */
    public static final int CODE_REALNAME_STATE_PRE_SHOW = 101;
    public static final int CODE_REALNAME_STATE_FORCE_LIMIT = 102;
    public static final int CODE_REALNAME_STATE_LOGIN_ONCE = 103;
    public static final int CODE_REALNAME_STATE_LIMIT_PAY = 104;
    public static final int CODE_REALNAME_STATE_GIFT_SHOW = 105;
    public static final int CODE_REALNAME_STATE_COUPON_SHOW = 106;
    public static final int CODE_REALNAME_STATE_ZX_CANCEL = 107;
    public static final int CODE_REALNAME_STATE_ZX_FORCE = 108;


    // 您的游戏体验时间即将用完，届时将无法正常游戏，请您尽快完成实名认证！
    private static final String TEXT_REALNAME_LABEL_PREPARE = "您的游戏体验时间即将用完，届时将无法正常游戏，请您尽快完成实名认证！";
    // 完成实名认证后即可领取奖励！
    private static final String TEXT_REALNAME_LABEL_GIFT_TIPS_AUTH = "完成实名认证后即可领取奖励！";
    // 根据国家相关规定，请您先完成实名认证后才能正常游戏或充值！
    private static final String TEXT_REALNAME_LABEL_FORCE = "根据国家相关规定，请您先完成实名认证后才能正常游戏或充值！";
    // 根据国家相关规定，未实名用户限玩1小时，请您尽快完成实名认证！
    private static final String TEXT_REALNAME_LABEL_LOGIN_ONCE = "根据国家相关规定，未实名用户限玩1小时，请您尽快完成实名认证！";

    // 实名认证失败，请填写真实实名信息
    private static final String TEXT_REALNAME_LABEL_ZX = "实名认证失败，请填写真实实名信息";



    /**
     * rootView and the view fields below are filled by initView from ids resolved by name, and
     * they stay null until onCreate runs.
     */
    private View rootView;
    private View closeBtn;
    private TextView msgView;
    private View okView;
    private EditText realNameEdit;
    private EditText idCardEdit;
    private View logoView;

    /**
     * Used for toasts and as a non-null gate before the request, which itself uses SDKAppManager's
     * context.
     */
    private Context context;

    private DialogDismissCallback dismissListn;

    /**
     * Read by onClick to decide the coupon flag. The default's text is only applied if setState is
     * called.
     */
    private int mState = CODE_REALNAME_STATE_LOGIN_ONCE;

    /**
     * Passed to realNameAuthRequest; the dialog implements it inline in onClick.
     */
    public interface RealNameAuthCallBack{
        void authSuccess(String msg);
        void authFail(String msg);
        void couponSendSuccess(String msg); // 返回优惠券领取成功状态
    }

    public SQRealNameDialog(Context context) {
        super(context, ResourceUtils.getStyleId(context, SDKAppManager.getInstance().getResName("SDK_DIALOG_STYLE")));
        this.context = context;
    }

    public SQRealNameDialog(Context context, int themeResId) {
        super(context, ResourceUtils.getStyleId(context, SDKAppManager.getInstance().getResName("SDK_DIALOG_STYLE")));
        this.context = context;
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView has to run before setContentView because it creates rootView.
        super.onCreate(savedInstanceState);

        initView();
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        // Starts non-cancelable. A later setForce(false), reached through setState, turns back-key
        // cancel on again.
        setCancelable(false);
    }

    public void setContent(String content) {
        if (msgView != null) {
            msgView.setText(content);
        }
    }

    public void setLogoShow(boolean isShow) {
        if (logoView != null) {
            logoView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Forcing hides the close button and blocks back-key cancel. If closeBtn is null, nothing
     * changes, including cancelability.
     */
    public void setForce(boolean isForce) {
        if (closeBtn != null) {
            closeBtn.setVisibility(isForce ? View.GONE : View.VISIBLE);
            setCancelable(!isForce);
        }
    }

    public int getState() {
        return mState;
    }

    /**
     * If this is called before the dialog is created, only mState is stored and updateState finds
     * null views, so call it after show() for the text and close button to change.
     */
    public void setState(int state) {
        mState = state;
        updateState(state);
    }
    /**
     * LIMIT_PAY shows the forced text but keeps the close button, and COUPON_SHOW and GIFT_SHOW
     * share one message. Unknown values leave the views as they are.
     */
    private void updateState(int state) {
        switch (state) {
            case CODE_REALNAME_STATE_PRE_SHOW:
                setForce(false);
                setContent(TEXT_REALNAME_LABEL_PREPARE);
                break;
            case CODE_REALNAME_STATE_FORCE_LIMIT:
                setForce(true);
                setContent(TEXT_REALNAME_LABEL_FORCE);
                break;
            case CODE_REALNAME_STATE_LOGIN_ONCE:
                setForce(false);
                setContent(TEXT_REALNAME_LABEL_LOGIN_ONCE);
                break;
            case CODE_REALNAME_STATE_LIMIT_PAY:
                setForce(false);
                setContent(TEXT_REALNAME_LABEL_FORCE);
                break;
            case CODE_REALNAME_STATE_COUPON_SHOW:
            case CODE_REALNAME_STATE_GIFT_SHOW:
                setForce(false);
                setContent(TEXT_REALNAME_LABEL_GIFT_TIPS_AUTH);
                break;
            case CODE_REALNAME_STATE_ZX_CANCEL:
                setForce(false);
                setContent(TEXT_REALNAME_LABEL_ZX);
                break;
            case CODE_REALNAME_STATE_ZX_FORCE:
                setForce(true);
                setContent(TEXT_REALNAME_LABEL_ZX);
                break;
            default:
                break;
        }
    }
    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(ResourceUtils.getLayoutId(getContext(), SDKAppManager.getInstance().getResName("SDK_DIALOG_REALNAME")), null, false);
        closeBtn = findView("img_dialog_close");
        msgView = (TextView) findView("text_realname_tips");
        okView = findView("btn_realname");

        realNameEdit = (EditText) findView("et_realname_name");
        idCardEdit = (EditText) findView("et_realname_idcard");
        logoView = findView("iv_sdk_logo");

        // These listeners have no null checks, so the inflated layout must contain both ids.
        okView.setOnClickListener(this);
        closeBtn.setOnClickListener(this);

        setCanceledOnTouchOutside(false);

        setLogoShow(AccountManager.getInstance().isShowLogo());
    }

    /**
     * Resolves an id from its resource name at runtime and returns null when no view matches.
     */
    private View findView(String res) {
        return rootView.findViewById(ResourceUtils.getResourceId(rootView.getContext(), res));
    }

    @Override
    public void onClick(View v) {
        if (v == closeBtn) {
            pop();
        } else if (v == okView) {
            if (realNameEdit == null || idCardEdit == null) {
                return;
            }
            // 保留前后空格
            String nameTxt = realNameEdit.getText().toString();
            String idCardTxt = idCardEdit.getText().toString();
            // Derived from the state at click time, so a later setState changes whether the coupon
            // is requested.
            boolean isReceiveRealNameCoupon = CODE_REALNAME_STATE_COUPON_SHOW == mState;
            if (checkParams(nameTxt, idCardTxt)) {
                if (context != null) {
                    AntiAddictionManager.getInstance().realNameAuthRequest(SDKAppManager.getInstance().getContext(), isReceiveRealNameCoupon, nameTxt, idCardTxt, new RealNameAuthCallBack() {
                        @Override
                        public void authSuccess(String msg) {
                            // Dismisses before notifying success, so the listener runs with the
                            // dialog already closing.
                            dismiss();
                            if (dismissListn != null) {
                                dismissListn.onDismiss(CODE_REALNAME_SUCCESS, msg);
                            }
                        }

                        @Override
                        public void authFail(String msg) {
                            // On failure the dialog stays open so the user can correct the input.
                            CommonUtils.showToast(context,msg);
                        }

                        @Override
                        public void couponSendSuccess(String msg) {
                            // Coupon success notifies the listener without dismissing the dialog.
                            if (dismissListn != null) {
                                dismissListn.onDismiss(CODE_COUPON_SEND_SUCCESS, msg);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Checks run in order, and only the first failure shows a toast. Because the text is not
     * trimmed, a name of two spaces passes. An ID of 14 characters fails the length check, while
     * 15 through 18 characters pass.
     */
    private boolean checkParams(String name, String idCard) {
        boolean res = false;
        if (TextUtils.isEmpty(name)) {
            CommonUtils.showToast(context,"请填写您的姓名");
        } else if (name.length() > 50) {
            CommonUtils.showToast(context,"请填写您正确的姓名");
        }else if(TextUtils.isEmpty(idCard)) {
            CommonUtils.showToast(context,"请填写您的身份证号码");
        }else if((idCard.length() > 18 || idCard.length() < 15)){
            CommonUtils.showToast(context,"请检查身份证号码长度");
        } else {
            res = true;
        }
        return res;
    }

    /**
     * Notifies the listener with CANCEL before dismissing the dialog.
     */
    private void pop() {
            if (dismissListn != null) {
                dismissListn.onDismiss(CODE_REALNAME_CANCEL, "取消实名");
            }
        dismiss();
    }

    /**
     * Holds a single listener; each call replaces the previous one.
     */
    public void setDismissListn(DialogDismissCallback dismissListn) {
        this.dismissListn = dismissListn;
    }

    public interface DialogDismissCallback {
        void onDismiss(int code, String msg);
    }
}
