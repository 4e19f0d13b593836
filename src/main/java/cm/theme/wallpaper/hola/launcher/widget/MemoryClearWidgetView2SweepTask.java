/*
 * Timer task that animates the gauge angle in half-degree ticks. While reversing, the angle falls
 * until it is at or below 60. After that it rises until it reaches targetAngle, where the task
 * pins the angle, cancels itself and the owner's animator, and sends arg1 1 to the handler.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.os.Message;

import java.util.TimerTask;

class MemoryClearWidgetView2SweepTask extends TimerTask {
    final MemoryClearWidgetView2 owner;

    MemoryClearWidgetView2SweepTask(MemoryClearWidgetView2 memoryClearWidgetView2) {
        owner = memoryClearWidgetView2;
    }

    @Override
    public void run() {
        if (owner.reversing) {
            if (owner.currentAngle > 60.0f) {
                // Percent is computed before the step, so it trails the drawn angle by half a
                // degree.
                owner.percent = (int) (((owner.currentAngle - owner.startAngle) / 360 ) * 100);
                owner.currentAngle = (float) (owner.currentAngle - 0.5);
                owner.postInvalidate();
                return;
            }
            // On the tick that ends reversing, only percent is set and the flag cleared; rising
            // starts on the next tick, without a redraw here.
            owner.percent = (int) (((owner.currentAngle - owner.startAngle) / 360) * 100);
            owner.reversing = false;

        } else if (owner.currentAngle < owner.targetAngle) {
            owner.percent = (int) (((owner.currentAngle - owner.startAngle) / 360) * 100);
            owner.currentAngle = (float) (owner.currentAngle + 0.5);
            owner.postInvalidate();

        } else if (owner.currentAngle >= owner.targetAngle) {
            // Clamping to targetAngle fixes the final value even after an overshoot. For example,
            // target 200 with start 60 gives (140 / 360) × 100 = 38.8, stored as 38.
            owner.currentAngle = owner.targetAngle;
            owner.percent = (int) (((owner.currentAngle - owner.startAngle) / 360) * 100);
            cancel();
            Message message = new Message();
            message.arg1 = 1;
            owner.animator.cancel();
            owner.handler.sendMessage(message);
        }
    }
}
