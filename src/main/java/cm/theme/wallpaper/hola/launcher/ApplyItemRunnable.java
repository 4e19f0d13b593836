package cm.theme.wallpaper.hola.launcher;

import cm.theme.wallpaper.hola.launcher.model.item.WidgetInfo;

/**
 * Defers binding of one WidgetInfo through launcher.bindWidget until run.
 */
class ApplyItemRunnable implements Runnable
{

    final Launcher launcher;
    final WidgetInfo item;

    ApplyItemRunnable(Launcher launcher1, WidgetInfo itemWidgetInfo)
    {
        launcher = launcher1;
        item = itemWidgetInfo;
    }

    @Override
    public void run()
    {
        launcher.bindWidget(item);
    }
}
