/*
 * Runs a WeakAsyncTask subclass that doubles its input and hands the result to a list target. The
 * work runs synchronously through Runnable::run, and idling the main looper then delivers
 * onTargetPostExecute. Success leaves error null, while a throwing background step keeps the
 * throwable in error and still calls the target, with a null result.
 */
package net.daum.mobilead.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeakAsyncTaskTest {

    /** Doubles its parameter for a target that collects what it is handed. */
    static class Double extends WeakAsyncTask<Integer, Void, Integer, List<Integer>> {
        Double(List<Integer> target) {
            super(target);
        }

        @Override
        protected Integer runInBackground(List<Integer> target, Integer... params) {
            // A null parameter makes the unboxing throw NullPointerException, which the second
            // test relies on.
            return params[0] * 2;
        }

        @Override
        protected void onTargetPostExecute(List<Integer> target, Integer result) {
            target.add(result);
        }
    }

    private static Double run(Double task, Integer param) {
        // The background step runs on the calling thread, but delivery still goes through the main
        // looper, hence the idle.
        task.executeOnExecutor(Runnable::run, param);
        shadowOf(Looper.getMainLooper()).idle();
        return task;
    }

    @Test
    public void resultReachesTarget() {
        List<Integer> target = new ArrayList<Integer>();
        Double task = run(new Double(target), 21);
        assertEquals(List.of(42), target);
        assertNull(task.error);
    }

    @Test
    public void throwableIsKeptAndTargetGetsNull() {
        List<Integer> target = new ArrayList<Integer>();
        Double task = run(new Double(target), null);
        // The NullPointerException is kept in error, and the target is still called once,
        // receiving null.
        assertSame(NullPointerException.class, task.error.getClass());
        assertEquals(1, target.size());
        assertNull(target.get(0));
    }
}
