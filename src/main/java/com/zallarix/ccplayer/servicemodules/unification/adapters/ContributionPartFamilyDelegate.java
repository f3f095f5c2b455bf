/*
 * Renders "contributionPart" entries that carry a family: the family name, contribution count,
 * rank and a 48 dp family icon. The family link goes under the layoutId key for the shared click
 * listener. isForViewType null-checks the item, the part model and the family, so convert reads
 * the part model directly; bind still rechecks the family.
 */
package com.zallarix.ccplayer.servicemodules.unification.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.adapters.listview.common.ViewHolder;
import com.zallarix.ccplayer.servicemodules.family.models.FamilyModel;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonChildrenModel;
import com.zallarix.ccplayer.servicemodules.unification.models.ContributionPartModel;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.HeadImageView;
import com.cyrovel.youxin.R;

/**
 * 贡献值占比 - 家族
 */

public class ContributionPartFamilyDelegate extends ChildrenDelegate {
    /**
     * 48 dp in pixels, for example 144 at density 3, computed once in the constructor.
     */
    private int avatarSize;

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindContributionPart(holder, (CommonChildrenModel) item, position);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isContributionPartType((CommonChildrenModel) item, position);
    }

    public ContributionPartFamilyDelegate(Context context, int layoutId, View.OnClickListener clickListener) {
        super(context, layoutId, clickListener);
        avatarSize = ScreenUtils.dp2px(48.0F);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_view_contribution_prart_family;
    }

    public boolean isContributionPartType(CommonChildrenModel model, int position) {

        // The item is checked first because the part model is read from it; an entry without an
        // item is never claimed.
        if (model.getItem() != null) {
            ContributionPartModel contributionPartModel = model.getItem().getContributionPartModel();
            // An entry of this type without a family model is not claimed here.
            return TextUtils.equals(model.getType(), "contributionPart")
                    && contributionPartModel != null
                    && contributionPartModel.getFamilyModel() != null;
        }

        return false;
    }

    public void bindContributionPart(ViewHolder holder, CommonChildrenModel model, int position) {
        // Neither the item nor the part model is null-checked here; this relies on
        // isContributionPartType having returned true for the entry.
        ContributionPartModel contributionPartModel = model.getItem().getContributionPartModel();
        FamilyModel familyModel = contributionPartModel.getFamilyModel();
        if(familyModel != null ) {
            holder.setText(R.id.titleTextView, familyModel.getName());
            holder.setText(R.id.subTitleTextView, contributionPartModel.getContributionCount());

            // The rank is shown as its decimal string, so 3 becomes "3".
            holder.setText(R.id.rankTextView, String.valueOf(contributionPartModel.getRank()));


            HeadImageView headerImageView = holder.getView(R.id.imageView);
            // avatarSize serves as both the requested URL size and the target width and height.
            ImageUrlBuilder.loadImage(headerImageView, familyModel.getIconPicUrl(),
                    familyModel.getIconPicUrl().getUrlBySize(avatarSize, ImageUrlBuilder.PicType.TIEBA),
                    R.drawable.img_default, avatarSize, avatarSize);

            holder.getConvertView().setTag(layoutId, familyModel.getLink());
            holder.getConvertView().setOnClickListener(clickListener);
        }
    }
}
