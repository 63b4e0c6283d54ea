/*
 * Opens WebViewActivity the way the game does, through GameActivity.sqLoadUrl. The tests check the
 * page it builds: the URL loaded in the X5 view's system view, the orientation chosen by
 * pagestyle, back navigation, and closing when no URL is given. open() first checks that
 * sqLoadUrl's intent carries the title and the Bundle's extras.
 */
package com.branefen.h5.webview;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.branefen.h5.GameActivity;
import com.branefen.h5.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /** The in-app page as the game opens it through sqLoadUrl. */
    private static WebViewActivity open(String url, int pagestyle) throws Exception {
        GameActivity game = Launch.startGame();
        Bundle data = new Bundle();
        data.putInt(IWebUrl.NAME_PAGESTYLE, pagestyle);
        data.putString("from", "notice");
        // The Bundle's pagestyle picks the orientation, and its other entries, such as "from",
        // travel as extras of the started intent.
        game.sqLoadUrl(game, url, "公告", data);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals("公告", intent.getStringExtra("title"));
        assertEquals("notice", intent.getStringExtra("from"));
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /** The system web view inside the page's X5 view. */
    private static WebView pageView(WebViewActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The X5 view is the content's last child; in this host it wraps a system WebView, which
        // getView returns.
        GameX5WebView x5 = (GameX5WebView) content.getChildAt(content.getChildCount() - 1);
        return (WebView) x5.getView();
    }

    @Test
    public void showsTheUrlInAnX5ViewInTheAskedOrientation() throws Exception {
        WebViewActivity page = open("https://web.example/notice", 1);
        assertEquals("https://web.example/notice", shadowOf(pageView(page)).getLastLoadedUrl());
        // pagestyle 1 requests portrait and 0 requests landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());

        WebViewActivity landscape = open("https://web.example/notice", 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, landscape.getRequestedOrientation());
    }

    @Test
    public void backWalksThePageHistoryThenCloses() throws Exception {
        WebViewActivity page = open("https://web.example/notice", 1);
        WebView view = pageView(page);

        // With history, back steps the page back once and keeps the activity open.
        shadowOf(view).setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(page.isFinishing());

        shadowOf(view).setCanGoBack(false);
        // With no history left, back finishes the activity.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void anEmptyUrlClosesIt() {
        // An intent with no URL extra makes the activity finish during setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        assertTrue(Robolectric.buildActivity(WebViewActivity.class, intent).setup().get().isFinishing());
    }
}
