/*
 * Binds contact models into the item_view_base_contact layout, deciding per row whether the letter
 * header shows by comparing with the row above. Row clicks pass through the base adapter's click
 * handling, then to the listener set by setContactsView, which receives the model from the row's
 * tag.
 */
package com.zallarix.ccplayer.servicemodules.session.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.session.models.IContactsItemModel;
import com.zallarix.util.ImageUrlBuilder;

import java.util.List;

/**
 * The rows of a contact list: the initial above the first contact of each letter, the avatar and
 * the name, and in a picking list the selection mark (selected type 1 open, 2 picked). A tap
 * goes to the list's view.
 */
public class ContactsAdapter extends BaseListAdapter<IContactsItemModel> {

    /**
     * Only stored and returned here; drawing the rows does not use it.
     */
    private final int searchType;
    private ItemViewBaseContacts.OnItemViewClickedListener contactsView;

    public ContactsAdapter(Context context, List<IContactsItemModel> list, int searchType) {
        super(context, R.layout.item_view_base_contact, list);
        this.searchType = searchType;
    }

    public void setContactsView(ItemViewBaseContacts.OnItemViewClickedListener contactsView) {
        this.contactsView = contactsView;
    }

    public int getSearchType() {
        return searchType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any non-null convertView is reused as is, so it has to come from this same layout.
        View view = convertView != null ? convertView : mLayoutInflater.inflate(R.layout.item_view_base_contact, parent, false);
        IContactsItemModel item = getItem(position);
        TextView indexText = (TextView) view.findViewById(R.id.index_tv);
        String letter = item.getSortObject3();
        String previous = position > 0 ? getItem(position - 1).getSortObject3() : null;
        // For letters A, A, B the header shows on rows 0 and 2; row 0 compares with null, so it
        // shows whenever its letter is non-empty.
        boolean firstOfLetter = !TextUtils.isEmpty(letter) && !TextUtils.equals(letter, previous);
        indexText.setVisibility(firstOfLetter ? View.VISIBLE : View.GONE);
        indexText.setText(letter);
        ((TextView) view.findViewById(R.id.friend_head_tv)).setText(item.getTitleText());
        ImageView head = (ImageView) view.findViewById(R.id.friend_head_iv);
        PicUrl picUrl = item.getImageUrl();
        if (picUrl != null) {
            ImageUrlBuilder.loadImage(head, picUrl, picUrl.getUrl(), R.drawable.icon_default_avatar_110, 0, 0);
        } else {
            head.setImageResource(R.drawable.icon_default_avatar_110);
        }
        ImageView mark = (ImageView) view.findViewById(R.id.select_circle);
        // Any nonzero type other than 2 shows an empty mark.
        mark.setVisibility(item.getSelectedType() == 0 ? View.GONE : View.VISIBLE);
        mark.setSelected(item.getSelectedType() == 2);
        View row = view.findViewById(R.id.friend_rl);
        // The tag carries the model to handleOnClick, so a click needs no position lookup.
        row.setTag(item);
        row.setOnClickListener(this);
        return view;
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        // The listener is optional; until setContactsView is called, a click gets only the base
        // handling.
        if (contactsView != null && v.getTag() instanceof IContactsItemModel) {
            contactsView.onItemViewClicked(v, (IContactsItemModel) v.getTag());
        }
    }

}
