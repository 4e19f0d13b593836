/*
 * Serial task runner on the main looper. post adds a task with a type and schedule posts this
 * object to the handler, and the scheduled flag keeps at most one handler post pending. Each run
 * takes one task, schedules the next, then runs the task outside the lock. pause stops dequeuing
 * while tasks keep queuing, and resume restarts scheduling. All list and flag access is guarded by
 * the tasks lock, so tasks may be posted from any thread.
 */
package cm.theme.wallpaper.hola.launcher.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Runs posted tasks on the main thread one at a time, in order. A paused queue keeps its tasks
 * until resume; each task carries a type so that all tasks of one type can be cancelled.
 */
public class TaskQueue implements Runnable {

    /**
     * Each entry is {Runnable, Integer type}.
     */
    private final LinkedList<Object[]> tasks = new LinkedList<Object[]>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean paused;
    /**
     * True while a handler post of this object is pending. This keeps the handler queue from
     * filling with duplicate posts.
     */
    private boolean scheduled;

    public void post(Runnable task) {
        post(task, 0);
    }

    public void post(Runnable task, int type) {
        synchronized (tasks) {
            // The int type is boxed to Integer here and unboxed again in cancelAllOfType. Plain
            // post uses type 0.
            tasks.add(new Object[]{task, type});
            schedule();
        }
    }

    public void remove(Runnable task) {
        synchronized (tasks) {
            for (Iterator<Object[]> it = tasks.iterator(); it.hasNext(); ) {
                // Matching is by identity, and every queued copy of the same Runnable is removed.
                if (it.next()[0] == task) {
                    it.remove();
                }
            }
        }
    }

    public void cancelAllOfType(int type) {
        synchronized (tasks) {
            for (Iterator<Object[]> it = tasks.iterator(); it.hasNext(); ) {
                // The unboxed comparison works for any int value, not only cached small Integers.
                if ((Integer) it.next()[1] == type) {
                    it.remove();
                }
            }
        }
    }

    public void clear() {
        synchronized (tasks) {
            // A handler post that is already pending is not withdrawn. Its run then finds the list
            // empty and returns.
            tasks.clear();
        }
    }

    public void pause() {
        synchronized (tasks) {
            // A pending handler post still runs, but it returns without dequeuing. resume then
            // schedules again.
            paused = true;
        }
    }

    public void resume() {
        synchronized (tasks) {
            paused = false;
            schedule();
        }
    }

    /** Runs the next task, then schedules the one after it. */
    @Override
    public void run() {
        Runnable task;
        synchronized (tasks) {
            // Clearing the flag first lets schedule post again for the next task.
            scheduled = false;
            if (paused || tasks.isEmpty()) {
                return;
            }
            task = (Runnable) tasks.removeFirst()[0];
            // The next task is scheduled before this one runs, so the order holds even if this
            // task throws or posts more tasks.
            schedule();
        }
        // The task runs outside the lock, so other threads can post or cancel while it runs.
        task.run();
    }

    private void schedule() {
        // Called only while holding the tasks lock.
        if (!paused && !scheduled && !tasks.isEmpty()) {
            scheduled = true;
            handler.post(this);
        }
    }
}
