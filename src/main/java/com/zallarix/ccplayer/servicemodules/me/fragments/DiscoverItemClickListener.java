/*
 * Turns a tap on a discovery list row into navigation. The tapped position is looked up in the
 * fragment's adapter data, and the DiscoveryItem found there goes to DiscoveryItemDispatcher with
 * the host activity and the fragment.
 */
package com.zallarix.ccplayer.servicemodules.me.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.servicemodules.config.AppDynamicConfig;
import com.zallarix.ccplayer.servicemodules.config.DiscoveryItemDispatcher;
import com.zallarix.util.ListUtil;

class DiscoverItemClickListener   implements  AdapterView.OnItemClickListener {
	final WTDiscoverFragment fragment;
	DiscoverItemClickListener(WTDiscoverFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
		// The raw position is used as the data index with no header offset, so row 0 maps to item
		// 0.
		AppDynamicConfig.DiscoveryItem discoveryItem = ListUtil.getItem(this.fragment.discoveryAdapter.getData(), i);
		if (discoveryItem != null) {
			DiscoveryItemDispatcher.dispatchDiscoveryItem(this.fragment.getActivity(), this.fragment, discoveryItem);
		}
	}
}
