/*
 * Shows a short save-success toast on the UI thread, reaching the activity through the save task
 * and its listener.
 */
package cm.theme.wallpaper.hola.launcher.function.wallpaper;

import android.widget.Toast;

import cm.theme.wallpaper.hola.launcher.R;

import java.io.File;

class SaveSuccessToast implements Runnable
{
    final SaveBitmapTask task;
    final File file;

    SaveSuccessToast(SaveBitmapTask _task, File _file)
    {
        this.task = _task;
        this.file = _file;
    }

    @Override
    public void run()
    {
        // A null file means saving failed, and then no message is shown.
        if (file != null)
        {
            Toast.makeText(task.listener.activity,
                    task.listener.activity.getResources()
                            .getString(R.string.save_success),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
