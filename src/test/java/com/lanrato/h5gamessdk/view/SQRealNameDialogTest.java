/*
 * Drives SQRealNameDialog inside a Robolectric activity. Before each test, show() builds and shows
 * a fresh dialog whose dismiss callback records every result code in order. Views are found by
 * resource name, and submit fills both fields and clicks the button, so the tests go through the
 * real layout and click handling. ShadowToast and the dialog's shadow expose the toasts and
 * whether the dialog can be cancelled.
 */
package com.lanrato.h5gamessdk.view;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branefen.h5.Launch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SQRealNameDialogTest {

    private SQRealNameDialog dialog;
    /**
     * Codes in callback order; one close may report more than one code, as the coupon case expects
     * two.
     */
    private final List<Integer> results = new ArrayList<>();

    @Before
    public void show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new SQRealNameDialog(activity);
        dialog.setDismissListn(new SQRealNameDialog.DialogDismissCallback() {
            @Override
            public void onDismiss(int code, String msg) {
                results.add(code);
            }
        });
        dialog.show();
    }

    private View view(String id) {
        View root = dialog.getRootView();
        // Looks views up by resource name in the dialog's own package, so the layout must keep
        // these id names.
        return root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
    }

    private void submit(String name, String idCard) {
        ((EditText) view("et_realname_name")).setText(name);
        ((EditText) view("et_realname_idcard")).setText(idCard);
        view("btn_realname").performClick();
    }

    private String message() {
        return ((TextView) view("text_realname_tips")).getText().toString();
    }

    @Test
    public void eachStateSetsItsMessageAndWhetherItCanBeClosed() {
        // In the forced states the close icon is gone and the dialog cannot be cancelled; the
        // one-hour state shows the icon and allows cancelling.
        dialog.setState(SQRealNameDialog.CODE_REALNAME_STATE_FORCE_LIMIT);
        assertEquals("根据国家相关规定，请您先完成实名认证后才能正常游戏或充值！", message());
        assertEquals(View.GONE, view("img_dialog_close").getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.setState(SQRealNameDialog.CODE_REALNAME_STATE_LOGIN_ONCE);
        assertEquals("根据国家相关规定，未实名用户限玩1小时，请您尽快完成实名认证！", message());
        assertEquals(View.VISIBLE, view("img_dialog_close").getVisibility());
        assertTrue(shadowOf(dialog).isCancelable());

        dialog.setState(SQRealNameDialog.CODE_REALNAME_STATE_PRE_SHOW);
        assertEquals("您的游戏体验时间即将用完，届时将无法正常游戏，请您尽快完成实名认证！", message());
        dialog.setState(SQRealNameDialog.CODE_REALNAME_STATE_GIFT_SHOW);
        assertEquals("完成实名认证后即可领取奖励！", message());
        // This state also hides the close icon again after the cancelable state above.
        dialog.setState(SQRealNameDialog.CODE_REALNAME_STATE_ZX_FORCE);
        assertEquals("实名认证失败，请填写真实实名信息", message());
        assertEquals(View.GONE, view("img_dialog_close").getVisibility());

        // An unknown state falls back to the same text as the ZX_FORCE state, and getState still
        // returns 999, so the value is stored unchecked.
        dialog.setState(999);
        assertEquals("实名认证失败，请填写真实实名信息", message());
        assertEquals(999, dialog.getState());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theFormTakesMostOfTheScreenSoItsWordsReadWhole() {
        dialog.setState(SQRealNameDialog.CODE_REALNAME_STATE_PRE_SHOW);
        Launch.idle();
        View root = dialog.getRootView();
        // The dialog must be at least 80% of the screen width. For each view, the bottom of its
        // last text line must fit inside its height minus padding, so no text is clipped. Only the
        // tips text may wrap.
        assertTrue(root.getWidth() >= 0.8 * root.getResources().getDisplayMetrics().widthPixels);
        for (String id : new String[]{"text_realname_tips", "et_realname_name", "et_realname_idcard", "btn_realname"}) {
            TextView text = (TextView) view(id);
            int lines = text.getLayout().getLineCount();
            assertTrue(id, text.getLayout().getLineBottom(lines - 1)
                    <= text.getHeight() - text.getTotalPaddingTop() - text.getTotalPaddingBottom());
            assertTrue(id, lines == 1 || id.equals("text_realname_tips"));
        }
    }

    @Test
    public void eachInvalidFieldToastsAndStops() {
        // new char[51] gives 51 copies of one character, which is too long for the name. ID
        // numbers of 14 and 19 digits both fail the length check.
        String[][] cases = {
                {"", "110101199003071234", "请填写您的姓名"},
                {new String(new char[51]).replace('\0', '张'), "110101199003071234", "请填写您正确的姓名"},
                {"张三", "", "请填写您的身份证号码"},
                {"张三", "11010119900307", "请检查身份证号码长度"},
                {"张三", "1101011990030712345", "请检查身份证号码长度"},
        };
        for (String[] c : cases) {
            submit(c[0], c[1]);
            Launch.idle();
            // Each toast is read right after its own submit, so a case that fails without a toast
            // would see the previous toast and mismatch.
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // No invalid case closes the dialog or reaches the callback.
        assertTrue(dialog.isShowing());
        assertTrue(results.isEmpty());
    }

    @Test
    public void aValidFormPassesTheCheckAndClosesWithSuccess() {
        dialog.setState(SQRealNameDialog.CODE_REALNAME_STATE_COUPON_SHOW);
        // A 15-digit ID passes. In the coupon state the callback first gets success and then the
        // coupon-sent code.
        submit("张三", "110101900307123");
        Launch.idle();
        assertFalse(dialog.isShowing());
        assertEquals(SQRealNameDialog.CODE_REALNAME_SUCCESS, (int) results.get(0));
        assertEquals(SQRealNameDialog.CODE_COUPON_SEND_SUCCESS, (int) results.get(1));
    }

    @Test
    public void theCloseButtonReportsCancel() {
        view("img_dialog_close").performClick();
        assertFalse(dialog.isShowing());
        // The close icon dismisses the dialog and reports cancel as the only recorded code.
        assertEquals(SQRealNameDialog.CODE_REALNAME_CANCEL, (int) results.get(0));
    }
}
