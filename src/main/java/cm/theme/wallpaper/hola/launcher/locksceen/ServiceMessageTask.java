/*
 * A Runnable that sends a message with what = 1 to the service's handler. Message.obtain takes the
 * message from the shared pool.
 */
package cm.theme.wallpaper.hola.launcher.locksceen;

import android.os.Message;

class ServiceMessageTask implements Runnable {
    final BatteryCoreService service;

    ServiceMessageTask(BatteryCoreService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();
        msg.what = 1;// 标记为1
        service.handler.sendMessage(msg);

    }
}
