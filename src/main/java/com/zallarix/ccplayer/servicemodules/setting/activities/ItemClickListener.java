/*
 * Routes list item clicks to BaseSettingActivity.onItemClick, passing the adapter item under the
 * tapped row.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities;

import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter;
import com.zallarix.util.LogUtil;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final BaseSettingActivity activity;

    ItemClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // ListView positions include header views, so the header count is subtracted to get
            // the adapter index; with one header, position 3 maps to item 2. Any exception from
            // the lookup or from the handler is caught and only logged.
            final CommonSettingAdapter.CommonSettingItem item = activity.adapter.getItem(position - activity.listView.getHeaderViewsCount());

            activity.onItemClick(item);
        } catch (Throwable e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable(activity.getClassSimpleName(), e);
            }
        }
    }
}
