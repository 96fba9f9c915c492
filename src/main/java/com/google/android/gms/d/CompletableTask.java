package com.google.android.gms.d;

import com.google.android.gms.common.internal.Preconditions;

final class CompletableTask<TResult>
        extends Task<TResult> {
    private boolean complete;
    private final ListenerQueue<TResult> listeners = new ListenerQueue<TResult>();
    private final Object lock = new Object();
    private Exception exception;
    private TResult result;

    CompletableTask() {
    }

    private final void checkNotComplete() {
        Preconditions.checkState(!this.complete, "Task is already complete");
    }


    public final void setException(Exception exception) {
        Preconditions.checkNotNull(exception, "Exception must not be null");
        Object object = this.lock;

        synchronized (object) {
            checkNotComplete();
            this.complete = true;
            this.exception = exception;
        }

        this.listeners.flush(this);

        return;
    }

    public final void setResult(TResult result) {
        Object object = this.lock;

        synchronized (object) {
            checkNotComplete();
            this.complete = true;
            this.result = result;
        }

        this.listeners.flush(this);

        return;
    }

    public final boolean trySetException(Exception exception) {
        boolean succeeded = true;
        Preconditions.checkNotNull(exception, "Exception must not be null");
        Object object = this.lock;

        boolean updated = true;
        synchronized (object) {
            if (this.complete) {
                updated = false;
            } else {
                this.complete = true;
                this.exception = exception;
            }
        }

        if (updated) {
            this.listeners.flush(this);
            return succeeded;
        }

        succeeded = false;
        return succeeded;
    }

    public final boolean trySetResult(TResult result) {
        boolean succeeded = true;
        Object obj = this.lock;

        boolean updated = true;
        synchronized (obj) {
            if (this.complete) {
                updated = false;
            } else {
                this.complete = true;
                this.result = result;
            }
        }

        if (updated) {
            this.listeners.flush(this);
            return succeeded;
        }

        succeeded = false;
        return succeeded;
    }
}
