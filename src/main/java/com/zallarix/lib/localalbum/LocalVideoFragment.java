/*
 * Fragment form of the album-selection screen, created through newInstance with its arguments,
 * that hides the superclass's title bar and bottom view after the superclass sets them up.
 */
package com.zallarix.lib.localalbum;

import android.os.Bundle;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;

public class LocalVideoFragment extends SystemAlbumSelectedFragment {

	/**
	 * Packs the config, bucket and game as serializable arguments under the keys config, model and
	 * game.
	 */
	public static LocalVideoFragment newInstance (LocalAlbumConfig config,ImageBucketModel bucket,BaseGame game) {

		Bundle args = new Bundle();
		args.putSerializable("config", config);
		args.putSerializable("model", bucket);
		args.putSerializable("game",game);

		LocalVideoFragment fragment = new LocalVideoFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void findView(View view) {
		super.findView(view);
		mTitleBar.setVisibility(View.GONE);

	}

	@Override
	protected void bindData() {
		super.bindData();
		bottomView.setVisibility(View.GONE);

	}




}
