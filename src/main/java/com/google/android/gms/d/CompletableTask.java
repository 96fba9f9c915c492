/*
 * A task that completes once. Whichever of setResult, setException, trySetResult or
 * trySetException runs first stores its value and sets complete under the lock, then flushes the
 * listener queue outside it. After that the set forms throw IllegalStateException and the try
 * forms return false.
 */
package com.google.android.gms.d;

import com.google.android.gms.common.internal.Preconditions;

final class CompletableTask<TResult>
        extends Task<TResult> {
    /**
     * Never reset to false, and every access in this class holds lock.
     */
    private boolean complete;
    private final ListenerQueue<TResult> listeners = new ListenerQueue<TResult>();
    private final Object lock = new Object();
    /**
     * At most one of exception and result is set. A task completed with a null result has neither,
     * so only complete tells whether it finished.
     */
    private Exception exception;
    private TResult result;

    CompletableTask() {
    }

    private final void checkNotComplete() {
        Preconditions.checkState(!this.complete, "Task is already complete");
    }


    public final void setException(Exception exception) {
        // This check runs before the lock is taken, so a null exception throws
        // NullPointerException even on a task that is not complete.
        Preconditions.checkNotNull(exception, "Exception must not be null");

        synchronized (this.lock) {
            checkNotComplete();
            this.complete = true;
            this.exception = exception;
        }

        // The flush happens after the lock is released, so listeners never run while it is held.
        // Only the call that set complete reaches this line.
        this.listeners.flush(this);
    }

    /**
     * A null result is accepted and completes the task.
     */
    public final void setResult(TResult result) {
        synchronized (this.lock) {
            checkNotComplete();
            this.complete = true;
            this.result = result;
        }

        this.listeners.flush(this);
    }

    public final boolean trySetException(Exception exception) {
        Preconditions.checkNotNull(exception, "Exception must not be null");

        // The decision is carried out of the synchronized block in this flag, so the flush can run
        // unlocked.
        boolean updated = true;
        synchronized (this.lock) {
            if (this.complete) {
                updated = false;
            } else {
                this.complete = true;
                this.exception = exception;
            }
        }

        if (updated) {
            this.listeners.flush(this);
            return true;
        }

        return false;
    }

    public final boolean trySetResult(TResult result) {
        boolean updated = true;
        synchronized (this.lock) {
            if (this.complete) {
                updated = false;
            } else {
                this.complete = true;
                this.result = result;
            }
        }

        if (updated) {
            this.listeners.flush(this);
            return true;
        }

        return false;
    }
}
