/*
 * Shows a four-column grid of square game icons, with an optional delete badge on each. setGames
 * copies each game's icon URL into the inherited images list and hands it to setData.
 * updateItemViews then binds child i to entry i. Taps are matched to an index through the item
 * parent's view id. Deleting removes the entry at that index from both images and games, rebuilds
 * the grid through setGames and reports the removed game. Both lists must stay index-aligned for
 * taps to hit the right game.
 */
package com.zallarix.ccplayer.servicemodules.trends.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.lib.showlargeimage.showimage.DisplayUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.widget.ScaleImageView;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

public class EditGameView extends GridImageView {
    private List<BaseGame> games;
    private boolean showDeleteImage = false;
    /**
     * When true, tapping an icon deletes it instead of reporting a click.
     */
    private boolean hotGame = false;//是否是热门游戏列表内容

    public EditGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initItemSize();
    }

    private void initItemSize() {
        columnCount = 4;
        // Four columns share the screen width minus 24dp of margins and three 2dp gaps. At 1080px
        // width and density 3: (1080 - 72 - 18) / 4 = 247.5, truncated to 247px, used for both
        // width and height.
        itemWidth = itemHeight = (int) ((DisplayUtil.getScreenWidth() - DisplayUtil.dip2px(24.0F) -
                DisplayUtil.dip2px(2.0F) * (columnCount - 1)) / (columnCount * 1.0f));
    }

    public void setGames(List<BaseGame> games) {
        this.games = games;
        // With a null list, games becomes null but images keeps its previous contents, and setData
        // still receives those.
        if (games != null) {
            int length = games.size();
            List<PicUrl> tempImages = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                BaseGame game = games.get(i);
                tempImages.add(game.getGIconPicUrl());
            }
            this.images = tempImages;
        }
        setData(images);
    }

    /**
     * Left empty, so item size stays as computed in initItemSize whatever the count.
     */
    @Override
    protected void setSize(List<PicUrl> tempImages) {
        //do nothing
    }

    @Override
    protected int getItemCount(List<PicUrl> tempImages) {
        return tempImages.size();
    }

    @Override
    protected void bindItemViewListeners(View itemView, int position) {
        View photoImageView = itemView.findViewById(R.id.iv_photo);
        View deleteIv = itemView.findViewById(R.id.iv_delete);
        photoImageView.setOnClickListener(this);
        deleteIv.setOnClickListener(this);
    }

    @Override
    protected View createItemView() {
        View itemView = inflate(getContext(), R.layout.item_publish_photo, null);
        ScaleImageView photoImageView = (ScaleImageView) itemView.findViewById(R.id.iv_photo);
        photoImageView.setScaleEnabled(true);
        photoImageView.setImageResource(R.drawable.lose_img);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) photoImageView.getLayoutParams();
        // The icon is the cell side less 9dp, leaving room for the delete badge; with a 247px cell
        // at density 3 that is 220px.
        param.width = param.height = (itemWidth - DisplayUtil.dip2px(9.0F));
        photoImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        View deleteIv = itemView.findViewById(R.id.iv_delete);
        deleteIv.setBackgroundResource(R.drawable.shequ_btn_del);

        return itemView;
    }

    @Override
    public void updateItemViews(List<PicUrl> tempImages) {
        int size = getItemCount(tempImages);
        for (int position = 0; position < size; position++) {
            // Children are looked up by index, so the grid must already hold at least as many
            // children as tempImages has entries.
            ImageView photoImageView = (ImageView) getChildAt(position).findViewById(R.id.iv_photo);
            int scale = itemWidth - DisplayUtil.dip2px(9.0F);
            ((ScaleImageView)photoImageView).setImageSize(scale, scale);
            View deleteIv = getChildAt(position).findViewById(R.id.iv_delete);
            // A single icon asks getUrlByScreenSize for its single-image variant.
            boolean isSingle = size == 1;
            PicUrl url = tempImages.get(position);
            String urlStr = url.getUrlByScreenSize(isSingle, true, ImageUrlBuilder.PicType.DYNAMIC);
            // showDeleteImage is read only here, so a change through setShowDeleteImageView shows
            // on the next bind.
            deleteIv.setVisibility(showDeleteImage ? VISIBLE : GONE);
            ImageUrlBuilder.loadImage(photoImageView, url, urlStr, R.drawable.lose_img, scale, scale, false);
        }
    }

    public void setHotGame(boolean hotGame) {
        this.hotGame = hotGame;
    }

    @Override
    public void onClick(View v) {
        View parent = (View) v.getParent();
        // Item parents carry ids offset from baseViewId: with baseViewId 1000, a parent id of 1002
        // gives position 2.
        int position = parent.getId() - baseViewId;
        int size = images.size();
        // Taps on positions beyond the current list are dropped.
        if (position < size) {
            // In the hot-game list a photo tap deletes just like the delete badge.
            if (v.getId() == R.id.iv_delete ||
                    (v.getId() == R.id.iv_photo && hotGame)) {
                images.remove(position);
                BaseGame game = games.remove(position);
                // setGames rebuilds images from the shortened games list, so both lists again have
                // the same length before the listener is told.
                setGames(games);
                if (deleteListener != null) {
                    deleteListener.onGameDeleted(game);
                }
            } else if (v.getId() == R.id.iv_photo && !hotGame) {
                if (onItemClickListener != null) {
                    // No AdapterView is passed, and the position doubles as the id.
                    onItemClickListener.onItemClick(null, v, position, position);
                }
            }
        }
    }

    /**
     * Despite the setter's name, this listener only hears deletions.
     */
    private OnGameDeleteListener deleteListener;

    public void setOnGameClickListener(OnGameDeleteListener listener) {
        deleteListener = listener;
    }
    
    public void setShowDeleteImageView(boolean show){
        showDeleteImage = show;
    }

    public interface OnGameDeleteListener {
        void onGameDeleted(BaseGame game);
    }
}
