package com.zenvetec.easyreboot.services;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;
import com.zenvetec.easyreboot.MainActivity;

/**
 * Run by the scheduler for MainActivity's network task: tells MainActivity, through the local
 * broadcast "Internet_status", whether the network is up now.
 */
public class NetworkStatusBroadcastService extends GcmTaskService {

    @Override
    public int onRunTask(TaskParams params) {
        Intent intent = new Intent("Internet_status");
        intent.putExtra("isNetorkAvailable", MainActivity.isNetworkConnected(this));
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        return RESULT_SUCCESS;
    }
}
