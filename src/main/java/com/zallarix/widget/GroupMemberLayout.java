/*
 * Lays out one horizontal, right-gravity row of fixed-size member views. It adds only as many as
 * fit the width from getMyWith, and keeps removed views in a pool for reuse. setData is the entry
 * point: it grows or shrinks the children to match the list, rebuilds memberData, and puts a
 * GroupMemberClickListener on each child's R.id.mem_iv and R.id.more_tv. It then calls the
 * notifyDataChanged hook, which subclasses override. setRejectTouchEvent lets the layout swallow
 * touches before children see them.
 */
package com.zallarix.widget;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.cyrovel.youxin.R;

import java.util.ArrayList;

/**
 * 组成员集合显示视图
 */
public class GroupMemberLayout extends LinearLayout {
    private static final int MEMBER_PADDING = 10;// 左右边距
    protected Context context;
    protected int maxRows;
    private int maxPerRow = 4;
    /**
     * Side length of each child, in the units passed to ScreenUtils.dp2px; init sets it to 45.
     */
    int itemSize;//每个成员视图的大小
    protected int itemCount;//集合内成员个数
    /**
     * Views detached when the list shrinks; setData reattaches them before inflating new ones.
     */
    private ArrayList<View> recycledViews = new ArrayList<View>();
    /**
     * Set when setData stops adding because the next child would not fit the row width.
     */
    protected boolean full = false;
    AdapterView.OnItemClickListener onItemClickListener;
    //数据集合
    ArrayList<ArrayMap<String, Object>> memberData = new ArrayList<ArrayMap<String, Object>>();
    private boolean rejectTouchEvent = false;

    public GroupMemberLayout(Context context) {
        super(context);
        init(context);
    }

    public GroupMemberLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GroupMemberLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    protected void init(Context context) {
        this.context = context;
        setGravity(Gravity.RIGHT);
        setOrientation(HORIZONTAL);
        setPadding(ScreenUtils.dp2px(MEMBER_PADDING), 0, ScreenUtils.dp2px(MEMBER_PADDING), 0);
        itemSize = 45;
    }

    /**
     * Row width budget: the screen's shorter side minus dp2px(133).
     */
    protected int getMyWith() {
        return ScreenUtils.getShorterSide() - ScreenUtils.dp2px(133);
    }

    public void setData(ArrayList<ArrayMap<String, Object>> memberData) {
        this.itemCount = memberData.size();
        if (getChildCount() == memberData.size()) {
        } else {
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(itemSize),
                    ScreenUtils.dp2px(itemSize));
            int myWith = getMyWith();
            if (getChildCount() < memberData.size()) {
                int childCount = memberData.size() - getChildCount();
                // The pool is used only when it holds more views than are missing; with exactly
                // enough or fewer, every missing view is inflated new and the pool stays as it is.
                if (childCount < recycledViews.size()) {
                    for (int i = 0; i < childCount; i++) {
                        // Width the row would need with one more child: n+1 items and n+2 gaps.
                        // With n = 3, itemSize 45 and padding 10, that is 4*45 + 5*10 = 230 before
                        // dp2px; at or above getMyWith, adding stops.
                        int length = ScreenUtils.dp2px((getChildCount() + 1) * itemSize + (getChildCount() + 2) * MEMBER_PADDING);
                        if (length >= myWith) {
                            full = true;
                            break;
                        }

                        // mParams is shared and copied on each addView, so the first child gets no
                        // left margin and every later one gets one gap.
                        if (getChildCount() > 0) {
                            mParams.leftMargin = ScreenUtils.dp2px(MEMBER_PADDING);
                        }
                        addView(recycledViews.remove(0), new LinearLayout.LayoutParams(mParams));
                    }
                } else {
                    for (int i = 1; i <= childCount; i++) {
                        int length = ScreenUtils.dp2px((getChildCount() + 1) * itemSize + (getChildCount() + 2) * MEMBER_PADDING);
                        if (length < myWith) {
                            if (getChildCount() > 0) {
                                mParams.leftMargin = ScreenUtils.dp2px(MEMBER_PADDING);
                            }
                            addView(createMemberView(), new LinearLayout.LayoutParams(mParams));
                        } else {
                            full = true;
                            break;
                        }
                    }
                }
            } else {
                int childCount = getChildCount();
                // Each pass removes the child at index memberData.size(), so trailing children are
                // detached one by one and pooled.
                for (int i = memberData.size(); i < childCount; i++) {
                    View view = getChildAt(memberData.size());
                    removeView(view);
                    recycledViews.add(view);
                }
            }
        }

        //以index作为监听回调接口的参数
        this.memberData.clear();
        for (int i = 0; i < getChildCount(); i++) {
            // The last visible slot maps to the final list entry unless this is a PwZanLayout, so
            // a list cut short by width still shows its last item there.
            if (i == getChildCount() - 1 && !(this instanceof PwZanLayout)) {//更多
                this.memberData.add(memberData.get(memberData.size() - 1));
            } else {
                this.memberData.add(memberData.get(i));
            }
            // The listener gets the caller's list and the slot index i, not the rebuilt memberData
            // field.
            GroupMemberClickListener listener = new GroupMemberClickListener(this, i, memberData);

            View iv = getChildAt(i).findViewById(R.id.mem_iv);
            View tv = getChildAt(i).findViewById(R.id.more_tv);
            iv.setOnClickListener(listener);
            tv.setOnClickListener(listener);
        }
        notifyDataChanged();
    }

    protected View createMemberView() {
        // Inflated with no parent and left INVISIBLE, so it keeps its place in the row; nothing in
        // this class makes it visible.
        View v = LayoutInflater.from(context).inflate(R.layout.army_member_v, null);
        v.setVisibility(View.INVISIBLE);
        return v;
    }

    /**
     * 基类暂时无法通用 子类有需求的重写此方法
     */
    public void notifyDataChanged() {

    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setRejectTouchEvent(boolean rejectTouchEvent) {
        this.rejectTouchEvent = rejectTouchEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While set, every touch stream is intercepted here, so children and their click listeners
        // receive none.
        if (rejectTouchEvent) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
