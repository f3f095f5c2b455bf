/*
 * Supplies the views for a draggable grid of game icons, each cell showing a game's name and icon,
 * plus a delete button in edit mode. The drag grid drives hideView, swapView and showHideView,
 * which share hidePosition to keep the dragged item's cell collapsed while the backing list is
 * reordered in place. An add animation runs in three steps. setAddAnimation records the target
 * index, the moving view and a listener; the next rebind hides the target cell and keeps it as
 * toView; startAddAnimation then slides the moving view onto it, and all of this state is reset
 * when the slide ends.
 */
package com.zallarix.ccplayer.servicemodules.community.customviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.lib.showlargeimage.showimage.DisplayUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.ListUtil;
import com.zallarix.util.Logger2;
import com.zallarix.widget.DragGridView.DragGridAdapter;
import com.zallarix.widget.ScaleImageView;
import com.cyrovel.youxin.R;

import java.util.List;

public class IconGridViewAdapter extends BaseAdapter implements DragGridAdapter {

    private LayoutInflater inflater;
    /**
     * Backing list, stored by reference from the constructor or setData and handed out by getList;
     * swapView and removeView change it in place, so it must be mutable.
     */
    private List<BaseGame> list;

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    OnDeleteListener mOnDeleteListener;

    /**
     * Position whose cell is laid out GONE; INVALID_POSITION means every cell is shown.
     */
    int hidePosition = AbsListView.INVALID_POSITION;

    private volatile boolean isCanEdit = false;

    /**
     * Rebinds only when the mode actually changes, since delete-button visibility depends on this
     * flag.
     */
    public void setCanEdit(boolean isCanEdit) {
        if (this.isCanEdit != isCanEdit) {
            notifyDataSetChanged();
        }
        this.isCanEdit = isCanEdit;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        mOnDeleteListener = listener;
    }

