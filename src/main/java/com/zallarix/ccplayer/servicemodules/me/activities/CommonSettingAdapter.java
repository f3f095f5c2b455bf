/*
 * Builds settings list rows from CommonSettingItem data, picking a row layout from each item's
 * view style type. The constructor registers four delegates, one each for the "divider", "switch",
 * "normal" and "money" type strings. Since the strings differ, at most one delegate matches an
 * item. Each delegate binds its own views. The switch, normal and money rows share showLeftImage
 * for the optional left icon, and normal rows also use showRedPoint.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.adapters.listview.common.delegate.ItemViewDelegate;
import com.adapters.listview.common.MultiItemTypeAdapter;
import com.adapters.listview.common.ViewHolder;
import com.zallarix.ccplayer.servicemodules.RedPoint;
import com.zallarix.ccplayer.servicemodules.config.AppDynamicConfig;
import com.zallarix.ccplayer.servicemodules.setting.ItemClickListener;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.TextStyleHelper;
import com.zallarix.util.TextViewUtils;
import com.zallarix.widget.AppSwitchButton;
import com.google.gson.annotations.SerializedName;
import com.cyrovel.youxin.R;

import java.io.Serializable;
import java.util.List;

/**
 * 通用设置adapter
 */
public class CommonSettingAdapter extends MultiItemTypeAdapter<CommonSettingAdapter.CommonSettingItem> {

    /**
     * The listener given to the constructor. It is null when the two-argument constructor is used.
     */
    ItemClickListener clickListener;

    public CommonSettingAdapter(Context context, List<CommonSettingItem> datas) {
        this(context, datas, null);
    }

    /**
     * Uses item_view_category as the divider row layout.
     */
    public CommonSettingAdapter(Context context, List<CommonSettingItem> datas, ItemClickListener clickListener) {
        this(context, datas, clickListener, R.layout.item_view_category);

    }

    /**
     * dividerResId becomes the layout for "divider" rows, so callers can swap the divider look
     * without touching the other row types.
     */
    public CommonSettingAdapter(Context context, List<CommonSettingItem> datas, ItemClickListener clickListener, int dividerResId) {
        super(context, datas);

        addItemViewDelegate(new DividerSettingDelegate(dividerResId));
        addItemViewDelegate(new SwitchSettingDelegate());
        addItemViewDelegate(new NormalSettingDelegate());
        addItemViewDelegate(new MoneySettingDelegate());

        this.clickListener = clickListener;
    }

    /**
     * Adds right-side text, colour, selection and a styled title to a discovery item. Fields
     * marked with SerializedName keep those JSON names under Gson.
     */
    public static class CommonSettingItem extends AppDynamicConfig.DiscoveryItem  implements Serializable {

        /**
         * Fixed so Java-serialized items stay readable as long as the class stays compatible.
         */
        private static final long serialVersionUID = 6813194113466918645L;
        /**
         * Transient, so the styled title is left out of both Java serialization and Gson's default
         * handling and must be set again after an item is restored.
         */
        private transient SpannableString mTitleSpannableString;

        @SerializedName("rightLeftResId")
        private int rightLeftResId = -1;

        @SerializedName("rightLeftString")
        private String rightLeftString = "";

        @SerializedName("rightTextViewColor")
        private int rightTextViewColor = 0;

        /**
         * Stored as an int flag. Only 1 counts as selected, so any other value, such as 2 or -1,
         * reads as false in isSelected().
         */
        private int isSelected = 0;

        public CommonSettingItem() {
        }

        public CommonSettingItem(String title) {
            super(title);
        }

        public SpannableString getTitleSpannableString() {
            return mTitleSpannableString;
        }

        public void setTitleSpannableString(SpannableString titleSpannableString) {
            this.mTitleSpannableString = titleSpannableString;
        }

        public int getRightLeftResId() {
            return rightLeftResId;
        }

        public void setRightLeftResId(int rightResId) {
            this.rightLeftResId = rightResId;
        }

        public String getRightLeftString() {
            return rightLeftString;
        }

        public void setRightLeftString(String rightLeftString) {
            this.rightLeftString = rightLeftString;
        }

        public int getRightTextViewColor() {
            return rightTextViewColor;
        }

