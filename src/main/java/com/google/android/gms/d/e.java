package com.google.android.gms.d;

import com.google.android.gms.common.internal.Preconditions;

final class e<TResult>
        extends a<TResult> {
    private boolean c;
    private final d<TResult> b = new d<TResult>();
    private final Object a = new Object();
    private Exception e;
    private TResult d;

    e() {
    }

    private final void a() {
        Preconditions.checkState(!this.c, "Task is already complete");
    }


    public final void a(Exception exception) {
        Preconditions.checkNotNull(exception, "Exception must not be null");
        Object object = this.a;

        synchronized (object) {
            a();
            this.c = true;
            this.e = exception;
        }

        this.b.a(this);

        return;
    }

    public final void a(TResult result) {
        Object object = this.a;

        synchronized (object) {
            a();
            this.c = true;
            this.d = result;
        }

        this.b.a(this);

        return;
    }

    public final boolean b(Exception exception) {
        boolean succeeded = true;
        Preconditions.checkNotNull(exception, "Exception must not be null");
        Object object = this.a;

        boolean updated = true;
        synchronized (object) {
            if (this.c) {
                updated = false;
            } else {
                this.c = true;
                this.e = exception;
            }
        }

        if (updated) {
            this.b.a(this);
            return succeeded;
        }

        succeeded = false;
        return succeeded;
    }

    public final boolean b(TResult result) {
        boolean succeeded = true;
        Object obj = this.a;

        boolean updated = true;
        synchronized (obj) {
            if (this.c) {
                updated = false;
            } else {
                this.c = true;
                this.d = result;
            }
        }

        if (updated) {
            this.b.a(this);
            return succeeded;
        }

        succeeded = false;
        return succeeded;
    }
}
