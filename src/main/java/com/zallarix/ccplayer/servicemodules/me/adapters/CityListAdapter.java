/*
 * Shows a list of city name strings, one row each, using the holder pattern. A new row inflates
 * its layout once and keeps its name view and two divider views in a tag, and recycled rows reuse
 * that holder. The last row swaps its ordinary divider for a second divider view.
 */
package com.zallarix.ccplayer.servicemodules.me.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallarix.ccplayer.base.BaseListAdapter;
import com.cyrovel.youxin.R;

import java.util.List;

/**
 * 类的用途 城市列表adapter
 */
public class CityListAdapter extends BaseListAdapter<String> {

    public CityListAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public long getItemId(int i) {
        // Row ids follow positions and are not tied to a city.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        CityViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_city_item, viewGroup, false);
            holder = new CityViewHolder();
            holder.cityName = (TextView) convertView.findViewById(R.id.city);
            holder.divider = convertView.findViewById(R.id.divider_line);
            holder.lastDivider = convertView.findViewById(R.id.divider_line1);
            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }
        holder.cityName.setText(list.get(i));
        // Both dividers are set on every call because a recycled row may have been the last one
        // before. With three cities, only i = 2 shows the last divider.
        if (i + 1 == list.size()) {
            holder.divider.setVisibility(View.GONE);
            holder.lastDivider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.lastDivider.setVisibility(View.GONE);
        }
        return convertView;
    }

    class CityViewHolder{
        TextView cityName;
        View divider;
        View lastDivider;
    }
}