        public void setRightTextViewColor(int rightTextViewColor) {
            this.rightTextViewColor = rightTextViewColor;
        }

        @Override
        public int getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(int isSelected) {
            this.isSelected = isSelected;
        }

        /**
         * Maps true to 1 and false to 0, so this overload always stores a value that isSelected()
         * reads back correctly.
         */
        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected ? 1 : 0;
        }

        public boolean isSelected() {
            return this.isSelected == 1;
        }

        @Override
        public CharSequence getDisplayTitle() {
            // The styled title wins only when it is non-null and non-empty; otherwise the plain
            // title from the parent class is shown.
            return TextUtils.isEmpty(mTitleSpannableString) ? super.getDisplayTitle() : mTitleSpannableString;
        }
    }

    class SwitchSettingDelegate implements ItemViewDelegate {

        /**
         * Reference to the enclosing adapter.
         */
        final CommonSettingAdapter adapter = CommonSettingAdapter.this;

        private SwitchSettingDelegate() {
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_setting_common_switch;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return isSwitchStyle((CommonSettingItem) item, position);
        }

        @Override
        public void convert(ViewHolder holder, Object item, int position) {
            convertSwitch(holder, (CommonSettingItem) item, position);
        }

        public boolean isSwitchStyle(CommonSettingItem item, int position) {
            return TextUtils.equals(item.getViewStyleType(), "switch");
        }

        /**
         * The switch shows the item's saved selection. A fresh SettingSwitchListener, built from
         * this delegate and the current item, is attached on every bind so a recycled row never
         * reports toggles for an item it showed earlier.
         */
        public void convertSwitch(ViewHolder holder, CommonSettingItem item, int position) {
            showLeftImage(holder, item);
            holder.setText(R.id.leftTextView, item.getDisplayTitle());
            AppSwitchButton button = (AppSwitchButton) holder.getView(R.id.shakeButton);
            button.setSwitchState(item.isSelected());
            button.setOnSwitchListener(new SettingSwitchListener(this, item));
        }
    }

    private class DividerSettingDelegate implements ItemViewDelegate {

        /**
         * Set once from the constructor's dividerResId.
         */
        private int layoutId;

        public DividerSettingDelegate(int dividerResId) {
            layoutId = dividerResId;
        }

        @Override
        public int getItemViewLayoutId() {
            return layoutId;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return isDividerStyle((CommonSettingItem) item, position);
        }

        @Override
        public void convert(ViewHolder holder, Object item, int position) {
            convertDivider(holder, (CommonSettingItem) item, position);
        }

        public boolean isDividerStyle(CommonSettingItem item, int position) {
            return TextUtils.equals(item.getViewStyleType(), "divider");
        }

        /**
         * Styling and title are applied only when the row's root view is itself a TextView. Other
         * divider layouts are shown as inflated, with no title.
         */
        public void convertDivider(ViewHolder holder, CommonSettingItem item, int position) {
            View view = holder.getConvertView();
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                TextViewUtils.applyStyle(tv, TextStyleHelper.getCurrentStyle());
                tv.setText(item.getDisplayTitle());
            }
        }
    }

    private class MoneySettingDelegate implements ItemViewDelegate {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_setting_common_money;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return isMoneyStyle((CommonSettingItem) item, position);
        }

        @Override
        public void convert(ViewHolder holder, Object item, int position) {
            convertMoney(holder, (CommonSettingItem) item, position);
        }

        public boolean isMoneyStyle(CommonSettingItem item, int position) {
            return TextUtils.equals(item.getViewStyleType(), "money");
        }

        /**
         * Money rows show only the left icon, the title and the indicator arrow.
         */
        public void convertMoney(ViewHolder holder, CommonSettingItem item, int position) {
            showLeftImage(holder, item);
            holder.setText(R.id.leftTextView, item.getDisplayTitle());
            int isShowIndicator = item.getIsShowIndicator();
            // The indicator flag works the same way as the left image flag: -1 removes the arrow
            // from layout, 0 hides it but keeps its space so rows stay aligned, and any other
            // value shows it.
            if (isShowIndicator == -1) {
                holder.setVisibility(R.id.rightImageView, View.GONE);
            } else if (isShowIndicator == 0) {
                holder.setVisibility(R.id.rightImageView, View.INVISIBLE);
            } else {
                holder.setVisibility(R.id.rightImageView, View.VISIBLE);
            }
        }
    }

    private class NormalSettingDelegate implements ItemViewDelegate {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_setting_common_select;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return isNormalStyle((CommonSettingItem) item, position);
        }

        @Override
        public void convert(ViewHolder holder, Object item, int position) {
            convertNormal(holder, (CommonSettingItem) item, position);
        }

        public boolean isNormalStyle(CommonSettingItem item, int position) {
            return TextUtils.equals(item.getViewStyleType(), "normal");
        }

        public void convertNormal(ViewHolder holder, CommonSettingItem item, int position) {
            showLeftImage(holder, item);
            holder.setText(R.id.leftTextView, item.getDisplayTitle());
            showRedPoint(holder, item);
            // An empty string hides the secondary right text. The initial value of rightLeftString
            // is empty, so it stays hidden unless set.
            if (TextUtils.isEmpty(item.getRightLeftString())) {
                holder.setVisibility(R.id.rightLeftTextView, View.GONE);
            } else {
                holder.setVisibility(R.id.rightLeftTextView, View.VISIBLE);
                holder.setText(R.id.rightLeftTextView, item.getRightLeftString());
            }

            //右侧文字颜色
            TextView rightTextView = (TextView) holder.getView(R.id.rightTextView);
            // Rows are recycled, so once a custom colour is applied, getTextColors would no longer
            // return the layout's colours. The first bind of each view stores the original
            // ColorStateList in a tag, so later items without a custom colour can restore it.
            Object defaultColors = rightTextView.getTag(R.id.rightTextView);
            if (defaultColors == null) {
                defaultColors = rightTextView.getTextColors();
                rightTextView.setTag(R.id.rightTextView, defaultColors);
            }
            // A non-zero value is resolved as a colour resource through ContextCompat. Zero falls
            // back to the stored default colours.
            if (item.getRightTextViewColor() != 0) {
                holder.setTextColor(R.id.rightTextView, ContextCompat.getColor(context, item.getRightTextViewColor()));
            } else {
                rightTextView.setTextColor((ColorStateList) defaultColors);
            }
            // The right-hand text shows the item's description and is removed from layout when the
            // description is empty.
            if (TextUtils.isEmpty(item.getDesc())) {
                holder.setVisibility(R.id.rightTextView, View.GONE);
            } else {
                holder.setVisibility(R.id.rightTextView, View.VISIBLE);
                holder.setText(R.id.rightTextView, item.getDesc());
            }

            int isShowIndicator = item.getIsShowIndicator();
            if (isShowIndicator == -1) {
                holder.setVisibility(R.id.rightImageView, View.GONE);
            } else if (isShowIndicator == 0) {
                holder.setVisibility(R.id.rightImageView, View.INVISIBLE);
            } else {
                holder.setVisibility(R.id.rightImageView, View.VISIBLE);
            }
        }
    }

    /**
     * RedPoint.handleRedPointView decides how to show the item's red point on this text view.
     */
    private void showRedPoint(ViewHolder holder, CommonSettingItem item) {
        TextView textView = (TextView) holder.getView(R.id.redPointTextView);

        RedPoint.handleRedPointView(textView, item.getRedPoint());
    }

    /**
     * Shared by the switch, normal and money rows. The -1, 0 and other flag values map to GONE,
     * INVISIBLE and VISIBLE, as with the indicator.
     */
    protected void showLeftImage(final ViewHolder holder, CommonSettingItem item) {
        //显示的图片
        int showLeftImage = item.getShowLeftImage();
        ImageView imageView = (ImageView) holder.getView(R.id.leftImageView);
        if (showLeftImage == -1) {
            imageView.setVisibility(View.GONE);
        } else if (showLeftImage == 0) {
            imageView.setVisibility(View.INVISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            // The icon is loaded at a 24dp square from the item's URL, image or image id.
            int wh = ScreenUtils.dp2px(24.0F);
            ImageUrlBuilder.loadImage(imageView, item.getNormalPicUrl(), item.getNormalImage(), item.getNormalImageId(), wh, wh);
        }
    }

}
