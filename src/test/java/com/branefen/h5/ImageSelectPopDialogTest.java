/*
 * Drives the game page's file input through the web view's own chrome client after a full launch.
 * setUp calls onShowFileChooser with a callback that records every value handed back, then takes
 * the popup the chooser opened. Each test presses one of the popup's buttons, or taps outside it,
 * and checks the activity started for a result and what reached the callback. The recorded list
 * must stay empty until a result or a cancel arrives; it then holds a Uri array for a photo and
 * null otherwise.
 */
package com.branefen.h5;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game page's file input: the picture chooser, and its result handed back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageSelectPopDialogTest {

    private GameActivity game;
    /**
     * Every value the page's callback receives, in order; the tests check its size to see that the
     * callback fired once, not only what it got.
     */
    private final List<Uri[]> pageGot = new ArrayList<>();
    private PopupWindow popup;

    @Before
    public void pageOpensItsFileInput() throws Exception {
        // startGame lets the main looper run, so the game's web view and its chrome client exist
        // before the chooser is opened.
        game = Launch.startGame();
        WebView view = Launch.gameView();
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        // The file chooser params are null, so the popup is opened from the callback alone, as the
        // assertion below requires.
        chrome.onShowFileChooser(view, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                pageGot.add(value);
            }
        }, null);
        // The chooser shows a PopupWindow rather than starting an activity, so the application's
        // latest popup is the one under test.
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
    }

    /**
     * Resolves a view id by its resource name in the game's package at run time, then finds that
     * view inside the popup's content view.
     */
    private View button(String id) {
        return popup.getContentView().findViewById(
                game.getResources().getIdentifier(id, "id", game.getPackageName()));
    }

    @Test
    public void takingAPictureHandsThePageItsUri() {
        assertEquals("拍照", ((TextView) button("btn_take_photo")).getText().toString());
        button("btn_take_photo").performClick();

        // The popup closes as soon as the camera is asked, before any result comes back.
        assertFalse(popup.isShowing());
        ShadowActivity.IntentForResult camera = shadowOf(game).getNextStartedActivityForResult();
        // The camera is started with request code 101; the gallery below uses 100.
        assertEquals(101, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo's output Uri belongs to the app's file provider, whose authority is the
        // package name plus ".fileprovider".
        assertEquals(game.getPackageName() + ".fileprovider", output.getAuthority());
        // Nothing reaches the page until the camera answers.
        assertTrue(pageGot.isEmpty());

        // A RESULT_OK with an empty data intent still hands the page the Uri prepared before the
        // camera started, so the picture is found through that Uri, not through the result's data.
        shadowOf(game).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        assertEquals(1, pageGot.size());
        assertEquals(output, pageGot.get(0)[0]);
    }

    @Test
    public void theGalleryIsAskedAndACancelledPickHandsThePageNull() {
        assertEquals("相册", ((TextView) button("btn_pick_photo")).getText().toString());
        button("btn_pick_photo").performClick();

        ShadowActivity.IntentForResult gallery = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(100, gallery.requestCode);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());

        // A cancelled pick with no data must still answer the page once, with null, so the
        // callback is not left without a value.
        shadowOf(game).receiveResult(gallery.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, pageGot.size());
        assertNull(pageGot.get(0));
    }

    @Test
    public void cancelHandsThePageNull() {
        assertEquals("取消", ((TextView) button("btn_cancel")).getText().toString());
        button("btn_cancel").performClick();
        // Cancel closes the popup and answers the page at once, without starting any activity.
        assertFalse(popup.isShowing());
        assertEquals(1, pageGot.size());
        assertNull(pageGot.get(0));
    }

    @Test
    public void aTapAboveThePanelClosesItWithoutAPicture() {
        View panel = popup.getContentView();
        // An ACTION_UP at y = -1, one pixel above the content view's top edge, counts as a tap
        // outside the panel.
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, -1, 0));
        assertFalse(popup.isShowing());
        assertNull(pageGot.get(0));
        // Neither the camera nor the gallery was started.
        assertTrue(shadowOf(game).getNextStartedActivityForResult() == null);
    }
}
