/*
 * Builds one tag view per hot keyword for the flow layout. It inflates the item layout, shows the
 * keyword as text and stores it as the view's tag, and gives the view a rounded background whose
 * color the hot search view picks by position.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.widget.flowlayout.FlowLayout;
import com.zallarix.widget.flowlayout.TagAdapter;
import com.cyrovel.youxin.R;

import java.util.List;

class HotSearchTagAdapter extends TagAdapter {

    final HotSearchView view;

    HotSearchTagAdapter(HotSearchView view, List data) {
        super(data);
        this.view = view;
    }

    @Override
    public View getView(FlowLayout parent, int position, Object o) {
        return createTagView(parent, position, (String) o);
    }

    public View createTagView(FlowLayout parent, int position, String key) {
        // Inflates against tagContainer with attachToRoot false, so the layout params come from
        // that container but the view is not added to it here.
        View rootView = LayoutInflater.from(view.getContext()).inflate(R.layout.item_hot_search_view, view.tagContainer, false);
        TextView tagTextView = (TextView) rootView.findViewById(R.id.tagTextView);

        tagTextView.setText(key);

        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(ScreenUtils.dp2px(4f));
        // getTagColor must return a string that Color.parseColor accepts, otherwise it throws an
        // exception.
        bg.setColor(Color.parseColor(view.getTagColor(position)));
        rootView.setBackground(bg);

        // Storing the keyword as the tag lets code that holds only the view recover the keyword.
        rootView.setTag(key);

        return rootView;
    }
}
