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
            instance = new ProfileHelper(context.getApplicationContext());
        }
        return instance;
    }

    public long getSerialNumberForUser(BindCallback user) {
        return userManager.getSerialNumberForUser(user.user);
    }

    /** The user with this serial number, or null when there is none. */
    public BindCallback getUserForSerialNumber(long serial) {
        UserHandle user = userManager.getUserForSerialNumber(serial);
        return user == null ? null : new BindCallback(user);
    }

    /** The label as shown for the user, e.g. marked for a work profile. */
    public CharSequence getBadgedLabelForUser(CharSequence label, BindCallback user) {
        return user == null ? label : userManager.getBadgedLabelForUser(label, user.user);
    }
}
