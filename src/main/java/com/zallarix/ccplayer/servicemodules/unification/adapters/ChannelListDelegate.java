/*
 * Renders a "channelList" entry as a horizontally scrolling strip of channel cells.
 * bindChannelList sets the strip's cell layout, then hands it the children and a
 * ChannelListCallback, which calls back into bindChannel for each cell. Each cell shows the
 * channel icon, name and red-point count. It also carries the Game under the layoutId key for the
 * shared click listener.
 */
package com.zallarix.ccplayer.servicemodules.unification.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.adapters.listview.common.ViewHolder;
import com.zallarix.ccplayer.servicemodules.RedPoint;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.family.customviews.CommonHorizontalScrollView;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonChildrenModel;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.ScaleImageView;
import com.cyrovel.youxin.R;

public class ChannelListDelegate extends ChildrenDelegate {
    /**
     * Package-private so ChannelListCallback can read it; four cells fill the shorter screen side
     * minus 40 dp.
     */
    int itemWidth;

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindChannelList(holder, (CommonChildrenModel) item, position);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isChannelListType((CommonChildrenModel) item, position);
    }

    public ChannelListDelegate(Context context, int layoutId, View.OnClickListener clickListener) {
        super(context, layoutId, clickListener);
        // For example, 1080 px wide at density 3 gives (1080 - 120) / 4 = 240 px per cell.
        itemWidth = (ScreenUtils.getShorterSide() - ScreenUtils.dp2px(40.0F)) / 4;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_explore_horizontal_scroll;
    }

    public boolean isChannelListType(CommonChildrenModel model, int position) {
        return TextUtils.equals(model.getType(), "channelList")
                && model.hasList();
    }

    public void bindChannelList(ViewHolder holder, CommonChildrenModel model, int position) {
        CommonHorizontalScrollView horizontalView = holder.getView(R.id.horizontal_view);
        // Uses the same cell layout as ChannelGridDelegate, so bindChannel finds the same icon,
        // name and red-point view ids.
        horizontalView.setLayoutId(R.layout.item_view_channel);
        horizontalView.bindItems(model.getChildrenList(), new ChannelListCallback(this));
    }

    /**
     * The int parameter is the pixel size for the icon URL and the load dimensions, not a list
     * index; the callback passes itemWidth.
     */
    void bindChannel(View view, Game game, int position) {
        ScaleImageView iconView = (ScaleImageView) view.findViewById(R.id.iconImageView);
        TextView nameView = (TextView) view.findViewById(R.id.nameTextView);
        TextView redPointView = (TextView) view.findViewById(R.id.redPointTextView);

        ImageUrlBuilder.loadImage(iconView, game.getGIconPicUrl(), game.getGIconPicUrl().
                        getUrlBySize(position, ImageUrlBuilder.PicType.TIEBA), R.drawable.img_default,
                position, position);
        nameView.setText(game.getGName());
        RedPoint.handleRedPointView(redPointView, game.getCount());
        view.setTag(layoutId, game);
        view.setOnClickListener(clickListener);
    }
}
