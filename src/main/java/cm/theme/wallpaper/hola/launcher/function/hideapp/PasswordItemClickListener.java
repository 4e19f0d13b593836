/*
 * Drives SetPasswordFragment's number pad. Each valid tap appends a digit and redraws the dots. On
 * the fourth digit the digits are joined into a string, which is either checked against the stored
 * password or used in the two-step entry that sets one. All state lives on the fragment
 * (digitHistory, firstEntry, storedPassword, prefs), and CancelDeleteClickListener edits the same
 * digit list.
 */
package cm.theme.wallpaper.hola.launcher.function.hideapp;

import android.view.View;
import android.widget.AdapterView;

import cm.theme.wallpaper.hola.launcher.R;

/**
 * A key of the number pad. The cell's tag is its digit; the blank cell has none and is ignored.
 * At four digits it checks the stored password (private_app_locked set) and unlocks, or, while a
 * password is being set, keeps the first entry and stores the password once it is entered again
 * the same. A wrong entry shows an error hint and starts over.
 */
class PasswordItemClickListener implements AdapterView.OnItemClickListener {
    static final int LENGTH = 4;
    final SetPasswordFragment fragment;

    PasswordItemClickListener(SetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tag that is not an Integer, such as the blank cell's, is ignored. So is any tap once
        // four digits are held.
        if (!(view.getTag() instanceof Integer) || fragment.digitHistory.size() >= LENGTH) {
            return;
        }
        fragment.digitHistory.add((Integer) view.getTag());
        fragment.cancelDeleteText.setText(R.string.foto_set_password_delete);
        showDots();
        if (fragment.digitHistory.size() < LENGTH) {
            return;
        }
        // For example, the digits 1, 2, 3 and 4 give the string "1234".
        StringBuilder entered = new StringBuilder();
        for (Integer digit : fragment.digitHistory) {
            entered.append(digit);
        }
        if (fragment.prefs.getBoolean("private_app_locked", false)) {
            // On a match the entry is cleared before onUnlocked runs, so the pad is empty if it is
            // shown again.
            if (entered.toString().equals(fragment.storedPassword)) {
                clear(R.string.foto_set_password_inputpassword);
                fragment.callback.onUnlocked();
            } else {
                clear(R.string.foto_set_password_error);
            }
        } else if (fragment.firstEntry.isEmpty()) {
            // Copies the digits because clear empties digitHistory on the next line. firstEntry
            // then holds the first of the two entries.
            fragment.firstEntry.addAll(fragment.digitHistory);
            clear(R.string.foto_set_password_again);
        } else if (fragment.firstEntry.equals(fragment.digitHistory)) {
            // List equality compares digit by digit, so 1234 followed by 1243 does not match. The
            // field is updated in memory as well, so the locked check afterwards compares against
            // the new password at once.
            fragment.storedPassword = entered.toString();
            // apply writes the preferences in the background. Setting private_app_locked to true
            // makes the next four digits a check instead of a new password.
            fragment.prefs.edit().putString("private_app_password", fragment.storedPassword)
                    .putBoolean("private_app_locked", true).apply();
            fragment.firstEntry.clear();
            clear(R.string.foto_set_password_inputpassword);
            fragment.callback.onReset();
        } else {
            // A mismatch also discards the first entry, so the user starts again from the first of
            // the two entries.
            fragment.firstEntry.clear();
            clear(R.string.foto_set_password_error);
        }
    }

    /** Empties the entry and shows the hint. */
    private void clear(int hint) {
        // The label goes back to cancel because no digits are left to delete.
        fragment.digitHistory.clear();
        fragment.passwordHint.setText(hint);
        fragment.cancelDeleteText.setText(R.string.foto_set_password_cancel);
        showDots();
    }

    /** Fills one dot per digit entered. */
    private void showDots() {
        for (int index = 0; index < LENGTH; index++) {
            fragment.dotViews[index].setImageResource(index < fragment.digitHistory.size()
                    ? R.drawable.icon_password_circle_small_click
                    : R.drawable.icon_password_circle_small_normal);
        }
    }
}
