/*
 * Robolectric test of ExitDialog's title and two buttons. The negative button only closes the
 * dialog, and the positive button closes it and finishes the activity. Each dialog is fetched with
 * ShadowDialog.getLatestDialog, so it has to be the last dialog shown when it is read.
 */
package com.branefen.h5;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    @Test
    public void leavingFinishesTheActivityAndStayingOnlyCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ExitDialog(activity).show();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title is read as a custom title view cast to TextView, so a title set any other way
        // makes this check fail.
        assertEquals("温馨提示", ((TextView) shadowOf(dialog).getCustomTitleView()).getText().toString());

        Button stay = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("我再玩会", stay.getText().toString());
        stay.performClick();
        // The checks come only after Launch.idle, so work posted by the click has been run before
        // they look.
        Launch.idle();
        assertFalse(dialog.isShowing());
        // Staying must not finish the activity; the same activity is then reused for the second
        // half.
        assertFalse(activity.isFinishing());

        // A fresh dialog is shown because the first one is already dismissed.
        new ExitDialog(activity).show();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        Button leave = again.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("去意已决", leave.getText().toString());
        leave.performClick();
        Launch.idle();
        assertFalse(again.isShowing());
        // Leaving both dismisses this dialog and finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