    public IconGridViewAdapter(Context context, List<BaseGame> gamelist) {
        list = gamelist;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Game id whose delete button stays hidden in edit mode; -1 until set.
     */
    private int nowGid = -1;

    public void setNowGid(int gid) {
        this.nowGid = gid;
    }

    /**
     * Replaces the list without notifying; callers must call notifyDataSetChanged themselves.
     */
    public void setData(List<BaseGame> gamelist) {
        list = gamelist;
    }

    @Override
    public BaseGame getItem(int position) {
        return ListUtil.get(list, position);
    }

    /**
     * Ids are positions, so an item's id changes after a swap or a removal.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<BaseGame> getList() {
        return list;
    }

    /**
     * Reuses the holder kept in a recycled view's tag, so view lookups run once per inflated cell.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_game_icon, parent, false);
            holder = new ViewHolder();
            holder.findViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindData(position);
        return convertView;
    }

    /**
     * Changes the list without notifying the grid.
     */
    public void removeView(int position) {
        ListUtil.remove(list, position);
    }

    @Override
    public void hideView(int pos) {
        hidePosition = pos;
        Logger2.debug("hideView", "hidePosition=" + hidePosition);
        notifyDataSetChanged();
    }

    @Override
    public void showHideView() {
        hidePosition = AbsListView.INVALID_POSITION;
        Logger2.debug("showHideView", "hidePosition=" + hidePosition);
        notifyDataSetChanged();
    }

    /**
     * Moves the dragged item by inserting it at its new place first and then removing the
     * original, whose index shifts by one when the insert lands before it. With [A,B,C,D,E] and 1
     * to 3, adding at 4 gives [A,B,C,D,B,E] and removing 1 gives [A,C,D,B,E]. With 3 to 1, adding
     * at 1 gives [A,D,B,C,D,E] and removing 4 gives [A,D,B,C,E]. hidePosition follows the item to
     * destPos, even when both positions are equal.
     */
    @Override
    public void swapView(int draggedPos, int destPos) {
        if (draggedPos < destPos) {
            list.add(destPos + 1, this.getItem(draggedPos));
            list.remove(draggedPos);
        } else if (draggedPos > destPos) {
            list.add(destPos, this.getItem(draggedPos));
            list.remove(draggedPos + 1);
        }
        hidePosition = destPos;
        Logger2.debug("swapView", "hidePosition=" + hidePosition);
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public ScaleImageView icon;
        public TextView name;
        public ImageView del;
        public View root;

        /**
         * Runs once per inflated cell, so the shared click listener is attached here and not on
         * every bind.
         */
        public void findViews(View root) {
            this.root = root;
            icon = (ScaleImageView) root.findViewById(R.id.item_gicon);
            name = (TextView) root.findViewById(R.id.item_gname);
            del = (ImageView) root.findViewById(R.id.item_del);
            del.setOnClickListener(delClickListener);
        }

        /**
         * Each branch sets root visibility explicitly, because a recycled view may still carry a
         * hidden or invisible state from another position.
         */
        public void bindData(final int position) {
            if (position != hidePosition) {
                // The delete listener reads this tag back as the position to report.
                del.setTag(position);
                root.setVisibility(View.VISIBLE);
                final BaseGame game = list.get(position);
                name.setText(game.getGName());
                ImageUrlBuilder.loadImage(icon, game.getGIconPicUrl(), game.getGIcon(),
                        R.drawable.img_default, DisplayUtil.dpToPx(51.0F), DisplayUtil.dpToPx(51.0F), 10.0F);
                if (isCanEdit) {
                    // No delete button when only one game is left or for the game whose id matches
                    // nowGid.
                    if (list.size() > 1) {
                        if (game.getGId() != nowGid) {
                            del.setVisibility(View.VISIBLE);
                        } else {
                            del.setVisibility(View.GONE);
                        }
                    } else {
                        del.setVisibility(View.GONE);
                    }
                } else {
                    del.setVisibility(View.GONE);
                }
                Logger2.debug("bindData1 hidePosition", "position=" + position + ",addIndex=" + addIndex + ",hidePosition=" + hidePosition);
                // While an add animation is pending, the target cell stays invisible but keeps its
                // space, and becomes toView so the animation knows where to land.
                if (position == addIndex && animView != null) {
                    root.setVisibility(View.INVISIBLE);
                    toView = root;
                }
            } else {
                Logger2.debug("bindData2 hidePosition", "position=" + position + ",addIndex=" + addIndex + ",hidePosition=" + hidePosition);
                // The cell at hidePosition is collapsed instead of bound.
                root.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shared by every delete button; the position comes from the tag set in bindData.
     */
    private View.OnClickListener delClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (null != mOnDeleteListener) {
                mOnDeleteListener.onDelete((Integer) v.getTag());
            }
        }
    };
    // 添加动画
    View toView;
    private Animation nowAnim;
    /**
     * Position of the cell hidden during an add animation; INVALID_POSITION when none is pending.
     */
    int addIndex = AdapterView.INVALID_POSITION;
    Animation.AnimationListener animListener;

    // 从 fromView 平移到 toView 的动画
    public void startAddAnimation(View fromView) {
        // Does nothing unless setAddAnimation supplied a view and a rebind has set toView. Offsets
        // are taken relative to animView's own window location, because a TranslateAnimation moves
        // a view from where it is laid out. For example, animView at (0,100), fromView at (20,300)
        // and toView at (200,150) give x from 20 to 200 and y from 200 to 50.
        if (fromView != null && animView != null && toView != null) {
            int[] startArrs = new int[2];
            animView.getLocationInWindow(startArrs);

            int[] fromArrs = new int[2];
            fromView.getLocationInWindow(fromArrs);

            int[] toArrs = new int[2];
            toView.getLocationInWindow(toArrs);

            nowAnim = new TranslateAnimation
                    (
                            fromArrs[0] - startArrs[0],
                            toArrs[0] - startArrs[0],
                            fromArrs[1] - startArrs[1],
                            toArrs[1] - startArrs[1]
                    );
            // A 300 ms slide that eases in and out.
            nowAnim.setDuration(300);
            nowAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            nowAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (null != animListener)
                        animListener.onAnimationStart(animation);
                }

                // Reveals the real cell, clears all animation and drag state, then rebinds so no
                // cell stays hidden.
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (null != animListener)
                        animListener.onAnimationEnd(animation);
                    if (toView != null)
                        toView.setVisibility(View.VISIBLE);
                    addIndex = AdapterView.INVALID_POSITION;
                    hidePosition = AbsListView.INVALID_POSITION;
                    Logger2.debug("onAnimationEnd", "hidePosition=" + hidePosition);
                    animView = null;
                    toView = null;
                    notifyDataSetChanged();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    if (null != animListener)
                        animListener.onAnimationRepeat(animation);
                }
            });
            // Attaching alone does not begin the animation; start() sets it to begin on the next
            // drawn frame.
            animView.setAnimation(nowAnim);
            nowAnim.start();
        }
    }

    /**
     * View moved by the add animation; cleared when the animation ends.
     */
    View animView;

    /**
     * <p> 添加动画
     *
     * @param index    用于标示正在动画中的游戏 Item 不显示
     * @param animView 用于显示动画的 View
     * @param listener 用于动画的监听行为
     */
    public void setAddAnimation(int index, View animView, Animation.AnimationListener listener) {
        // Takes effect on the next rebind, which hides the cell at index and records it as toView
        // for startAddAnimation.
        addIndex = index;
        this.animView = animView;
        this.animListener = listener;
    }

    /**
     * <p> 重置隐藏 itemView
     */
    public void resetHidePosition() {
        // Does not notify, so cells keep their current visibility until the next rebind.
        hidePosition = AbsListView.INVALID_POSITION;
        Logger2.debug("resetHidePosition", "hidePosition=" + hidePosition);
    }

}
