/*
 * Drives MainActivity under Robolectric with a billing binder that owns nothing. It covers the six
 * options in grid and vertical layouts, and the layout choice and confirmation setting kept in
 * SP_EASYREBOOT across launches. It also covers taps that run su scripts with or without a
 * confirmation dialog, and drawer items that open RootInfo or store pages. Su's log shows what
 * each tap ran, and the progress bar shows whether a run went ahead or failed.
 */
package com.zenvetec.easyreboot;

import static com.zenvetec.easyreboot.StartApp.click;
import static com.zenvetec.easyreboot.StartApp.drawer;
import static com.zenvetec.easyreboot.StartApp.host;
import static com.zenvetec.easyreboot.StartApp.idle;
import static com.zenvetec.easyreboot.StartApp.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file in which the activity keeps view_type and check_box_state, read
     * here to see what a launch saved.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("SP_EASYREBOOT", 0);

    @Before
    public void setUp() throws Exception {
        Su.reset();
        // Every launch binds to billing, so a binder is hosted before any test launches the
        // activity. This one reports no purchases.
        host(new InAppBillingService(app));
    }

    /**
     * Reads each laid-out row's title in child order. titleId must match the current layout, which
     * is horizontal_textView for the grid and vertical_textView for the list.
     */
    private static List<String> titles(Activity activity, int titleId) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(titleId)).getText().toString());
        }
        return titles;
    }

    /**
     * Calls the drawer handler directly instead of tapping the drawer, then idles the main looper
     * so any dialog it opens is the latest one.
     */
    private static Dialog select(MainActivity activity, int itemId) {
        activity.onNavigationItemSelected(drawer(activity).findItem(itemId));
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * row is a child index in the order asserted in the first test: 0 Power off, 1 Restart, 2 Safe
     * Mode, 3 Fast Reboot, 4 Recovery, 5 Bootloader.
     */
    private static void tap(Activity activity, int row) {
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(row).performClick();
    }

    /**
     * Opens the settings dialog on a fresh launch and clicks its checkbox. It first asserts that
     * the box shows the opposite of the wanted state, so it fails if the setting is already where
     * the caller wants it.
     */
    private void setConfirmation(boolean on) {
        CheckBox checkBox = select(launch(), R.id.setting).findViewById(R.id.checkBox);
        assertEquals(!on, checkBox.isChecked());
        checkBox.performClick();
    }

    @Test
    public void mainScreenShowsTheSixOptionsAsAGridWithConfirmationOn() {
        MainActivity activity = launch();

        // The action bar is set up without its title.
        assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE);
        assertTrue(((RecyclerView) activity.findViewById(R.id.recycler_view)).getLayoutManager()
                instanceof GridLayoutManager);
        // The grid is the layout used when no view_type has been saved.
        assertEquals(Arrays.asList("Power off", "Restart", "Safe Mode", "Fast Reboot",
                "Recovery", "Bootloader"), titles(activity, R.id.horizontal_textView));
        for (int id : new int[] {R.id.check_for_update, R.id.more_app_from_us, R.id.boot_info, R.id.setting}) {
            assertNotNull(drawer(activity).findItem(id));
        }
        // The static flag that decides whether a tap asks first. With fresh preferences it is on.
        assertTrue(MainActivity.checkBoxChecked);
        // The progress bar stays hidden until a reboot is attempted.
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void layoutSwitchIsKeptForTheNextLaunch() {
        shadowOf(launch()).clickMenuItem(R.id.vertical);
        // Choosing vertical in the options menu writes view_type at once, and the next launch
        // reads it.
        assertEquals("vertical", prefs.getString("view_type", null));

        MainActivity activity = launch();
        assertFalse(((RecyclerView) activity.findViewById(R.id.recycler_view)).getLayoutManager()
                instanceof GridLayoutManager);
        // Vertical rows put their title in a different view, so titles() is given
        // vertical_textView here.
        assertEquals("Power off", titles(activity, R.id.vertical_textView).get(0));

        shadowOf(activity).clickMenuItem(R.id.horizontal);
        // Switching back to horizontal is saved the same way, as the next launch shows.
        assertEquals("Power off", titles(launch(), R.id.horizontal_textView).get(0));
    }

    @Test
    public void settingTurnsConfirmationOffForTheNextLaunch() {
        // Confirmation starts on, so this call turns it off and clears the static flag.
        setConfirmation(false);
        assertFalse(MainActivity.checkBoxChecked);

        launch();
        assertFalse(MainActivity.checkBoxChecked);
        // This launch's settings dialog must still show the box unchecked, which setConfirmation
        // asserts, before turning confirmation back on and saving check_box_state as true.
        setConfirmation(true);
        assertTrue(prefs.getBoolean("check_box_state", false));
    }

    @Test
    public void rebootWithConfirmationRunsOnlyOnOk() throws Exception {
        MainActivity activity = launch();
        View progressBar = activity.findViewById(R.id.progressBar);

        // Row 1 is Restart. With confirmation on, the tap only opens the dialog.
        tap(activity, 1);
        Dialog confirmation = ShadowDialog.getLatestDialog();
        assertEquals("The device will  Restart.",
                ((TextView) confirmation.findViewById(R.id.textView2)).getText().toString());
        click(confirmation, R.id.d_cancel);
        assertFalse(confirmation.isShowing());
        // Cancel dismissed the dialog without running su.
        assertEquals("", Su.ran());

        tap(activity, 4);
        click(ShadowDialog.getLatestDialog(), R.id.d_ok);
        // The text su received is the mode's script followed by exit, as reboot() writes it.
        assertEquals("reboot recovery\nexit\n", Su.ran());
        // After a successful run the progress bar stays visible.
        assertEquals(View.VISIBLE, progressBar.getVisibility());

        // Su now refuses, so OK on Power off fails. That hides the progress bar again and opens
        // the permission-denied dialog, whose OK only dismisses it.
        Su.refuse();
        tap(activity, 0);
        click(ShadowDialog.getLatestDialog(), R.id.d_ok);
        Dialog failed = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, progressBar.getVisibility());
        click(failed, R.id.permission_denied_ok);
        assertFalse(failed.isShowing());
    }

    @Test
    public void rebootWithoutConfirmationRunsAtOnce() throws Exception {
        // Turned off before this test's own launch, so its taps run at once.
        setConfirmation(false);
        MainActivity activity = launch();
        // The latest dialog is still the settings one from setConfirmation's launch. The
        // comparison below therefore proves that the tap opened nothing.
        Dialog settings = ShadowDialog.getLatestDialog();

        // Row 2 is Safe Mode, whose script sets a property before rebooting.
        tap(activity, 2);
        assertEquals("setprop persist.sys.safemode 1\nreboot\nexit\n", Su.ran());
        assertEquals(settings, ShadowDialog.getLatestDialog());

        Su.refuse();
        tap(activity, 3);
        // A refused run shows the permission-denied dialog even when confirmation is off.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.permission_denied_ok));
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void bootInfoListsTheSixModes() {
        MainActivity activity = launch();
        select(activity, R.id.boot_info);
        // The boot info item starts RootInfo. Robolectric only records started activities, so the
        // intent is fed to a RootInfo built here.
        Intent started = shadowOf(activity).getNextStartedActivity();

        RootInfo info = Robolectric.buildActivity(RootInfo.class, started).setup().get();
        // One entry per reboot mode. The first row's title and description are checked as well.
        assertEquals(6, ((RecyclerView) info.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals("Power Off", titles(info, R.id.boot_type).get(0));
        assertEquals("Shutdown the device.", titles(info, R.id.boot_type_description).get(0));
    }

    @Test
    public void storeLinksOpenTheirUrlsAndCloseTheDrawer() {
        MainActivity activity = launch();
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        for (int id : new int[] {R.id.check_for_update, R.id.more_app_from_us}) {
            // The drawer is opened without animation, so each item is selected while it is open
            // and its closing can then be checked.
            drawerLayout.openDrawer(GravityCompat.START, false);
            select(activity, id);
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertTrue(view.getDataString().startsWith("https://play.google.com/store/apps/"));
            // the drawer slides shut over the next frames, which Robolectric does not draw
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // computeScroll applies the drawer's settled position now that the looper clock has
            // moved on.
            drawerLayout.computeScroll();
            idle();
            assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
        }
    }
}
