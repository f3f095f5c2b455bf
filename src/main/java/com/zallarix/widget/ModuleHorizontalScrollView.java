/*
 * A horizontally scrolling strip that shows one fixed-width item, an icon over a title, for each
 * ModuleConfig and reports taps on it. Every constructor builds the single LinearLayout child
 * through initViews, and setData fills that child. Each item carries its ModuleConfig as its view
 * tag, and the click handler reads the tag back and passes it to the listener. The listener field
 * is read only when a tap happens, so it can be set before or after setData.
 */
package com.zallarix.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.community.models.ModuleConfig;
import com.zallarix.lib.showlargeimage.showimage.DensityUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.cyrovel.youxin.R;

import java.util.List;

public class ModuleHorizontalScrollView extends HorizontalScrollView {

    private LinearLayout itemContainer;
    /**
     * Converted once, when the class loads; every item is forced to this width whatever its layout
     * declares.
     */
    private static final int itemWidth = DensityUtil.dipToPx(79.0F);
    protected void initViews() {
        itemContainer = new LinearLayout(getContext());
        // Height comes from getLayoutHeight so a subclass can change it; the width fills the
        // scroll view.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,getLayoutHeight());
        params.gravity= Gravity.CENTER_VERTICAL;
        itemContainer.setOrientation(LinearLayout.HORIZONTAL);
        itemContainer.setGravity(Gravity.CENTER_VERTICAL);
        itemContainer.setLayoutParams(params);
        // A HorizontalScrollView takes a single direct child, so every item goes into
        // itemContainer instead.
        this.addView(itemContainer);
        setHorizontalScrollBarEnabled(false);
    }

    protected int getLayoutHeight(){
        return DensityUtil.dipToPx(95.0F);
    }

    protected View createItemView(ModuleConfig moduleConfig){
        // Inflated with no root, so the item has no LayoutParams until it is added to the
        // container in setData.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_module_tab_item,null);
        HeadImageView iconIv = (HeadImageView) v.findViewById(R.id.icon_iv);
        iconIv.setRoundMode(true);
        TextView titleTv = (TextView) v.findViewById(R.id.title_tv);
        titleTv.setText(moduleConfig.getTitle());
        // With an empty image address nothing is loaded and the icon keeps whatever the layout
        // gives it; otherwise the image is requested at 36dp square with img_default as the
        // fallback.
        if(!TextUtils.isEmpty(moduleConfig.getNewImag())){
            PicUrl picUrl = new PicUrl(moduleConfig.getNewImag());
            ImageUrlBuilder.displayImage(iconIv,picUrl,picUrl.getUrl(),R.drawable.img_default,DensityUtil.dipToPx(36.0F),DensityUtil.dipToPx(36.0F));
        }
        return v;
    }

    public void setData(List<ModuleConfig> data){
        if(data != null){
            // A null list leaves the current items as they are; an empty list clears them.
            itemContainer.removeAllViews();
            for (ModuleConfig moduleConfig : data){
                View v = createItemView(moduleConfig);
                v.setTag(moduleConfig);
                v.setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // With no listener set, taps do nothing.
                        if(itemClickListener != null){
                            itemClickListener.onClick((ModuleConfig)v.getTag());
                        }
                    }
                });
                itemContainer.addView(v);
                // The params exist only after addView, which gives the item LinearLayout params;
                // only the width is overridden.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
                params.width =itemWidth;
                v.setLayoutParams(params);
            }
        }
    }


    OnItemClickListener itemClickListener;

    public void setOnColumnItemClick(OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onClick(ModuleConfig column);
    }

    public ModuleHorizontalScrollView(Context context) {
        super(context);
        initViews();
    }

    public ModuleHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ModuleHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
