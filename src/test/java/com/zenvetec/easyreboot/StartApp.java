package com.zenvetec.easyreboot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app with Robolectric as the device: the host's part is the Play Store's billing
 * service (the stand-in from stubs/) and the launcher. Prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Hands the app this billing binder and runs its background tasks as they are started. */
    static void host(IBinder billing) {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND")
                .setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName("com.android.vending", "InAppBillingService"), billing);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Launches MainActivity as the launcher does and lets its loopers finish. */
    static MainActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static Menu drawer(Activity activity) {
        return ((NavigationView) activity.findViewById(R.id.main_list)).getMenu();
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void start() {
        Context context = RuntimeEnvironment.getApplication();
        host(new InAppBillingService(context));
        MainActivity activity = launch();

        RecyclerView options = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView title = options.getChildAt(i).findViewById(R.id.horizontal_textView);
            System.out.println("option: " + title.getText());
        }
        Menu drawer = drawer(activity);
        for (int i = 0; i < drawer.size(); i++) {
            System.out.println("drawer: " + drawer.getItem(i).getTitle());
        }
    }
}
