/*
 * Robolectric tests for the AppUtils dialogs, the speed and quality preferences and the
 * play-history insert. Callbacks append strings to answers or inputs, so each list check proves
 * which buttons reported back and in what order. press clicks a button and then idles the main
 * looper, so handlers the click posted run before the next assertion.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import beltenex.playercode.R;
import beltenex.playercode.models.SafenetPlayHistory;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsDialogsTest {

    /**
     * Shared by the confirm callback and the styled-dialog callback, so one list shows the order
     * of all callbacks.
     */
    private final List<String> answers = new ArrayList<>();

    private final ConfirmCallback confirm = new ConfirmCallback() {
        public void onConfirm() { answers.add("confirm"); }
        public void onCancel() { answers.add("cancel"); }
    };

    private static AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    private static void press(AlertDialog dialog, int which) {
        // The button exists only once the dialog is shown, so press is called after show.
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void dialogsShowTheirTextAndTheirButtonsCallBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.showInfoDialog(activity, "info");
        assertEquals("info", message(latest()));
        press(latest(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(latest().isShowing());

        AppUtils.showOkDialog(activity, "ok", confirm);
        assertEquals("ok", message(latest()));
        // The OK dialog's negative button still calls onConfirm: it produces the first "confirm"
        // in the list checked below.
        press(latest(), DialogInterface.BUTTON_NEGATIVE);
        AppUtils.showConfirmDialog(activity, "sure?", confirm);
        assertEquals("sure?", message(latest()));
        press(latest(), DialogInterface.BUTTON_POSITIVE);
        AppUtils.showConfirmDialog(activity, "sure?", confirm);
        press(latest(), DialogInterface.BUTTON_NEGATIVE);
        // Trace: OK dialog negative gives "confirm", confirm dialog positive gives "confirm",
        // confirm dialog negative gives "cancel".
        assertEquals(List.of("confirm", "confirm", "cancel"), answers);

        // Records the button constant, so BUTTON_POSITIVE shows up as "styled -1" and
        // BUTTON_NEGATIVE would show up as "styled -2".
        StyledDialog.ButtonCallback pressed = (dialog, which) -> answers.add("styled " + which);
        StyledDialog yesNo = AppUtils.buildYesNoDialog(activity, "yes or no", pressed);
        yesNo.show();
        assertEquals("yes or no", message(yesNo));
        assertEquals(activity.getString(R.string.lbl_confirmation), shadowOf(yesNo).getTitle().toString());
        press(yesNo, DialogInterface.BUTTON_POSITIVE);
        StyledDialog exit = AppUtils.buildConfirmDialog(activity, "exit?", pressed);
        exit.show();
        press(exit, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(exit.isShowing());
        StyledDialog ok = AppUtils.buildOkDialog(activity, "done", pressed);
        ok.show();
        press(ok, DialogInterface.BUTTON_POSITIVE);
        // Only two styled entries follow: the yes/no and OK positive presses; the exit dialog's
        // negative press dismisses it without calling back.
        assertEquals(List.of("confirm", "confirm", "cancel", "styled -1", "styled -1"), answers);

        // The false argument makes the warning dialog non-cancelable, as asserted below.
        StyledDialog warning = AppUtils.buildWarningDialog(activity, "warned", false);
        warning.show();
        assertEquals("warned", message(warning));
        assertEquals(activity.getString(R.string.lbl_warning), shadowOf(warning).getTitle().toString());
        assertFalse(shadowOf(warning).isCancelable());

        List<String> inputs = new ArrayList<>();
        InputCallback input = new InputCallback() {
            public void onInput(String text) { inputs.add(text); }
            public void onCancel() { inputs.add("cancelled"); }
        };
        AppUtils.showInputDialog(activity, "Name", "hint", "empty", input);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Name", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // Saving an empty field shows the given empty message as a toast and keeps the dialog
        // open.
        dialog.findViewById(R.id.save).performClick();
        assertEquals("empty", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.content)).setText(" chapter 2 ");
        dialog.findViewById(R.id.save).performClick();
        AppUtils.showInputDialog(activity, "Name", "hint", "empty", input);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertEquals(List.of("chapter 2", "cancelled"), inputs);
    }

    @Test
    public void preferencesAndPlayHistory() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.saveSpeed(activity, "1.5");
        assertEquals("1.5", AppUtils.getSpeed(activity));
        AppUtils.clearQuality(activity);
        // Clearing the quality also clears the saved speed.
        assertNull(AppUtils.getSpeed(activity));
        assertNull(AppUtils.getQuality(activity));
        assertNotNull(AppUtils.getStoragePath(activity, false));

        SafenetPlayHistory history = new SafenetPlayHistory();
        history.setLn("Lecture 1");
        history.setSd(42000);
        assertTrue(AppUtils.insertPlayHistory(activity, history));
        // Counting rows that match both ln and sd proves both fields were written, not just that
        // some row exists.
        assertEquals(1, DatabaseUtils.queryNumEntries(new PlayerDatabaseHelper(activity).getReadableDatabase(), "playhistory", "ln = ? AND sd = ?", new String[]{"Lecture 1", "42000"}));
    }
}
