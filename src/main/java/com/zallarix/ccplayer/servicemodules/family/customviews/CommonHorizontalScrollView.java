/*
 * Horizontally scrolling row of equal-width item views whose content is filled in by an
 * ItemBinder. init places a single horizontal LinearLayout inside the scroll view, and bindItems
 * grows or shrinks that container's children to the list size before binding each child to its
 * item by index. Item width and layout id must be set before bindItems inflates new children,
 * because children already present keep the width and layout they were inflated with.
 */
package com.zallarix.ccplayer.servicemodules.family.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.cyrovel.youxin.R;

import java.util.List;

/**
 * 具备横向滑动能力的控件,具体的内容view在ItemBinder中绑定
 */
public class CommonHorizontalScrollView extends HorizontalScrollView{
    private int itemWidth;
    private LinearLayout container;
    /**
     * Computed once when the class loads as a quarter of the screen's shorter side; a 1080-pixel
     * shorter side gives 270.
     */
    private static final int defaultItemWidth = ScreenUtils.getShorterSide() / 4;
    private int layoutId;

    public CommonHorizontalScrollView(Context context) {
        super(context);
        itemWidth = defaultItemWidth;
        init();
    }

    public CommonHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemWidth = defaultItemWidth;
        init();
    }

    public CommonHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemWidth = defaultItemWidth;
        init();
    }

    /**
     * @param itemWidth 屏幕宽度等分的份数,每个item控件占一份
     */
    public void setItemWidth(int itemWidth) {
        // The argument is a divisor, not a width: 5 on a 1080-pixel shorter side stores 216, and 0
        // throws ArithmeticException from the integer division.
        this.itemWidth = ScreenUtils.getShorterSide()/itemWidth;
    }

    private int getLayoutId() {
        // Zero means no layout was set, so the default tab item layout is used.
        return layoutId == 0 ? R.layout.view_plusv_tab_item : layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    private void init(){
        container = new LinearLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setLayoutParams(params);
        // HorizontalScrollView accepts only one direct child, so every item goes into this
        // container rather than into the scroll view itself.
        addView(container);
        setHorizontalScrollBarEnabled(false);//去除控件的滚动条
    }

    /**
     * A null list leaves the current children untouched, while an empty list removes them all.
     * Children are reused: a 3-item list over 5 existing views removes the last 2 and rebinds the
     * first 3.
     */
    public <T> void bindItems(List<T> src, ItemBinder<T> binder){
        if(src != null) {
            int count = src.size();
            int childCount = container.getChildCount();
            if (count < childCount) {
                for (int i = 0; i < (childCount - count); i++) {
                    container.removeViewAt(container.getChildCount() - 1);//从最后一个开始移除
                }
            } else if (count > childCount) {
                for (int i = 0; i < (count - childCount); i++) {
                    // Inflating against this view supplies root layout params without attaching,
                    // since the item belongs in the container, not the scroll view.
                    View v = LayoutInflater.from(getContext()).inflate(getLayoutId(),this,false);
                    container.addView(v);
                    // The params are read only after addView, because the container converts the
                    // inflated params into LinearLayout params when it adopts the view, which this
                    // cast relies on.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
                    layoutParams.width = itemWidth;
                    v.setLayoutParams(layoutParams);
                }
            }

            // Every child is rebound on each call, reused ones included, so the binder must set
            // all view state it depends on; the index is the list position.
            for (int i = 0; i < count; i++) {
                binder.bind(container.getChildAt(i), src.get(i), i);
            }
        }
    }

    //设置内容容器的内边距
    public void setContainerPadding(int left, int top, int right, int bottom){
        container.setPadding(left, top, right, bottom);
    }

    /**
     * Called once per item on every bindItems call, with the child at the same index already
     * present in the container.
     */
    public interface ItemBinder<T>{

        /**
         * 给指定位置的子view绑定数据
         */
        void bind(View v, T item, int index);
    }
}
