/*
 * Fills one cell of a horizontal scroller with a family: an icon sized to the owning
 * FamilyMoreListDelegate's itemWidth, its name and a rank badge. The cell carries the family link
 * under the owner's tag key and uses the owner's click listener.
 */
package com.zallarix.ccplayer.servicemodules.unification.adapters;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.family.customviews.CommonHorizontalScrollView;
import com.zallarix.ccplayer.servicemodules.family.models.FamilyModel;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonItemModel;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.HeadImageView;
import com.cyrovel.youxin.R;

class FamilyItemBinder implements CommonHorizontalScrollView.ItemBinder<CommonItemModel> {
    final FamilyMoreListDelegate owner;

    FamilyItemBinder(FamilyMoreListDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void bind(View itemView, CommonItemModel itemModel, int position) {
        FamilyModel model = itemModel.getFamilyModel();
        if (model != null) {
            HeadImageView headImageView = (HeadImageView) itemView.findViewById(R.id.iconImageView);
            TextView nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
            TextView redPointView = (TextView) itemView.findViewById(R.id.redPointTextView);

            // Width and height are both itemWidth, so the icon is requested square.
            ImageUrlBuilder.loadImage(headImageView, model.getIconPicUrl(), model.getIconPicUrl().getUrlBySize(owner.itemWidth, ImageUrlBuilder.PicType.TIEBA),
                    R.drawable.icon_default_avatar_110, owner.itemWidth, owner.itemWidth);
            nameTextView.setText(model.getName());
            // The badge shows only for a rank above zero; its text is still set for zero or
            // negative ranks, where it simply stays hidden.
            redPointView.setVisibility(model.getRank() > 0 ? View.VISIBLE : View.GONE);
            redPointView.setText(String.valueOf(model.getRank()));
            // The badge background must be a GradientDrawable for this cast; it takes the family's
            // colour only when shown, so a hidden badge keeps the colour it last had.
            if (model.getRank() > 0) ((GradientDrawable) redPointView.getBackground()).setColor(model.getColor());
            itemView.setTag(owner.layoutId, model.getLink());
            itemView.setOnClickListener(owner.clickListener);
        }
    }
}
