/*
 * Checks the billing purchase check. An unpaid answer adds a Go Premium drawer item and is kept in
 * preferences, so later launches skip billing. An owned easyrebootpremium publishes four launcher
 * shortcuts and hides Go Premium. An offline start shows an error and starts a
 * NetworkStatusBroadcastService task, which binds to billing once the network is back. A purchase
 * result counts only for easyrebootpremium with purchaseState 0.
 */
package com.zenvetec.easyreboot;

import static com.zenvetec.easyreboot.StartApp.drawer;
import static com.zenvetec.easyreboot.StartApp.host;
import static com.zenvetec.easyreboot.StartApp.idle;
import static com.zenvetec.easyreboot.StartApp.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;

import com.android.vending.billing.InAppBillingService;
import com.zenvetec.easyreboot.services.NetworkStatusBroadcastService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The purchase check at start, its retry once the network is back, and Go Premium. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("SP_EASYREBOOT", 0);
    /**
     * Robolectric's ConnectivityManager, whose active network each test can clear or restore
     * through its shadow.
     */
    private final ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);

    /**
     * Counts drawer items titled Go Premium. 1 means the app treated the user as unpaid, and 0
     * means premium.
     */
    private static int goPremiumItems(Activity activity) {
        Menu drawer = drawer(activity);
        int count = 0;
        for (int i = 0; i < drawer.size(); i++) {
            count += drawer.getItem(i).getTitle().equals("Go Premium") ? 1 : 0;
        }
        return count;
    }

    /**
     * The dynamic launcher shortcuts the app has published, 0 before premium and 4 after.
     */
    private int shortcuts() {
        return app.getSystemService(ShortcutManager.class).getDynamicShortcuts().size();
    }

    /**
     * Builds the task service from the given intent and starts it once. It then idles the main
     * looper so that work posted by the service's broadcast runs before the checks.
     */
    private void runTask(Intent start) {
        Robolectric.buildService(NetworkStatusBroadcastService.class, start).create()
                .startCommand(0, 1);
        idle();
    }

    /**
     * Builds a purchase result with only the JSON fields read here. For example,
     * "easyrebootpremium" and 0 give {"productId":"easyrebootpremium","purchaseState":0}.
     */
    private static Intent purchase(String productId, int purchaseState) {
        return new Intent().putExtra("INAPP_PURCHASE_DATA",
                "{\"productId\":\"" + productId + "\",\"purchaseState\":" + purchaseState + "}");
    }

    @Test
    public void unpaidStartOffersGoPremium() {
        host(new InAppBillingService(app));
        MainActivity activity = launch();

        assertEquals(1, goPremiumItems(activity));
        // Set once the check has answered.
        assertTrue(prefs.getBoolean("PURCHACE_PASS_THROUGH", false));
        assertEquals(0, shortcuts());
        // later launches take the kept answer without billing
        assertEquals(1, goPremiumItems(launch()));
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    }

    @Test
    public void ownedPurchaseAddsTheAppShortcuts() {
        // A binder that adds easyrebootpremium to the owned list, which the base binder returns
        // empty.
        host(new InAppBillingService(app) {
            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type,
                    String continuationToken) {
                Bundle owned = super.getPurchases(apiVersion, packageName, type, continuationToken);
                owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST").add("easyrebootpremium");
                return owned;
            }
        });
        MainActivity activity = launch();

        assertEquals(0, goPremiumItems(activity));
        // Owning the product publishes four dynamic shortcuts, stores SP_PS and leaves Go Premium
        // out of the drawer.
        assertEquals(4, shortcuts());
        assertTrue(prefs.getBoolean("SP_PS", false));
    }

    @Test
    public void offlineStartShowsTheErrorAndRetriesOnceTheNetworkIsUp() {
        host(new InAppBillingService(app));
        // The current network is kept so it can be restored later. Clearing it makes this launch
        // run offline.
        NetworkInfo up = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = launch();

        // Offline, Go Premium is still shown before any billing answer.
        assertEquals(1, goPremiumItems(activity));
        Dialog error = ShadowDialog.getLatestDialog();
        error.findViewById(R.id.error_msg_ok).performClick();
        assertFalse(error.isShowing());
        // The app has started the network task's service, and its intent is reused below to run
        // the task by hand.
        Intent task = shadowOf(app).getNextStartedService();
        assertEquals(NetworkStatusBroadcastService.class.getName(), task.getComponent().getClassName());

        // Run while still offline, the broadcast reports no network, so no billing binding is
        // made.
        runTask(task);
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());

        shadowOf(connectivity).setActiveNetworkInfo(up);
        // With the network back, the same task makes MainActivity bind to billing and run the
        // check, which answers unpaid.
        runTask(task);
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        assertTrue(prefs.getBoolean("PURCHACE_PASS_THROUGH", false));
        assertEquals(1, goPremiumItems(activity));
    }

    @Test
    public void goPremiumBuysThroughTheStore() {
        host(new InAppBillingService(app));
        MainActivity activity = launch();
        activity.onNavigationItemSelected(drawer(activity).findItem(272234));
        // The buy button in the premium features dialog asks billing for a buy intent and starts
        // it as an intent sender.
        ShadowDialog.getLatestDialog().findViewById(R.id.premium_features_buy_button).performClick();
        idle();
        // The request code the purchase screen is started with, under which the results below are
        // handed back.
        assertEquals(1001, shadowOf(activity).getLastIntentSenderRequest().requestCode);

        // Neither another product nor easyrebootpremium with purchaseState 1 counts as bought, so
        // Go Premium stays and SP_PS stays unset.
        activity.onActivityResult(1001, Activity.RESULT_OK, purchase("otherproduct", 0));
        activity.onActivityResult(1001, Activity.RESULT_OK, purchase("easyrebootpremium", 1));
        assertEquals(1, goPremiumItems(activity));
        assertFalse(prefs.getBoolean("SP_PS", false));

        // Only easyrebootpremium with purchaseState 0 unlocks premium. That saves SP_PS, publishes
        // the shortcuts and removes the drawer item in the running activity.
        activity.onActivityResult(1001, Activity.RESULT_OK, purchase("easyrebootpremium", 0));
        assertTrue(prefs.getBoolean("SP_PS", false));
        assertEquals(4, shortcuts());
        assertEquals(0, goPremiumItems(activity));
    }
}
