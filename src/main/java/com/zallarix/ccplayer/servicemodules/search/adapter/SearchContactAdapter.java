/*
 * A list adapter that draws each search result as a contact row. It reuses or inflates the
 * item_view_base_contact layout, fills the OnlyTitleUserInfoView when the item is a User, and
 * hides the select_circle image on every bind.
 */
package com.zallarix.ccplayer.servicemodules.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zallarix.ccplayer.servicemodules.customuserinfoviews.OnlyTitleUserInfoView;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.search.views.SearchResultAdapter;
import com.cyrovel.youxin.R;

import java.util.List;

public class SearchContactAdapter extends SearchResultAdapter {
    public SearchContactAdapter(Context context, List<ISearchItemModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled convertView is reused as is. Only a null convertView inflates a new row, and
        // inflate gets parent for layout params without attaching the row.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_view_base_contact, parent, false);
        }
        OnlyTitleUserInfoView userInfoView = (OnlyTitleUserInfoView) view.findViewById(R.id.userInfoView);
        ISearchItemModel item = getItem(position);
        // Non-User items leave the user info view untouched, so a recycled row keeps whatever it
        // last showed.
        if (item instanceof User) {
            userInfoView.setUserInfoView((User) item);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.select_circle);
        // This is set on each bind, so the circle stays hidden whatever state a recycled row had.
        imageView.setVisibility(View.GONE);
        return view;
    }
}
