/*
 * Row view for a contact list. It inflates its layout into itself, finds the avatar, name, index,
 * selection circle and other child views, and tints the selection circle and the name background
 * with the theme color. Clicks are forwarded to a registered listener together with the model
 * stored in the clicked view's tag.
 */
package com.zallarix.ccplayer.servicemodules.session.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.session.models.IContactsItemModel;
import com.zallarix.util.ButtonStyler;
import com.zallarix.util.ConfigHelper;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.ScaleImageView;
import com.cyrovel.youxin.R;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public class ItemViewBaseContacts extends LinearLayout implements View.OnClickListener {

    private ScaleImageView headImage;
    private TextView headName;
    private TextView indexText;
    private ImageView selectCircle;
    private ImageView plusVipImage;
    private View friendLayout;

    private ImageSize headImageSize;
    private OnItemViewClickedListener itemClickListener;

    private ImageSize defaultImageSize = ImageUrlBuilder.DEFAULT_IMAGE_SIZE;

    public ItemViewBaseContacts(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Attaches the inflated layout to this view and returns this view. An overriding layout must
     * contain every id looked up in initViews.
     */
    protected View inflateLayout(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.item_view_base_contact, this);
    }

    /**
     * Called from the constructor, so an override runs before a subclass's own field initialisers.
     * headImageSize is a square of the header_image_size dimension, truncated to int.
     */
    protected void initViews(Context context) {
        int dimen = (int) getResources().getDimension(R.dimen.header_image_size);
        headImageSize = new ImageSize(dimen, dimen);

        View view = inflateLayout(context);
        indexText = (TextView) view.findViewById(R.id.index_tv);
        headImage = (ScaleImageView) view.findViewById(R.id.friend_head_iv);
        headName = (TextView) view.findViewById(R.id.friend_head_tv);
        selectCircle = (ImageView) view.findViewById(R.id.select_circle);
        // Must follow the headName lookup, because setupCheckbox sets headName's background.
        setupCheckbox(context, selectCircle);
        plusVipImage = (ImageView) view.findViewById(R.id.plusv_iv);
        friendLayout = view.findViewById(R.id.friend_rl);
    }

    private void setupCheckbox(Context context, ImageView checkBox) {
        int themeColor = ConfigHelper.getInstance().getThemeColor();
        headName.setBackgroundColor(themeColor);
        int color = ContextCompat.getColor(context, R.color.cl_b3);
        ButtonStyler.tintSelector(context, checkBox, R.drawable.contact_checkbox_selector, color, null, color, themeColor);
    }

    /**
     * The clicked view's tag must hold an IContactsItemModel, or the cast fails. With no listener
     * set, the click is ignored.
     */
    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemViewClicked(v, (IContactsItemModel) v.getTag());
        }
    }

    public static interface OnItemViewClickedListener {
        public void onItemViewClicked(View view, IContactsItemModel model);
    }

    public void setOnItemViewClicked(OnItemViewClickedListener listener) {
        this.itemClickListener = listener;
    }
}
