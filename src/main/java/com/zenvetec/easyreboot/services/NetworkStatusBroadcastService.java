package com.zenvetec.easyreboot.services;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;

/**
 * Run by the scheduler for MainActivity's network task: tells MainActivity, through the local
 * broadcast "Internet_status", whether the network is up now.
 */
public class NetworkStatusBroadcastService extends GcmTaskService {

    @Override
    public int onRunTask(TaskParams params) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        Intent intent = new Intent("Internet_status");
        intent.putExtra("isNetorkAvailable", activeNetInfo != null && activeNetInfo.isConnected());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        return RESULT_SUCCESS;
    }
}
