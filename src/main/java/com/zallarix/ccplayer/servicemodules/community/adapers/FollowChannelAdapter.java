/*
 * Lists followed channels as icon and name rows, with one highlighted selection tracked by
 * mCurrentIndex. setCurrentIndex and setData both call notifyDataSetChanged, so convert recolors
 * the name and toggles the mark and select icon. setSelectChannel maps a channel id to an index.
 */
package com.zallarix.ccplayer.servicemodules.community.adapers;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.adapter.listview.CommonAdapter;
import com.base.adapter.listview.ViewHolder;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.roundedimageview.RoundedImageView;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

public class FollowChannelAdapter extends CommonAdapter<Game> {

    /**
     * 图标的大小
     */
    private static final int ICON_SIZE = ScreenUtils.dp2px(70);

    /**
     * 当前选择的小类号
     */
    private int mCurrentIndex = 0;

    public FollowChannelAdapter(Context context, int layoutResId, List<Game> data) {
        super(context, layoutResId, data);
    }

    /**
     * Shows a newer list of channels in place of the one shown.
     */
    public void setData(List<Game> data) {
        // A null list is replaced with an empty one, so later reads of datas do not hit null.
        datas = data != null ? data : new ArrayList<Game>();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder helper, Game item, int position) {
        RoundedImageView iconImageView = helper.getView(R.id.iconImageView);
        TextView nameTextView = helper.getView(R.id.nameTextView);
        View markView = helper.getView(R.id.markView);
        ImageView selectIconIv = helper.getView(R.id.selectIconIv);
        ImageUrlBuilder.displayImage(iconImageView, item.getGIconPicUrl(),
                item.getGIconPicUrl().getUrlBySize(ICON_SIZE, ImageUrlBuilder.PicType.TIEBA),
                R.drawable.img_default, ICON_SIZE, ICON_SIZE);

        nameTextView.setText(item.getGName());
        nameTextView.setTextColor(AppInfoUtil.getColor(
                (mCurrentIndex == position) ? R.color.channel_name_select_color : R.color.cl_33));

        // The mark and select icon are set on every row, shown on the selected row and hidden
        // elsewhere, so recycled rows drop a stale highlight.
        markView.setVisibility((mCurrentIndex == position) ? View.VISIBLE : View.GONE);
        selectIconIv.setVisibility((mCurrentIndex == position) ? View.VISIBLE : View.GONE);
    }

    public void setCurrentIndex(int index) {
        mCurrentIndex = index;
        notifyDataSetChanged();
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    /**
     * 获取当前选择的小类
     */
    public Game getSelectChannel() {
        // A negative index yields null rather than an item.
        return mCurrentIndex >= 0 ? getItem(mCurrentIndex) : null;
    }

    public void setSelectChannel(int channelId) {
        List<Game> games = getData();
        if (games != null) {
            int size = games.size();
            // A linear search for the first game whose id matches. For example, ids [5, 8, 12] and
            // channelId 8 select index 1.
            for (int i = 0; i < size; i++) {
                Game item = games.get(i);
                if (item.getGId() == channelId) {
                    setCurrentIndex(i);
                    return;
                }
            }
            // An unknown id falls back to the first row, so channelId 9 above selects index 0. A
            // null list leaves the selection unchanged.
            setCurrentIndex(0);
        }
    }
}
