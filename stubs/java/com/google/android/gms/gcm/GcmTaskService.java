// Stand-in for Play services' task service, with the members that the app calls.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Runs onRunTask for each start that GcmNetworkManager gives it, then stops. */
public abstract class GcmTaskService extends Service {

    public static final int RESULT_SUCCESS = 0;
    static final String EXTRA_TAG = "tag";

    public abstract int onRunTask(TaskParams params);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onRunTask(new TaskParams(intent.getStringExtra(EXTRA_TAG)));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
