/*
 * Sets an active Wi-Fi network on the shadow ConnectivityManager, starts the game through
 * Launch.startGame, then builds GameUBaseParams, GameUInitParams and GameUDeviceInfo from that
 * activity. It compares their fields with fixed values and with values read back from CommonUtils
 * and from the GameUSDK user. The network is set before any params are built so that their network
 * fields are expected to read "WIFI".
 */
package com.game.usdk.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.branefen.h5.GameActivity;
import com.branefen.h5.Launch;
import com.game.module.libs.utils.CommonUtils;
import com.game.usdk.GameUSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK's request parameters, built in the started game from device, package, user and channel.
 */
@RunWith(RobolectricTestRunner.class)
public class GameUParamsTest {

    @Test
    public void requestParametersCarryTheDevicePackageUserAndChannel() throws Exception {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The type name is set directly so that NetworkInfo.getTypeName returns "WIFI", the value
        // the params are expected to carry.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        GameActivity game = Launch.startGame();
        // uid and token are compared with this user rather than fixed text, because each login
        // hands out a new random token.
        GameUser user = GameUSDK.getInstance().getGameUser();

        GameUBaseParams base = new GameUBaseParams(game);
        assertEquals("com.sqwh5.ys.jzxj", base.pkgName);
        assertEquals("9", base.pkgVersionCode);
        assertEquals("7.2", base.pkgVersionName);
        assertEquals("3", base.gid);
        assertEquals("37h5", base.pid);
        assertEquals("h5fx", base.pt_code);
        assertEquals("h5_63yx_bdl", base.referer);
        // Only equality is checked, not a fixed value.
        assertEquals(base.c_game_id, base.sub_game_id);
        assertEquals(CommonUtils.getUnionDeviceId(game), base.dev);
        assertEquals("WIFI", base.nettype);

        GameUInitParams init = new GameUInitParams(game);
        assertEquals(user.getUid(), init.uid);
        assertEquals(user.getToken(), init.token);
        assertEquals("h5_63yx_bdl", init.channel);
        assertEquals("lycj", init.referParams);
        assertEquals("WIFI", init.network);
        assertEquals("1", init.os);

        // getDeviceInfo returns Base64 without line wraps of a pipe-separated KEY=value string.
        // Empty fields such as AT, IDFA and OAID still appear as "KEY=" with nothing after them,
        // and OAID comes last.
        String device = new String(Base64.decode(new GameUDeviceInfo(game).getDeviceInfo(), Base64.NO_WRAP));
        assertTrue(device, device.startsWith("IC=1|DF=android|OS="));
        assertTrue(device, device.contains("|AT=|DC=" + CommonUtils.getUnionDeviceId(game) + "|"));
        assertTrue(device, device.contains("|PN=com.sqwh5.ys.jzxj|PV=7.2|SDKV=3.8.1|IDFA=|"));
        assertTrue(device, device.endsWith("|OAID="));
    }
}
