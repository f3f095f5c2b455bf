/*
 * setModules rebuilds the row from scratch. Each image gets zero width and weight 1, so the width
 * left after the gaps is split equally among the images. Each image shows a placeholder first and
 * loads the module's picture only when the module has an image address. Each image carries its own
 * click listener, built from this layout and its module, and setOnModuleClickListener sets the
 * listener field that this layout keeps.
 */
package com.zallarix.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.community.models.ModuleConfig;
import com.zallarix.lib.showlargeimage.showimage.DensityUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.cyrovel.youxin.R;

import java.util.List;

/**
 * A row of module images that share the width equally, however many modules there are; a tap on
 * one reports its module.
 */
public class DynamicImageLayout extends LinearLayout {

    /** Told the module whose image was tapped. */
    public interface OnModuleClickListener {
        void onModuleClick(ModuleConfig config);
    }

    OnModuleClickListener moduleClickListener;

    public DynamicImageLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public DynamicImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** One image per module, in order; null or empty clears the row. */
    public void setModules(List<ModuleConfig> modules) {
        // Old images are removed first, so a call with null still leaves an empty row.
        removeAllViews();
        if (modules == null) {
            return;
        }
        // Only the images after the first get this left margin, so n images have n-1 gaps. For
        // example, three images in 300px with 8px gaps leave 284px, about 94.7px each.
        int gap = DensityUtil.dipToPx(4.0F);
        for (int i = 0; i < modules.size(); i++) {
            ModuleConfig config = modules.get(i);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The placeholder stays when the module has no image address.
            imageView.setImageResource(R.drawable.img_default);
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            if (i > 0) {
                params.leftMargin = gap;
            }
            addView(imageView, params);
            if (!TextUtils.isEmpty(config.getImg())) {
                PicUrl picUrl = new PicUrl(config.getImg());
                ImageUrlBuilder.displayImage(imageView, picUrl, picUrl.getUrl(), R.drawable.img_default, 0, 0);
            }
            // The listener is built per image with its own module, so a tap needs no index lookup.
            imageView.setOnClickListener(new ModuleConfigClickListener(this, config));
        }
    }

    public void setOnModuleClickListener(OnModuleClickListener listener) {
        moduleClickListener = listener;
    }
}
