package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * The privacy settings the server holds for the account: whether adding the user as a friend
 * needs a confirmation, and whether the album is offered; -1 where the server sent no value.
 * result is 0 when the setting was stored.
 */
public class SecretConfigEvent {

	private final int result;
	private final int addFriendNeedConfirm;
	private final int allowAlbumPrompt;

	private SecretConfigEvent(int result, int addFriendNeedConfirm, int allowAlbumPrompt) {
		this.result = result;
		this.addFriendNeedConfirm = addFriendNeedConfirm;
		this.allowAlbumPrompt = allowAlbumPrompt;
	}

	public static SecretConfigEvent create(int result, int addFriendNeedConfirm, int allowAlbumPrompt) {
		return new SecretConfigEvent(result, addFriendNeedConfirm, allowAlbumPrompt);
	}

	public int getResult() {
		return result;
	}

	public int getAddFriendNeedConfirm() {
		return addFriendNeedConfirm;
	}

	public int getAllowAlbumPrompt() {
		return allowAlbumPrompt;
	}

}
