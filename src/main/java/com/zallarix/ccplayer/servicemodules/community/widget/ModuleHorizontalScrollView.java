/*
 * Shows a horizontally scrolling strip of module tabs built from ModuleConfig entries. init() adds
 * one horizontal LinearLayout as the scroll view's child, and setData() clears and refills it on
 * every call. Types 3, 4 and 5 are skipped, and every other entry becomes an item 79dp wide. A tap
 * on the item or its icon passes the item's ModuleConfig, taken from the view tag, to the
 * OnColumnItemClick callback.
 */
package com.zallarix.ccplayer.servicemodules.community.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.community.models.ModuleConfig;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.HeadImageView;
import com.cyrovel.youxin.R;

import java.util.List;

/**
 * 数据是 ModuleConfig
 */
public class ModuleHorizontalScrollView extends HorizontalScrollView {
    private static final int ITEM_WIDTH = ScreenUtils.dp2px(79);


    private LinearLayout radioGroupLinearLayout;

    public ModuleHorizontalScrollView(Context context) {
        super(context);
        init();
    }

    public ModuleHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ModuleHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    /**
     * Runs from every constructor. A subclass that overrides getLayoutHeight() is called before
     * its own fields are initialised, so the override must not depend on them.
     */
    protected void init() {
        radioGroupLinearLayout = new LinearLayout(getContext());
        // The row's height comes from getLayoutHeight(), 80dp by default.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getLayoutHeight());
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        radioGroupLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        radioGroupLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
        radioGroupLinearLayout.setLayoutParams(layoutParams);
        addView(radioGroupLinearLayout);
        setHorizontalScrollBarEnabled(false);
    }

    protected int getLayoutHeight() {
        return ScreenUtils.dp2px(80);
    }

    public void setData(List<ModuleConfig> groupItems) {
        if (groupItems == null || groupItems.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Each call rebuilds every item from scratch instead of reusing views.
        radioGroupLinearLayout.removeAllViews();

        for (ModuleConfig config : groupItems) {
            int type = config.getType();
            // types 3, 4 and 5 get no column item
            if (3 == type) {
                continue;
            } else if (4 == type) {
                continue;
            }else if(5 == type){
                continue;
            }
            View view = getColumnItemView(config);
            // The click handler reads the config back from the clicked view's tag rather than from
            // the loop variable.
            view.setTag(config);
            OnClickListener itemViewClick = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onColumnItemClick != null) {
                        onColumnItemClick.onClick((ModuleConfig) v.getTag());
                    }

                }
            };
            view.setOnClickListener(itemViewClick);
            View iconView = view.findViewById(R.id.icon_iv);
            // A tap on the icon hands the icon view to onClick, so it needs its own tag. Without
            // it, v.getTag() would return null and the callback would get a null config.
            iconView.setTag(config);
            iconView.setOnClickListener(itemViewClick);
            radioGroupLinearLayout.addView(view);

            // The params are read only after addView. LinearLayout swaps in
            // LinearLayout.LayoutParams in place of the FrameLayout-style params made during
            // inflation, which makes this cast valid.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = ITEM_WIDTH;
            view.setLayoutParams(layoutParams);
        }

    }

    protected View getColumnItemView(ModuleConfig config) {
        // Inflated with this view as the parent only to resolve the layout params. Attachment
        // happens later in setData.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_module_tab_item, this, false);
        HeadImageView iconImageView = (HeadImageView) view.findViewById(R.id.icon_iv);
        iconImageView.setCircle(true);
        TextView title = (TextView) view.findViewById(R.id.title_tv);
        title.setText(config.getTitle());
        // When the image URL is empty, nothing is loaded, and the icon keeps whatever the layout
        // gives it.
        if (!TextUtils.isEmpty(config.getNewImag())) {
            PicUrl picUrl = new PicUrl(config.getNewImag());
            ImageUrlBuilder.loadImage(iconImageView,
                    picUrl,
                    picUrl.getUrl(),
                    R.drawable.img_default,
                    ScreenUtils.dp2px(40),
                    ScreenUtils.dp2px(40)
            );
        }


        ImageView hotImageView = (ImageView) view.findViewById(R.id.hotImageView);

        // The badge is hidden when there is no badge URL. Otherwise it is loaded at 18dp with no
        // placeholder (0).
        if (TextUtils.isEmpty(config.getBadgeURL())) {
            hotImageView.setVisibility(GONE);
        } else {
            hotImageView.setVisibility(VISIBLE);
            ImageUrlBuilder.loadImage(hotImageView,
                    PicUrl.newPicUrl(config.getBadgeURL()),
                    config.getBadgeURL(),
                    0,
                    ScreenUtils.dp2px(18),
                    ScreenUtils.dp2px(18)
            );
        }
        return view;
    }

    public void setOnColumnItemClick(OnColumnItemClick onColumnItemClick) {
        this.onColumnItemClick = onColumnItemClick;
    }

    /**
     * Null until set. Item clicks then do nothing.
     */
    OnColumnItemClick onColumnItemClick;

    public interface OnColumnItemClick {
        public void onClick(ModuleConfig moduleConfig);
    }

}
