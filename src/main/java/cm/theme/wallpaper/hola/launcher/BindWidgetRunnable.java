/*
 * Queued by Launcher.bindWidget through waitUntilResume. Its run repeats that call, which then
 * creates and places the widget view unless the launcher is paused again.
 */
package cm.theme.wallpaper.hola.launcher;

import cm.theme.wallpaper.hola.launcher.model.item.WidgetInfo;

/**
 * Defers binding of one WidgetInfo through launcher.bindWidget until run.
 */
class BindWidgetRunnable implements Runnable
{

    final Launcher launcher;
    final WidgetInfo item;

    BindWidgetRunnable(Launcher launcher, WidgetInfo item)
    {
        this.launcher = launcher;
        this.item = item;
    }

    @Override
    public void run()
    {
        launcher.bindWidget(item);
    }
}
