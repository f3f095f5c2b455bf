/*
 * Shows search session entries as an icon and a name, using the view holder pattern. A new row
 * inflates the layout and stores a holder in its tag, and a recycled row takes the holder back
 * from that tag, so each convertView must come from this adapter.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.search.models.SearchSessionItemModel;
import com.cyrovel.youxin.R;

import java.util.List;

public class SearchSessionAdapter extends BaseListAdapter<SearchSessionItemModel> {


    public SearchSessionAdapter(Context context, List<SearchSessionItemModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SessionViewHolder holder;
        if(convertView != null) {
            holder = (SessionViewHolder) convertView.getTag();
        }
        else {
            // Inflated with a null parent, so the item root's layout params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_session_view_item, null);
            holder = new SessionViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.bind(list.get(position));

        return convertView;
    }

    /**
     * Finds the two child views once per inflated row, so binding a recycled row needs no view
     * lookups.
     */
    private static class SessionViewHolder {
        private ImageView icon;
        private TextView  nameView;

        public SessionViewHolder(View rootView) {
            icon = (ImageView) rootView.findViewById(R.id.imageView);
            nameView = (TextView) rootView.findViewById(R.id.textView);
        }

        public void bind(SearchSessionItemModel model) {
            // imageResId must be a valid drawable resource id.
            icon.setImageResource(model.imageResId);
            nameView.setText(model.name);
        }
    }
}
