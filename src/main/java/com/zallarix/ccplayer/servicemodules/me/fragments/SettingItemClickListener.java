/*
 * Routes a setting-list tap to BaseSettingFragment.onItemClick with the matching adapter item.
 */
package com.zallarix.ccplayer.servicemodules.me.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter;
import com.zallarix.util.LogUtil;

class SettingItemClickListener implements AdapterView.OnItemClickListener {
	final BaseSettingFragment fragment;
	SettingItemClickListener(BaseSettingFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
		try {
			// List positions include header views, so with one header, position 3 maps to adapter
			// item 2.
			CommonSettingAdapter.CommonSettingItem item = this.fragment.settingAdapter.getItem(i - this.fragment.listView.getHeaderViewsCount());
			this.fragment.onItemClick(item);
		} catch (Throwable ex) {
			if (LogUtil.isLoggable()) {
				LogUtil.logThrowable(this.fragment.getClassSimpleName(), ex);
			}
		}
	}
}
