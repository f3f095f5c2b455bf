package com.zallarix.ccplayer.servicemodules.session.mvp.contract;

/**
 * A screen that edits a name, as GroupNamePresenter drives it.
 */
public interface GroupNameView {

	/** The new name is to be saved. */
	void onNameSubmitted(String name);

	/** Leaving without a change. */
	void onCancelled();

	/** Saving with nothing changed. */
	void onFinished();

	/** Leaving with a change: the user confirms dropping it. */
	void confirmDiscardEdit();

}
