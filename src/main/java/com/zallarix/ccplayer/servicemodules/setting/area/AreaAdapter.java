/*
 * A list adapter that shows one area name per row from a list of strings. Row views are reused
 * through a view holder stored in each view's tag. The last row hides the normal divider and shows
 * a separate closing divider instead.
 */
package com.zallarix.ccplayer.servicemodules.setting.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallarix.ccplayer.base.BaseListAdapter;
import com.cyrovel.youxin.R;

import java.util.List;

/**
 * 区域adapter
 *
 * */
public class AreaAdapter extends BaseListAdapter<String> {
    public AreaAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaViewHolder viewHolder;
        // A new row is inflated once and its child views are cached in the holder. A recycled row
        // gets the holder back from its tag, so findViewById is not repeated.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.view_area_item, parent, false);
            viewHolder = new AreaViewHolder();
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.province);
            viewHolder.dividerLine = convertView.findViewById(R.id.divider_line);
            viewHolder.lastDividerLine =  convertView.findViewById(R.id.divider_line1);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (AreaViewHolder) convertView.getTag();
        }

        viewHolder.nameText.setText(list.get(position));
        // Both dividers are set on every call, because a recycled view may last have been used as
        // the final row or as a middle row. In a list of 3, only position 2 shows divider_line1.
        if(position+1 == list.size()){
            viewHolder.dividerLine.setVisibility(View.GONE);
            viewHolder.lastDividerLine.setVisibility(View.VISIBLE);
        }else{
            viewHolder.dividerLine.setVisibility(View.VISIBLE);
            viewHolder.lastDividerLine.setVisibility(View.GONE);
        }

        return convertView;
    }


    class AreaViewHolder{
        TextView nameText;
        View dividerLine;
        View lastDividerLine;
    }
}
