// Stand-in for a Play-services internal: the queue of a task's completion listeners.
package com.google.android.gms.d;

final class ListenerQueue<TResult> {

    /**
     * Runs the listeners queued for the completed task. Nothing in this project queues one, so
     * there is none to run.
     */
    void flush(Task<TResult> task) {
    }
}
