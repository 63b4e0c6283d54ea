package com.branefen.h5;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import com.game.usdk.GameUSDK;
import com.game.usdk.model.GameUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Test
    public void startLoadsTheGameForTheLoggedInUserAndClosesLoadingWhenThePageFinishes() throws Exception {
        Launch.startGame();

        String channel = RuntimeEnvironment.getApplication()
                .getSharedPreferences("channel_info", Context.MODE_PRIVATE).getString("channel_info", "");
        assertTrue(channel, channel.contains("\"REFERER\":\"h5_63yx_bdl\""));

        WebView view = Launch.gameView();
        Uri url = Uri.parse(shadowOf(view).getLastLoadedUrl());
        GameUser user = GameUSDK.getInstance().getGameUser();
        assertEquals("api.game.example", url.getHost());
        assertEquals(user.getToken(), url.getQueryParameter("token"));
        assertEquals(user.getUid(), url.getQueryParameter("user_id"));
        assertEquals(user.getUname(), url.getQueryParameter("user_name"));
        assertEquals("3", url.getQueryParameter("game_id"));
        assertFalse(user.getToken().isEmpty());

        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        shadowOf(view).getWebViewClient().onPageFinished(view, url.toString());
        assertFalse(loading.isShowing());
    }
}
