/*
 * Base layout for recommend list items. A vertical container holds, in order: a hidden top-sign
 * row, an optional top area, the title and expandable content text, optional middle and bottom
 * areas, and a shared bottom row. Subclasses fill the areas by overriding the add hooks, which
 * initView calls during construction, and finish setup in onInitialized. setTitle and setContent
 * hide their view on empty text, and otherwise show it and pass the keyword along.
 */
package com.zallarix.ccplayer.servicemodules.recommend.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.widget.SearchTextView;
import com.zallarix.widget.text.ExpandLongTextView;
import com.zallarix.widget.util.StringUtil;
import com.cyrovel.youxin.R;

public class BaseRecommendView extends RelativeLayout {

    protected LinearLayout contentLayout;
    protected View topSignView;
    protected TextView topSignTextView;
    protected View topSignCloseView;
    protected View topSignMoreView;
    protected View topSignDividerView;
    protected View baseView;
    protected SearchTextView titleView;
    protected ExpandLongTextView contentView;

    public BaseRecommendView(Context context) {
        super(context);
        initView();
    }

    public BaseRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BaseRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The hooks run from the constructor chain, before a subclass's own field initializers have
     * executed, so overrides must not rely on subclass instance fields.
     */
    protected void initView() {
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundResource(R.drawable.community_item_press_bg);
        contentLayout.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addTopSignView(contentLayout);
        addTopArea(contentLayout);
        // Inflating with a root attaches the layout to contentLayout and returns contentLayout
        // itself. The following lookups therefore search the whole container built so far.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.recommend_text_item_layout, contentLayout);
        baseView = view.findViewById(R.id.baseView);
        titleView = (SearchTextView) view.findViewById(R.id.titleTv);
        contentView = (ExpandLongTextView) view.findViewById(R.id.contentTv);
        // The text width is the screen's shorter side minus 31dp; for example, at density 3 on a
        // 1080px side, 1080 - 93 = 987px.
        contentView.setLayoutWidth(ScreenUtils.getShorterSide() - ScreenUtils.dp2px(31f));
        contentView.setMaxLines(2);
        addMiddleArea(contentLayout);
        addBottomArea(contentLayout);
        LayoutInflater.from(getContext()).inflate(R.layout.recommend_bottom_item_layout, contentLayout);
        // The container is added only after every hook has filled it, so onInitialized runs with
        // all child views in place.
        addView(contentLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        onInitialized();
    }

    protected void addTopSignView(ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.recommend_top_sign_item_layout, parent);
        topSignView = view.findViewById(R.id.topSignView);
        topSignTextView = (TextView) view.findViewById(R.id.topSignTv);
        topSignCloseView = view.findViewById(R.id.topSignCloseIv);
        topSignMoreView = view.findViewById(R.id.topSignMoreTv);
        topSignDividerView = view.findViewById(R.id.topSignDivider);
        // The top-sign row starts hidden; nothing in this class makes it visible again.
        topSignView.setVisibility(GONE);
    }

    protected void addTopArea(ViewGroup parent) {
    }

    protected void addMiddleArea(ViewGroup parent) {
    }

    protected void addBottomArea(ViewGroup parent) {
    }

    /**
     * setExtView and setOnItemClickListener do nothing in this class, so calling them on a plain
     * BaseRecommendView has no effect.
     */
    public void setExtView(ExtInfoCallback extView) {
    }

    protected void onInitialized() {
    }

    public void setTitle(String title, String keyWord) {
        // The null checks make both setters no-ops when the inflated layout lacks the view.
        if (titleView != null) {
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(GONE);
            } else {
                titleView.setVisibility(VISIBLE);
                titleView.setKeywordText((CharSequence) title, keyWord);
            }
        }
    }

    public void setContent(String content, String keyWord) {
        if (contentView != null) {
            if (StringUtil.isEmpty(content)) {
                contentView.setVisibility(GONE);
            } else {
                contentView.setVisibility(VISIBLE);
                contentView.setExpandableText(content, keyWord);
            }
        }
    }

    public TextView getTitleTv() {
        return titleView;
    }

    public ExpandLongTextView getContentTv() {
        return contentView;
    }

    public void setOnItemClickListener (View.OnClickListener listener) {

    }
}
