/*
 * Checks static helpers from EncryptUtils, SDKUtil, MD5Util and CommonUtils, plus PhoneInfo, under
 * Robolectric. Each test puts the emulated Application, TelephonyManager, InputMethodManager or an
 * Activity into the state it needs through shadows or real calls, then compares a helper's output
 * with fixed expected values.
 */
package com.game.module.libs.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void desTextRoundTripsWithAnEightCharacterKey() throws Exception {
        // Non-ASCII text is included so the character encoding must survive both encryption and
        // decryption with the same eight-character key.
        String secret = EncryptUtils.encryptDES("uid=7&token=天下第一", "k3y!2026");
        assertNotEquals("uid=7&token=天下第一", secret);
        assertEquals("uid=7&token=天下第一", EncryptUtils.decryptDES(secret, "k3y!2026"));
    }

    @Test
    public void theOperatorComesFromTheImsiPrefix() {
        // The permission is granted before any read. Each case sets the subscriber ID and expects
        // a fixed operator text; an unmatched prefix and a null ID both give the same fallback
        // text.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        String[][] cases = {{"460001234567890", "中国移动"}, {"460061234567890", "中国联通"},
                {"460111234567890", "中国电信"}, {"310260000000000", "未知"}, {null, "未知"}};
        for (String[] c : cases) {
            shadowOf(tm).setSubscriberId(c[0]);
            assertEquals(c[1], SDKUtil.getOperator(app));
        }
        // Nineteen digits go in and the first fifteen come out, so getTelImsi cuts the subscriber
        // ID to 15 characters.
        shadowOf(tm).setSubscriberId("4600012345678901234");
        assertEquals("460001234567890", SDKUtil.getTelImsi(app));
    }

    @Test
    public void smallHelpersGiveTheirValues() throws Exception {
        // One draw could match by chance, so fifty draws check that the result is always four
        // digits with a non-zero first digit.
        for (int i = 0; i < 50; i++) {
            assertTrue(SDKUtil.getRamdonNum().matches("[1-9][0-9]{3}"));
        }

        Bundle bundle = new Bundle();
        bundle.putString("role", "hero");
        bundle.putInt("level", 35);
        bundle.putStringArray("tags", new String[]{"a", "b"});
        // bundle2Json keeps the int as a JSON number (getInt) and the String array as a JSON
        // array.
        JSONObject json = new JSONObject(SDKUtil.bundle2Json(bundle));
        assertEquals("hero", json.getString("role"));
        assertEquals(35, json.getInt("level"));
        assertEquals("b", json.getJSONArray("tags").getString(1));

        assertEquals("h5fx", SDKUtil.readPropertites(app, "channel.cfg").getProperty("PT_CODE"));
        // This name gives an empty Properties object, not null and not an exception.
        assertTrue(SDKUtil.readPropertites(app, "sq_channel.cfg").isEmpty());

        // The digest of "abc" is the standard MD5 test value, written as 32 lowercase hex
        // characters; CommonUtils must give the same string.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.getMd5("abc"));
        assertEquals(MD5Util.getMd5("abc"), CommonUtils.getMd5EncryptionStr("abc"));
    }

    @Test
    public void aDialogIsDismissedOnlyWhileItsActivityIsAlive() {
        Activity alive = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = new Dialog(alive);
        dialog.show();
        SDKUtil.dismissWithCheck(dialog);
        assertFalse(dialog.isShowing());

        Activity leaving = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog late = new Dialog(leaving);
        late.show();
        // Once the activity is finishing, dismissWithCheck leaves the dialog showing.
        leaving.finish();
        SDKUtil.dismissWithCheck(late);
        assertTrue(late.isShowing());
    }

    @Test
    public void closingTheKeyboardNeverShowsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Called once with the keyboard hidden and once with it shown; both end hidden, so the
        // call never toggles the keyboard open.
        SDKUtil.closeKeyboard2(activity);
        assertFalse(shadowOf(imm).isSoftInputVisible());

        imm.showSoftInput(activity.getWindow().getDecorView(), 0);
        SDKUtil.closeKeyboard2(activity);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void guidAndActivationTimeAreKeptAndTheFirstLaunchIsOncePerDay() {
        PhoneInfo info = PhoneInfo.getInstance();
        info.initCellPhoneInfo(app);
        String guid = info.getGuid();
        String activated = info.getActiveTime();
        // The GUID is stored in the "63DATA" preferences under "GUID", and later reads return the
        // same GUID and activation time.
        assertEquals(guid, app.getSharedPreferences("63DATA", Context.MODE_PRIVATE).getString("GUID", null));
        assertEquals(guid, info.getGuid());
        assertEquals(activated, info.getActiveTime());
        // Two calls on the same day give "1" and then "0".
        assertEquals(Arrays.asList("1", "0"), Arrays.asList(info.getIsFirstLaunch(), info.getIsFirstLaunch()));
    }
}
