/*
 * Holds the package name, screen and cell index that the workspace load and save tasks pass
 * around.
 */
package cm.theme.wallpaper.hola.launcher;

class WorkspaceLoadResult {
    public int cellIndex;
    public String packageName;
    public int screen;

    WorkspaceLoadResult()
    {
        // Screen and cell index both start at -1 until filled in.
        screen = -1;
        cellIndex = -1;
    }

}
