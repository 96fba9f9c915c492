/*
 * Checks that a CompletableTask completes only once. After either setResult or trySetException,
 * the try forms of later completion calls return false and the set forms throw
 * IllegalStateException. It also checks that a null exception is refused.
 */
package com.google.android.gms.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class CompletableTaskTest {

    @Test
    public void completesOnce() {
        CompletableTask<String> task = new CompletableTask<>();
        task.setResult("result");
        // Once complete, the try forms report refusal through their return value instead of
        // throwing.
        assertFalse(task.trySetException(new Exception()));
        assertFalse(task.trySetResult("again"));
        try {
            task.setException(new Exception());
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("Task is already complete", expected.getMessage());
        }

        CompletableTask<String> failed = new CompletableTask<>();
        assertTrue(failed.trySetException(new Exception()));
        try {
            failed.setResult("late");
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("Task is already complete", expected.getMessage());
        }
    }

    @Test
    public void refusesANullException() {
        try {
            // The null check comes before any completion state is looked at, so even a fresh task
            // throws here.
            new CompletableTask<String>().trySetException(null);
            fail();
        } catch (NullPointerException expected) {
            assertEquals("Exception must not be null", expected.getMessage());
        }
    }
}
