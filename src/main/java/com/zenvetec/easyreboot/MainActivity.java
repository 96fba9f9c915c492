/*
 * Runs the main screen: a navigation drawer, an options menu that switches the reboot-option list
 * between two layouts, and a premium unlock handled through the Play Store in-app billing service.
 * onCreate reads the preference file for first-launch defaults, the settings checkbox state and
 * the saved layout, then starts a background startup check. When the check finds a network, it
 * binds the billing service, and the connection callback queries owned items. When it finds none,
 * it schedules a one-off network task and registers a receiver whose broadcast later retries the
 * bind. A confirmed purchase, whether from that query or from the buy flow's result, removes the
 * premium drawer item, adds launcher shortcuts and stores the purchase flags.
 */
package com.zenvetec.easyreboot;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.design.widget.NavigationView;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.OneoffTask;
import com.zenvetec.easyreboot.adapter.RebootOptionAdapter;
import com.zenvetec.easyreboot.appShortCuts.AppShortCuts;
import com.zenvetec.easyreboot.services.NetworkStatusBroadcastService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static, so the value outlives this activity instance; onCreate loads it from the preference,
     * the settings checkbox listener keeps it equal to that preference, and the settings dialog
     * reads it.
     */
    public static boolean checkBoxChecked = false;
    public final String prefsName = "SP_EASYREBOOT";
    public final String firstLaunchKey = "first_time_launch";
    /**
     * Written true when a premium purchase is confirmed; it is read at startup only when the
     * pass-through flag is already true.
     */
    public final String purchaseStateKey = "SP_PS"; // default false
    /**
     * Set true after a successful owned-items query; once true, the startup check relies on the
     * stored purchase flag instead of testing the network.
     */
    public final String passThroughKey = "PURCHACE_PASS_THROUGH"; // default false
    public boolean isFirstLaunch;
    public String packageName;
    public String checkBoxKey = "check_box_state";
    public String viewTypeKey = "view_type";
    /**
     * Always assigned in onCreate, from the preference or the "horizontal" default, before it is
     * compared.
     */
    public String viewType = null;
    /**
     * Set by the startup task on its background thread and read in that task's onPostExecute.
     */
    public boolean isConnected;
    public boolean needsPremium;
    /**
     * Id of the drawer item added at runtime; it is also a case label in onNavigationItemSelected,
     * so it must stay a constant.
     */
    final int premiumMenuId = 272234;
    ProgressBar progressBar;
    Toolbar toolbar;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    RecyclerView recyclerView;
    RebootOptionAdapter adapter;
    SharedPreferences prefs;
    ServiceConnection billingConnection;
    String taskTag = "TASK_TAG_INTERNET";
    private IInAppBillingService billingService;
    // Retries the billing check once the network becomes available.
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With no extras, or a false value under that key as spelled, state stays false and
            // nothing happens.
            Bundle bundle = intent.getExtras();
            boolean state = false;
            if (bundle != null)
                state = bundle.getBoolean("isNetorkAvailable");
            if (state) {
                // Passing false makes the connection callback query owned items rather than open
                // the buy screen.
                bindBillingService(false);
            }
        }
    };

    /**
     * Returns false when there is no active network, so a null result is never dereferenced.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetInfo != null && activeNetInfo.isConnected());
    }

    private void scheduleNetworkTask() {
        GcmNetworkManager gcmNetworkManager = GcmNetworkManager.getInstance(this);
        // The one-off task runs NetworkStatusBroadcastService somewhere within a window of 0 to
        // 3600 seconds, which is one hour, and carries a network requirement of 0.
        OneoffTask task = new OneoffTask.Builder()
                .setService(NetworkStatusBroadcastService.class)
                .setTag(taskTag)
                .setExecutionWindow(0L, 60L * 60L)
                .setRequiredNetwork(0)
                .build();
        gcmNetworkManager.schedule(task);
    }

    /**
     * Matches the item by its title text but removes it by premiumMenuId, so title and id must
     * stay paired as addPremiumMenuItem creates them.
     */
    private void removePremiumMenuItem() {
        Menu menu = navigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).toString().equals("Go Premium")) {
                menu.removeItem(premiumMenuId);
                break;
            }
        }
    }

    /**
     * Returns early if any item already has the title, so repeated calls add at most one premium
     * entry.
     */
    private void addPremiumMenuItem() {
        Menu menu = navigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).toString().equals("Go Premium")) {
                return;
            }
        }
        menu.add(0, premiumMenuId, 0, "Go Premium");
    }

    /**
     * Shown by the startup task when the purchase state has never been verified and no network was
     * available; its OK button only closes the dialog.
     */
    private void showVerificationError() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.couldnot_verify_purchaced_detail_error_msg);

        dialog.findViewById(R.id.error_msg_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * Runs getPurchases off the main thread; billingService must already be bound, which is why it
     * is called from onServiceConnected.
     */
    private void queryPurchases() {
        new QueryOwnedItemsTask(packageName).execute();
    }

    /**
     * Every branch, including an unmatched id, closes the drawer and returns true, marking the
     * item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case premiumMenuId:
                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.premium_features);
                // The buy button closes the dialog and binds with true, so the purchase flow
                // starts only once the service connection arrives.
                dialog.findViewById(R.id.premium_features_buy_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        bindBillingService(true);
                    }
                });
                dialog.show();
                break;
            case R.id.check_for_update:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.easyreboot&hl=en"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.more_app_from_us:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example-Developer&hl=en"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.boot_info:
                // Opens the RootInfo screen, which lists entries in the adapter's "bootinfo" mode.
                intent = new Intent(this, RootInfo.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.setting:

                final Dialog settingDialog = new Dialog(this);
                settingDialog.setContentView(R.layout.settings);
                CheckBox checkBox = (CheckBox) settingDialog.findViewById(R.id.checkBox);
                // The checkbox is set before the listener is attached, so this initial state does
                // not trigger a preference write.
                if (checkBoxChecked) {
                    checkBox.setChecked(true);
                }
                if (!checkBoxChecked) {
                    checkBox.setChecked(false);
                }
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Each toggle updates both the preference and the static field, keeping
                        // the two equal for the next time the dialog opens.
                        if (isChecked) {
                            MainActivity.this.prefs.edit().putBoolean(checkBoxKey, true).apply();
                            checkBoxChecked = true;
                        }
                        if (!isChecked) {
                            MainActivity.this.prefs.edit().putBoolean(checkBoxKey, false).apply();
                            checkBoxChecked = false;
                        }
                    }
                });
                settingDialog.show();
                break;
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Each call builds a new ServiceConnection and replaces billingConnection. The flag chooses
     * what happens once the service connects: the buy flow if true, the owned-items query if
     * false.
     */
    void bindBillingService(final boolean mustLaunchPurchaseFlow) {

        billingConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Assigned before either branch runs, because both launchPurchaseFlow and the
                // query task dereference billingService.
                billingService = IInAppBillingService.Stub.asInterface(service);
                if (mustLaunchPurchaseFlow) {
                    launchPurchaseFlow();
                } else {
                    queryPurchases();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                billingService = null;
            }
        };

        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Setting the package makes the intent explicit, and bindService requires an explicit
        // intent from Android 5.0 onward.
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);
    }

    private void registerNetworkReceiver() {
        // Registered through LocalBroadcastManager, so it hears only "Internet_status" broadcasts
        // sent inside this app's process.
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("Internet_status"));
    }

    /**
     * Builds a two-column grid with the adapter in "horizontal" mode; each call makes a fresh
     * adapter and layout manager that replace the old ones.
     */
    public void showHorizontalList() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        adapter = new RebootOptionAdapter(this, progressBar, "horizontal");
        recyclerView.setAdapter(adapter);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Same steps as showHorizontalList, but the adapter is in "vertical" mode and a single-column
     * linear layout is used.
     */
    public void showVerticalList() {

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        adapter = new RebootOptionAdapter(this, progressBar, "vertical");
        recyclerView.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    void addAppShortcuts() {
        // Launcher shortcuts exist only from API 25 (N_MR1); on older devices this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            Intent poweroffIntent = new Intent(this, AppShortCuts.class);
            poweroffIntent.setAction(Intent.ACTION_VIEW);
            // The string extra tells AppShortCuts which action to run. The power-off intent
            // carries FLAG_ACTIVITY_NEW_TASK, the other three carry FLAG_ACTIVITY_CLEAR_TASK, and
            // all four are excluded from recents.
            poweroffIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            poweroffIntent.putExtra("APPSHORTCUT_INTENT_PUTEXTRA", "poweroff");
            Intent restartIntent = new Intent(this, AppShortCuts.class);
            restartIntent.setAction(Intent.ACTION_VIEW);
            restartIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            restartIntent.putExtra("APPSHORTCUT_INTENT_PUTEXTRA", "restart");
            Intent recoveryIntent = new Intent(this, AppShortCuts.class);
            recoveryIntent.setAction(Intent.ACTION_VIEW);
            recoveryIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            recoveryIntent.putExtra("APPSHORTCUT_INTENT_PUTEXTRA", "recovery");
            Intent bootloaderIntent = new Intent(this, AppShortCuts.class);
            bootloaderIntent.setAction(Intent.ACTION_VIEW);
            bootloaderIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            bootloaderIntent.putExtra("APPSHORTCUT_INTENT_PUTEXTRA", "bootloader");
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            // Each shortcut has a fixed id, and addDynamicShortcuts updates existing shortcuts
            // with matching ids, so calling this after every purchase check does not duplicate
            // them.
            ShortcutInfo shortcutInfo1 = new ShortcutInfo.Builder(this, "poweroff")
                    .setShortLabel("Power off")
                    .setIcon(Icon.createWithResource(this, R.drawable.as_poweroff))
                    .setIntent(poweroffIntent)
                    .build();
            ShortcutInfo shortcutInfo2 = new ShortcutInfo.Builder(this, "restart")
                    .setShortLabel("Restart")
                    .setIcon(Icon.createWithResource(this, R.drawable.as_restart))
                    .setIntent(restartIntent)
                    .build();
            ShortcutInfo shortcutInfo3 = new ShortcutInfo.Builder(this, "recovery")
                    .setShortLabel("Recovery")
                    .setIcon(Icon.createWithResource(this, R.drawable.as_recovery))
                    .setIntent(recoveryIntent)
                    .build();
            ShortcutInfo shortcutInfo4 = new ShortcutInfo.Builder(this, "bootloader")
                    .setShortLabel("Bootloader")
                    .setIcon(Icon.createWithResource(this, R.drawable.as_bootloader))
                    .setIntent(bootloaderIntent)
                    .build();
            List<ShortcutInfo> shortcutlist = new ArrayList<ShortcutInfo>();
            shortcutlist.add(shortcutInfo1);
            shortcutlist.add(shortcutInfo2);
            shortcutlist.add(shortcutInfo3);
            shortcutlist.add(shortcutInfo4);
            shortcutManager.addDynamicShortcuts(shortcutlist);
        }
    }

    /**
     * Requests a buy intent with billing API version 3 for product "easyrebootpremium" of type
     * "inapp"; the last argument is the developer payload. billingService must be bound, so this
     * is called only from onServiceConnected.
     */
    void launchPurchaseFlow() {

        try {
            Bundle buyIntentBundle = billingService.getBuyIntent(3, getPackageName(),
                    "easyrebootpremium", "inapp", "EXAMPLE_DEVELOPER");

            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

            try {
                // Request code 1001 is the value onActivityResult checks; the buy result arrives
                // there. A blank fill-in intent and zero flags are passed.
                startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1001) {

            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");

            if (resultCode == RESULT_OK) {
                // purchace success
                try {
                    // A malformed purchase JSON or a missing field throws JSONException, which is
                    // caught, so nothing is stored.
                    JSONObject purchaseObject = new JSONObject(purchaseData);
                    String purchasedItemID = purchaseObject.getString("productId");
                    int purchaseConfirmation = purchaseObject.getInt("purchaseState");
                    // In this billing API a purchaseState of 0 means purchased. Both the state and
                    // the product id must match before the premium flag is set.
                    if (purchaseConfirmation == 0 && purchasedItemID.equals("easyrebootpremium")) {
                        prefs.edit().putBoolean(purchaseStateKey, true).apply();
                        addAppShortcuts();
                        removePremiumMenuItem();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        packageName = this.getPackageName();

        prefs = this.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // The default of true treats a missing key as the first launch. That launch writes
        // defaults (checkbox on, horizontal layout) so later launches read the same values.
        if (prefs.getBoolean(firstLaunchKey, true)) {
            isFirstLaunch = true;
            prefs.edit().putBoolean(firstLaunchKey, false).apply();
            prefs.edit().putBoolean(checkBoxKey, true).apply();
            prefs.edit().putString(viewTypeKey, "horizontal").apply();
            checkBoxChecked = true;
            viewType = "horizontal";
        } else {
            checkBoxChecked = prefs.getBoolean(checkBoxKey, true);
            viewType = prefs.getString(viewTypeKey, "horizontal");
            isFirstLaunch = false;
        }

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // A zero inset lets toolbar content start right after the navigation icon.
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.main_list);
        navigationView.setNavigationItemSelectedListener(this);

        // Ties the toolbar's navigation icon to the drawer; syncState makes the icon match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        // A stored value other than these two strings would leave no list shown; this class only
        // ever writes these two.
        if (viewType.equals("horizontal")) {
            showHorizontalList();
        }
        if (viewType.equals("vertical")) {
            showVerticalList();
        }

        // Started last, after the views exist, because its onPostExecute changes the navigation
        // menu and may show a dialog.
        new StartupCheckTask().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pop_up_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Saves the choice and rebuilds the list at once; the viewType field is left unchanged,
        // and the next onCreate reads the preference.
        switch (item.getItemId()) {
            case R.id.vertical:
                prefs.edit().putString(viewTypeKey, "vertical").apply();
                showVerticalList();
                break;
            case R.id.horizontal:
                prefs.edit().putString(viewTypeKey, "horizontal").apply();
                showHorizontalList();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    // Decides at startup whether the purchase state must be verified through billing.
    private class StartupCheckTask
            extends AsyncTask<Void, Void, String> {

        /**
         * Runs on a background thread. If pass-through is false and the device is online, it sets
         * isConnected. If pass-through is false and the device is offline, it sets needsPremium,
         * schedules the network task and registers the receiver. If pass-through is true, it sets
         * needsPremium only when no purchase is stored.
         */
        protected String runChecks(Void... params) {

            if (!prefs.getBoolean(passThroughKey, false)) {
                if (isNetworkConnected(MainActivity.this)) {
                    isConnected = true;
                } else {
                    needsPremium = true;

                    scheduleNetworkTask();
                    registerNetworkReceiver();
                    prefs.edit().putBoolean(passThroughKey, false).apply();
                }
            } else {
                if (!prefs.getBoolean(purchaseStateKey, false)) {
                    needsPremium = true;
                }
            }

            return "Done";
        }

        /**
         * Runs on the main thread. Online leads to a bind that queries purchases; pass-through
         * false with no connection is exactly the offline branch, and only that case shows the
         * verification error.
         */
        protected void onChecksDone(String result) {

            if (needsPremium) {
                addPremiumMenuItem();
            }
            if (isConnected) {
                bindBillingService(false);
            }
            if (!prefs.getBoolean(passThroughKey, false) && !isConnected) {
                showVerificationError();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            return runChecks(params);
        }

        @Override
        protected void onPostExecute(String result) {
            onChecksDone(result);
        }
    }

    /**
     * Fetches owned in-app items on a background thread, then applies the result to the menu,
     * shortcuts and preferences on the main thread.
     */
    private class QueryOwnedItemsTask extends AsyncTask<Void, Void, Bundle> {

        String packageName;

        private QueryOwnedItemsTask(String packageName) {
            super();
            this.packageName = packageName;
        }

        @Override
        protected Bundle doInBackground(Void... params) {
            Bundle ownedItems = null;

            try {
                // The null continuation token asks for the first page of owned items; a
                // RemoteException leaves the result null.
                ownedItems = billingService.getPurchases(3, getPackageName(), "inapp", null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            return ownedItems;
        }

        @Override
        protected void onPostExecute(Bundle ownedItems) {
            handleOwnedItems(ownedItems);
        }

        /**
         * Acts only when the response code is 0 (success). A list containing "easyrebootpremium"
         * unlocks premium and sets both flags. An empty list offers the premium item and sets only
         * pass-through, so the next startup takes the stored-flag branch and offers premium again.
         * A non-empty list without that product changes nothing.
         */
        protected void handleOwnedItems(Bundle ownedItems) {

            int responseCode = ownedItems.getInt("RESPONSE_CODE");

            if (responseCode == 0) {

                ArrayList<String> purchasedItems = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");

                if (purchasedItems.size() != 0) {
                    for (int i = 0; i < purchasedItems.size(); i++) {
                        if (purchasedItems.get(i).equals("easyrebootpremium")) {
                            removePremiumMenuItem();
                            addAppShortcuts();
                            prefs.edit().putBoolean(purchaseStateKey, true).apply();
                            // From now on, startup skips the network test and trusts the stored
                            // purchase flag.
                            prefs.edit().putBoolean(passThroughKey, true).apply();
                        }
                    }
                } else {
                    addPremiumMenuItem();
                    prefs.edit().putBoolean(passThroughKey, true).apply();
                }

            }
        }
    }
}
