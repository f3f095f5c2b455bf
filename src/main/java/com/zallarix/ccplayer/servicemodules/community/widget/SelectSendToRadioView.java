/*
 * Two equal-width items built in code, side by side, that act as a two-choice radio: mCurrentIndex
 * 0 selects the first item and 1 the second. A click on the unselected item switches the index,
 * restyles both items through setSelectView and then calls OnRadioListener. A click on the
 * selected item does nothing, and setCurrentIndex restyles without notifying.
 */
package com.zallarix.ccplayer.servicemodules.community.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;

public class SelectSendToRadioView extends LinearLayout {

    private static final int BG_SELECT_COLOR = Color.parseColor("#14BB1B");
    private static final int BG_UN_SELECT_COLOR = Color.parseColor("#FFFFFF");
    private static final int TITLE_SELECT_COLOR = Color.parseColor("#FFFFFF");
    private static final int TITLE_UN_SELECT_COLOR = Color.parseColor("#333333");
    private static final int SUBTITLE_UN_SELECT_COLOR = Color.parseColor("#929292");

    private LinearLayout mPersonalHomeView;
    private LinearLayout mFamilyTrendView;


    OnRadioListener mOnRadioListener;

    public SelectSendToRadioView(Context context) {
        super(context);
        init();
    }

    public SelectSendToRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectSendToRadioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Expected to be 0 or 1. Any other value styles the second item as selected, yet
     * isPersonalHomeSelect and isFamilyTrendSelect both return false; index 2, for example,
     * highlights the second item but reports neither.
     */
    int mCurrentIndex = 0;
    private void init(){

        setOrientation(HORIZONTAL);

        // The first item is built selected, to match the starting index of 0.
        mPersonalHomeView = getItemView(true, "我的主页","所有帖子默认推送给粉丝");
        mFamilyTrendView = getItemView(false,"家族动态","家族动态内容根据家族限制显示");

        // Zero width with weight 1 splits the row's width equally between the two items; both
        // items share this one params object.
        LayoutParams layoutParams = new LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT, 1);

        addView(mPersonalHomeView,layoutParams);
        addView(mFamilyTrendView,layoutParams);

        setRadioListener();
    }

    /**
     * The title is added as child 0 and the subtitle as child 1, and setSelectView relies on that
     * order when it casts the children.
     */
    private LinearLayout getItemView(boolean select,String title,String subTitle){

        LinearLayout root = new LinearLayout(getContext());

        root.setBackgroundColor(select?BG_SELECT_COLOR:BG_UN_SELECT_COLOR);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView textView1 = new TextView(getContext());
        textView1.setTextSize(16);
        textView1.setTextColor(select?TITLE_SELECT_COLOR:TITLE_UN_SELECT_COLOR);
        textView1.setText(title);

        TextView textView2 = new TextView(getContext());
        textView2.setTextSize(12);
        textView2.setTextColor(select?TITLE_SELECT_COLOR:SUBTITLE_UN_SELECT_COLOR);
        textView2.setText(subTitle);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.CENTER;
        root.addView(textView1,params1);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER;
        params2.topMargin = ScreenUtils.dp2px(5);
        root.addView(textView2,params2);

        return root;
    }

    /**
     * Restyles the background and both texts; when selected, the subtitle takes the title's
     * selected colour, not its own unselected one.
     */
    private void setSelectView(LinearLayout layout,boolean select){
        layout.setBackgroundColor(select?BG_SELECT_COLOR:BG_UN_SELECT_COLOR);
        TextView textView1 = (TextView) layout.getChildAt(0);
        TextView textView2 = (TextView) layout.getChildAt(1);
        textView1.setTextColor(select?TITLE_SELECT_COLOR:TITLE_UN_SELECT_COLOR);
        textView2.setTextColor(select?TITLE_SELECT_COLOR:SUBTITLE_UN_SELECT_COLOR);
    }

    /**
     * The listener is called without a null check, so setOnRadioListener must run before the user
     * can switch items.
     */
    private void setRadioListener(){

        mPersonalHomeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mCurrentIndex == 1){
                    setCurrentIndex(0);
                    mOnRadioListener.onRadio();
                }
            }
        });

        mFamilyTrendView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mCurrentIndex == 0){
                    setCurrentIndex(1);
                    mOnRadioListener.onRadio();
                }
            }
        });

    }

    /**
     * Passing the current index again restyles the items but calls no listener.
     */
    public void setCurrentIndex(int index){
        mCurrentIndex = index;

        setSelectView((mCurrentIndex == 0)?mPersonalHomeView:mFamilyTrendView,true);
        setSelectView((mCurrentIndex == 0)?mFamilyTrendView:mPersonalHomeView,false);
    }

    public boolean isPersonalHomeSelect(){
        return (mCurrentIndex == 0);
    }

    public boolean isFamilyTrendSelect(){
        return (mCurrentIndex == 1);
    }


    public void setOnRadioListener(OnRadioListener listener){
        mOnRadioListener = listener;
    }

    public interface OnRadioListener{
        void onRadio();
    }
}
