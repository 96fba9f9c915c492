// Stand-in for a Play-services internal: the task that e completes.
package com.google.android.gms.d;

public abstract class a<TResult> {
}
