/*
 * Handles the cancel/delete key of SetPasswordFragment's number pad. It trims the digits entered
 * so far or, when there are none, leaves through the fragment's callback, and then redraws the
 * four dots from digitHistory.
 */
package cm.theme.wallpaper.hola.launcher.function.hideapp;

import android.view.View;

import cm.theme.wallpaper.hola.launcher.R;

class CancelDeleteClickListener implements View.OnClickListener {
	final SetPasswordFragment fragment;

	CancelDeleteClickListener(SetPasswordFragment setPasswordFragment) {
		this.fragment = setPasswordFragment;
	}

	@Override
	public void onClick(View view) {
		// Deletes the last digit, but with none entered it cancels instead: onLocked (the screen
		// closes) if private_app_locked is set, onUnlocked (setting a password stops) otherwise.
		if(this.fragment.digitHistory.size() == 0){
			this.fragment.cancelDeleteText.setText(R.string.foto_set_password_cancel);
			if(fragment.prefs.getBoolean("private_app_locked",false)){
				this.fragment.callback.onLocked();
			}else{
			this.fragment.callback.onUnlocked();
			}
		    
		}else if(this.fragment.digitHistory.size() == 1){
			// Going from one digit to none switches the label back to cancel, so the next tap
			// leaves the screen.
			this.fragment.cancelDeleteText.setText(R.string.foto_set_password_cancel);
		    this.fragment.digitHistory.clear();
		}else{
		    // With two or more digits the label stays as delete. For example, three digits become
		    // two, and dots 0 and 1 stay filled.
		    this.fragment.digitHistory.remove(fragment.digitHistory.size()-1);
		}		
			
		
		// Redraws the four dots, filling one per digit entered.
		for (int index = 0; index < 4; index++) {
			if (index < fragment.digitHistory.size() && fragment.digitHistory.size() > 0) {
				fragment.dotViews[index]
						.setImageResource(R.drawable.icon_password_circle_small_click);
			} else {
				fragment.dotViews[index]
						.setImageResource(R.drawable.icon_password_circle_small_normal);
			}
		}
	}
}
