/*
 * One delayed page turn posted by DragController.handleMove. Its fixed direction lets the
 * controller check whether a pending turn still matches the edge under the finger.
 */
package cm.theme.wallpaper.hola.launcher.view.drag;

/**
 * Turns the page while a dragged item rests at the left or right edge of the screen.
 */
class DragScrollRunnable implements Runnable {
    final DragController controller;
    final int direction;

    DragScrollRunnable(DragController controller, int direction) {
        this.controller = controller;
        this.direction = direction;
    }

    @Override
    public void run() {
        // Clears the controller's slot first, so the next move in the zone can post another turn.
        // The drag check skips a run left over from a drag that has ended.
        controller.scrollRunnable = null;
        if (controller.isDragging()) {
            controller.scrollPage(direction);
        }
    }
}
