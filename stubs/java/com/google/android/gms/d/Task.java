// Stand-in for Play services' Task, which CompletableTask completes. The served Task is abstract
// with listener and result methods that CompletableTask does not implement.
package com.google.android.gms.d;

public abstract class Task<TResult> {
}
