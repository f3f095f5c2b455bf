package com.zallarix.widget;

import com.cyrovel.youxin.R;

/**
 * Runnable that resets the avatar to the default image.
 */
class UserProfileResetTask implements Runnable {

	final UserProfileView profileView;
	
	UserProfileResetTask(UserProfileView profileView) {
		this.profileView = profileView;
	}
	
	@Override
	public void run() {
		// The default avatar and the hidden blur layer are always set together.
		profileView.avatarView
				.setImageResource(R.drawable.icon_default_avatar_110);
		profileView.setBlurVisible(false);
	}
	
}
