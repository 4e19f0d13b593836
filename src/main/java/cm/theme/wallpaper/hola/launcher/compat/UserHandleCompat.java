/*
 * Wraps a platform UserHandle so that users compare and hash by the wrapped handle. This lets them
 * serve as map keys and be matched in lists.
 */
package cm.theme.wallpaper.hola.launcher.compat;

import android.os.Process;
import android.os.UserHandle;

/** A user (profile) that apps and items belong to; wraps android.os.UserHandle. */
public class UserHandleCompat {

    final UserHandle user;

    UserHandleCompat(UserHandle user) {
        this.user = user;
    }

    /** The user this process runs as. */
    public static UserHandleCompat myUserHandle() {
        // Each call builds a new wrapper, so callers must compare with equals, not ==.
        return new UserHandleCompat(Process.myUserHandle());
    }

    @Override
    public boolean equals(Object o) {
        // Null, or any object that is not a UserHandleCompat, gives false.
        return o instanceof UserHandleCompat && user.equals(((UserHandleCompat) o).user);
    }

    @Override
    public int hashCode() {
        return user.hashCode();
    }

    @Override
    public String toString() {
        return user.toString();
    }
}
