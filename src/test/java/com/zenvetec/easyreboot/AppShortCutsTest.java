/*
 * Tests the shortcut activity, started with an intent whose APPSHORTCUT_INTENT_PUTEXTRA extra
 * names a reboot mode. Most modes show a confirmation dialog: OK runs that mode's commands through
 * su, and cancel finishes the activity. "restart" instead shows a list of modes to pick from. Su
 * records what su was given, so each check compares that text with the mode's script followed by
 * exit.
 */
package com.zenvetec.easyreboot;

import static com.zenvetec.easyreboot.StartApp.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.zenvetec.easyreboot.appShortCuts.AppShortCuts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppShortCutsTest {

    private AppShortCuts activity;

    @Before
    public void setUp() throws Exception {
        // Empties the su log before each test, so ran() shows only what that test ran.
        Su.reset();
    }

    /** Starts the activity as the shortcut does and returns the dialog that it shows. */
    private Dialog start(String action) {
        Intent shortcut = new Intent(Intent.ACTION_VIEW)
                .putExtra("APPSHORTCUT_INTENT_PUTEXTRA", action);
        // setup() takes the activity through create, start and resume, by which point its dialog
        // is the latest one shown.
        activity = Robolectric.buildActivity(AppShortCuts.class, shortcut).setup().get();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void confirmedShortcutRebootsAndCancelFinishes() throws Exception {
        Dialog confirmation = start("bootloader");
        assertEquals("The device will  Restart in Bootloader Mode.",
                ((TextView) confirmation.findViewById(R.id.textView2)).getText().toString());
        click(confirmation, R.id.d_ok);
        assertEquals("reboot bootloader\nexit\n", Su.ran());

        click(start("poweroff"), R.id.d_cancel);
        assertTrue(activity.isFinishing());
        // The log still holds only the bootloader script, so cancel ran nothing.
        assertEquals("reboot bootloader\nexit\n", Su.ran());
    }

    @Test
    public void restartShortcutRunsTheChosenMode() throws Exception {
        Dialog list = start("restart");
        // Picking Fast Reboot in the list and then pressing OK runs that mode's script, not
        // restart's.
        click(list, R.id.app_short_cut_fastreboot);
        click(list, R.id.app_short_cut_restart_ok);
        assertEquals("setprop ctl.restart zygote\nexit\n", Su.ran());

        click(start("restart"), R.id.restart_list_cancel);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noChoiceKeepsTheListAndRefusalShowsTheFailure() throws Exception {
        Dialog list = start("restart");
        click(list, R.id.app_short_cut_restart_ok);
        // With no mode picked, OK runs nothing and leaves the same list dialog showing.
        assertEquals("", Su.ran());
        assertSame(list, ShadowDialog.getLatestDialog());

        // From here su refuses, so OK on recovery leads to the permission-denied dialog, whose OK
        // finishes the activity.
        Su.refuse();
        click(start("recovery"), R.id.d_ok);
        click(ShadowDialog.getLatestDialog(), R.id.permission_denied_ok);
        assertTrue(activity.isFinishing());
    }
}
