package com.google.android.gms.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ETest {

    @Test
    public void completesOnce() {
        e<String> task = new e<>();
        task.a("result");
        assertFalse(task.b(new Exception()));
        assertFalse(task.b("again"));
        try {
            task.a(new Exception());
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("Task is already complete", expected.getMessage());
        }

        e<String> failed = new e<>();
        assertTrue(failed.b(new Exception()));
        try {
            failed.a("late");
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("Task is already complete", expected.getMessage());
        }
    }

    @Test
    public void refusesANullException() {
        try {
            new e<String>().b((Exception) null);
            fail();
        } catch (NullPointerException expected) {
            assertEquals("Exception must not be null", expected.getMessage());
        }
    }
}
