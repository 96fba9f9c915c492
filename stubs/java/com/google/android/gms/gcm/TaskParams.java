// Stand-in for Play services' task parameters, with the members that the app calls.
package com.google.android.gms.gcm;

/** What a task service is given when its task runs. */
public class TaskParams {

    private final String tag;

    public TaskParams(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
