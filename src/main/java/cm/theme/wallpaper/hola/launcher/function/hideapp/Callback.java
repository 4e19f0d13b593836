package cm.theme.wallpaper.hola.launcher.function.hideapp;

/**
 * A notification hook with no input and no result, fired through onAction.
 */
public interface Callback {

  
    public void onAction();
}
