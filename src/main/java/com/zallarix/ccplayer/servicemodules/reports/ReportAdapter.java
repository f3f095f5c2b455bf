/*
 * Adapter for the single-choice reason list in ReportDialog: each row shows an item's name and a
 * grey background when that item is selected. setSelectedIndex rewrites the selected flag on every
 * item and redraws the list.
 */
package com.zallarix.ccplayer.servicemodules.reports;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallarix.ccplayer.base.BaseListAdapter;
import com.cyrovel.youxin.R;

import java.util.List;

public class ReportAdapter extends BaseListAdapter<ReportReasonItem> {

    ReportAdapter(Context context, List<ReportReasonItem> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated only when ListView has no recycled view, and its holder is stored
        // in the tag. Recycled rows reuse that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_report, parent, false);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        // bind must reset every visual property because rows are recycled across positions.
        holder.bind(position);
        return convertView;
    }

    /**
     * A negative index changes nothing, so the no-selection value -1 leaves all flags untouched.
     */
    void setSelectedIndex(int index) {
        if (index >= 0) {
            // Sets every flag, so at most one item is selected after the call.
            for (int i = 0; i < list.size(); ++i) {
                list.get(i).setSelected(i == index);
            }
            notifyDataSetChanged();
        }
    }

    private class ViewHolder {
        private View itemView;
        private TextView reasonText;

        public ViewHolder(View convertView) {
            this.itemView = convertView;
            reasonText = (TextView) itemView.findViewById(R.id.reportReasonTv);
        }

        public void bind(int position) {
            ReportReasonItem reason = list.get(position);
            // The background is set in both cases, so a recycled row never keeps the grey of a
            // previously selected item.
            itemView.setBackgroundColor(reason.isSelected() ? Color.parseColor("#f2f2f2") : Color.parseColor("#ffffff"));
            reasonText.setText(reason.getName());
        }
    }
}
