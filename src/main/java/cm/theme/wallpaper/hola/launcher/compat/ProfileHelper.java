/*
 * Converts between UserHandleCompat and the long serial numbers that UserManager assigns to users,
 * and badges labels for a user. One instance per process holds the UserManager, taken from the
 * application context, so callers may pass any context.
 */
package cm.theme.wallpaper.hola.launcher.compat;

import android.content.Context;
import android.os.UserHandle;
import android.os.UserManager;

/** Maps users to the serial numbers stored in the launcher database, through UserManager. */
public class ProfileHelper {

    private static ProfileHelper instance;
    private final UserManager userManager;

    private ProfileHelper(Context context) {
        userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
    }

    public static synchronized ProfileHelper getInstance(Context context) {
        if (instance == null) {
            // The first caller's application context is kept for the life of the process, and
            // contexts passed later are ignored.
            instance = new ProfileHelper(context.getApplicationContext());
        }
        return instance;
    }

    public long getSerialNumberForUser(UserHandleCompat user) {
        // user must not be null, because its wrapped handle is read directly.
        return userManager.getSerialNumberForUser(user.user);
    }

    /** The user with this serial number, or null when there is none. */
    public UserHandleCompat getUserForSerialNumber(long serial) {
        UserHandle user = userManager.getUserForSerialNumber(serial);
        // When UserManager returns null, for example for a serial number with no user, this
        // returns null rather than a wrapper around null.
        return user == null ? null : new UserHandleCompat(user);
    }

    /** The label as shown for the user, e.g. marked for a work profile. */
    public CharSequence getBadgedLabelForUser(CharSequence label, UserHandleCompat user) {
        // A null user gets the label back unchanged, without asking UserManager.
        return user == null ? label : userManager.getBadgedLabelForUser(label, user.user);
    }
}
