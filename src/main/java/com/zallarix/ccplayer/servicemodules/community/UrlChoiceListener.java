/*
 * Handles the link choice dialog that startToWebActivity shows for urls of unrecognised type.
 */
package com.zallarix.ccplayer.servicemodules.community;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.util.ClipboardUtil;

final class UrlChoiceListener implements AdapterView.OnItemClickListener{
	final Context context;
	final String url;

	UrlChoiceListener(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		// Position 0 opens the url in WebActivity and 1 copies it to the clipboard; any other
		// position does nothing.
		switch (position) {
		case 0:
			WebActivity.startToMe(context, url, false);
			break;
		case 1:
			ClipboardUtil.copyText(context, url);
			break;
		default:
			break;
		}
	}
}
