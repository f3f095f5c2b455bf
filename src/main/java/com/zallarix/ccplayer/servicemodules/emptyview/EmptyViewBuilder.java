/*
 * Static factories that ask an EmptyViewProvider for a freshly inflated empty view, fill in its
 * icon, description, detail and click handling, and return it. When the provider returns null,
 * each factory returns null and touches nothing. Most paths go through EmptyView.bindEmptyView,
 * while createEmptyViewWithIcon and createServerErrorView set the child views themselves. Texts
 * come from EmptyTipsHelper and string resources, and connectivity chooses between the server and
 * network messages.
 */
package com.zallarix.ccplayer.servicemodules.emptyview;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.lib.network.api.NetworkUtil;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

/**
 * 构造各种空数据view
 */

public class EmptyViewBuilder {
    /**
     * @param description 描述
     * @param showSmall   是否显示详情文字
     */
    public static View createEmptyView(EmptyViewProvider provider, String description, boolean showSmall) {
        // An icon of 0 keeps whatever image the inflated layout has, and no click listener is set.
        return EmptyViewBuilder.createEmptyViewWithIcon(provider, 0, description, showSmall, null);
    }


    /**
     * @param icon          自定义icon
     * @param description   描述
     * @param showSmall     是否显示详情文字
     * @param clickListener 事件监听
     */
    public static View createEmptyViewWithIcon(EmptyViewProvider provider, int icon, String description, boolean showSmall, View.OnClickListener clickListener) {
        // The provider's view must contain iv_empty, tv_desc and tv_detail, because the lookups
        // below are used without null checks.
        View view = provider.reInflateEmptyView();
        if (view == null) {
            return null;
        } else {
            ImageView emptyImage = (ImageView) view.findViewById(R.id.iv_empty);
            // Zero or a negative value keeps the layout's own image.
            if (icon > 0) {
                emptyImage.setImageResource(icon);
            }
            TextView descText = (TextView) view.findViewById(R.id.tv_desc);
            descText.setVisibility(View.VISIBLE);
            // An empty description gives the default no-data text followed by the default
            // emoticon.
            if (TextUtils.isEmpty(description)) {
                descText.setText(EmptyTipsHelper.buildTips("", "", true));
            } else {
                descText.setText(description);
            }
            TextView smallText = (TextView) view.findViewById(R.id.tv_detail);
            // Only the visibility is set here, so the detail keeps the layout's own text.
            smallText.setVisibility(showSmall ? View.VISIBLE : View.GONE);
            view.setOnClickListener(clickListener);

            return view;
        }
    }


    /**
     * @param emptyType     是否是地理位置
     * @param descTxtString 大标题
     * @param originDesc    描述
     * @param descBuilder   描述
     */
    public static View createEmptyViewWithDetail(EmptyViewProvider provider, int emptyType, String descTxtString, String originDesc, SpannableStringBuilder descBuilder) {
        // customTips is true and the detail is empty, so bindEmptyView hides the detail text.
        return EmptyViewBuilder.createEmptyViewWithOptions(provider, emptyType, true, descTxtString, originDesc, descBuilder, "");
    }

    /**
     * With customTips, an empty descString becomes the default text and emoticon. A non-empty
     * descString gets defaultDescString appended when that is non-empty; for example, "A" and "B"
     * give "AB". Without customTips the string passes unchanged, and an empty one hides the
     * description. The icon is always icon_no, and the null listener clears clicks on the view.
     */
    public static View createEmptyViewWithOptions(EmptyViewProvider provider, int emptyType, boolean customTips, String descString, String defaultDescString, SpannableStringBuilder descBuilder, String showdetail) {
        View realView = provider.reInflateEmptyView();
        if (realView != null) {
            if (customTips) {
                if (TextUtils.isEmpty(descString)) {
                    descString = EmptyTipsHelper.buildTips("", "", true);
                } else if (!TextUtils.isEmpty(defaultDescString)) {
                    descString = EmptyTipsHelper.buildTips(descString, defaultDescString, true);
                }
            }
            EmptyView.bindEmptyView(realView, emptyType, R.drawable.icon_no, descString, descBuilder, showdetail, null);
            return realView;
        }
        return null;
    }


    /**
     * 无网络
     */
    public static View createNetworkErrorView(EmptyViewProvider provider, int emptyType, View.OnClickListener clickListener) {
        View realView = provider.reInflateEmptyView();
        if (realView != null) {
            String descString = EmptyTipsHelper.buildTips(AppInfoUtil.getStringSafe(R.string.no_connect_network_empty_tips), "...(｡•ˇ‸ˇ•｡)", true);
            String detail = AppInfoUtil.getStringSafe(R.string.network_error_empty_detail);
            // bindEmptyView only hides the detail view or sets its text, so the view is made
            // visible here first.
            TextView smallText = (TextView) realView.findViewById(R.id.tv_detail);
            smallText.setVisibility(View.VISIBLE);
            EmptyView.bindEmptyView(realView, emptyType, R.drawable.icon_no_network, descString, null, detail, clickListener);
            return realView;
        }
        return null;
    }

    /**
     * 无网络, with the retry as a Runnable that runs on a click of the view
     */
    public static View createNetworkErrorView(EmptyViewProvider provider, int emptyType, final Runnable retry) {
        // retry runs on every click. A null retry fails only when the view is clicked.
        return EmptyViewBuilder.createNetworkErrorView(provider, emptyType, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry.run();
            }
        });
    }

    /**
     * Shows only the detail line. Connectivity is read once, when the view is built, not on each
     * click.
     */
    public static View createServerErrorView(EmptyViewProvider provider, View.OnClickListener clickListener) {
        View view = provider.reInflateEmptyView();
        if (view == null) {
            return null;
        } else {
            ImageView emptyImage = (ImageView) view.findViewById(R.id.iv_empty);
            emptyImage.setImageResource(R.drawable.icon_no_network);
            TextView descText = (TextView) view.findViewById(R.id.tv_desc);
            descText.setVisibility(View.GONE);
            TextView detailText = (TextView) view.findViewById(R.id.tv_detail);
            detailText.setVisibility(View.VISIBLE);
            if (NetworkUtil.isConnected()) {
                detailText.setText(AppInfoUtil.getStringSafe(R.string.server_error));
            } else {
                detailText.setText(AppInfoUtil.getStringSafe(R.string.network_error_empty_detail));
            }
            view.setOnClickListener(clickListener);
            return view;
        }
    }


    /**
     * A view value of 1 shows the loading GIF, as in EmptyView.showEmptyState.
     */
    public static void showEmptyView(EmptyView emptyView, final int view, int visiable, View.OnClickListener listener) {
        emptyView.showEmpty(view, visiable, listener);
    }

    /**
     * reInflateEmptyView returns the view to fill, or null, in which case every factory returns
     * null.
     */
    public interface EmptyViewProvider {
        View reInflateEmptyView();
    }


}
