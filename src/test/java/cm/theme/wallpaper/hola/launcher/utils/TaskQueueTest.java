/*
 * Checks TaskQueue's pause, remove, cancelAllOfType and resume working together. While the queue
 * is paused, four tasks are posted: one with no type, two of type 1 and one of type 2. Idling the
 * main looper then shows that nothing runs. One task is removed by identity and all tasks of type
 * 2 are cancelled. Resume then lets the rest run on the main looper in posting order.
 */
package cm.theme.wallpaper.hola.launcher.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The model's bind queue: a paused queue holds its tasks; removed and cancelled ones never run. */
@RunWith(RobolectricTestRunner.class)
public class TaskQueueTest {

    @Test
    public void pausedQueueKeepsOrderAndDropsCancelledTasks() {
        final List<String> ran = new ArrayList<String>();
        TaskQueue queue = new TaskQueue();
        // Kept in a variable so the same instance can be passed to remove later.
        Runnable removed = new Runnable() { public void run() { ran.add("removed"); } };
        queue.pause();
        queue.post(new Runnable() { public void run() { ran.add("a"); } });
        // Shares type 1 with task "b", yet remove drops only this instance, so "b" must still run.
        queue.post(removed, 1);
        queue.post(new Runnable() { public void run() { ran.add("cancelled"); } }, 2);
        queue.post(new Runnable() { public void run() { ran.add("b"); } }, 1);
        // Robolectric runs main-looper work only when idled, so this shows that the pause holds
        // the tasks back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ran.size());
        queue.remove(removed);
        queue.cancelAllOfType(2);
        queue.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("a", "b"), ran);
    }
}
