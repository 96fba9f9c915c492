// Stand-in for Play services' task scheduler, with the members that the app calls.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

/** Hands a scheduled task to its service at once by starting it with the task's tag. */
public class GcmNetworkManager {

    private final Context context;

    private GcmNetworkManager(Context context) {
        this.context = context;
    }

    public static GcmNetworkManager getInstance(Context context) {
        return new GcmNetworkManager(context.getApplicationContext());
    }

    public void schedule(OneoffTask task) {
        Intent intent = new Intent(context, task.service);
        intent.putExtra(GcmTaskService.EXTRA_TAG, task.tag);
        context.startService(intent);
    }
}
