/*
 * Horizontally scrolling row of collection covers followed by a "more" entry. setCollections
 * rebuilds the row from scratch. It adds up to maxCount item views, each with its cover and name
 * wired to a listener for that collection. It then inflates the more entry and wires it to the
 * given URL. maxCount defaults to 6 and affects only later setCollections calls.
 */
package com.zallarix.ccplayer.servicemodules.recommend.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.collections.models.BaseCollectionModel;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.roundedimageview.RoundedImageView;
import com.cyrovel.youxin.R;

import java.util.List;

public class CollectionHorizontalScrollView extends HorizontalScrollView {

    protected LinearLayout container;
    /**
     * Upper bound on item views. A value of 0 or less makes Math.min non-positive, so the loop
     * adds none.
     */
    private int maxCount = 6;

    public CollectionHorizontalScrollView(Context context) {
        super(context);
        initView();
    }

    public CollectionHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CollectionHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected void initView() {
        container = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setLayoutParams(layoutParams);
        addView(container);
        setHorizontalScrollBarEnabled(false);
    }

    protected View createItemView(BaseCollectionModel model) {
        // Inflated against this scroll view without attaching, so the root supplies layout params
        // from the XML but the view gets no parent yet.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_collection_tab_item, this, false);
        RoundedImageView roundedImageView = (RoundedImageView) view.findViewById(R.id.collectionCoverIv);
        roundedImageView.setRoundEnabled(true);
        // getCoverPicUrl must be non-null, since it is dereferenced to build the sized URL for a
        // 154dp edge.
        ImageUrlBuilder.loadImage(roundedImageView, model.getCoverPicUrl(),
                model.getCoverPicUrl().getUrlBySize(ScreenUtils.dp2px(154f), ImageUrlBuilder.PicType.GONGLIE),
                R.drawable.img_default, ScreenUtils.dp2px(111f), ScreenUtils.dp2px(154f));
        TextView textView = (TextView) view.findViewById(R.id.collectionNameTv);
        textView.setText(model.getName());
        return view;
    }

    public void setCollections(List<BaseCollectionModel> collections, String url) {
        if (collections != null) {
            // A null list leaves the current row, including any earlier more entry, untouched.
            container.removeAllViews();
            // For example, ten collections with maxCount 6 add six items, and three collections
            // add three.
            int size = Math.min(maxCount, collections.size());
            for (int i = 0; i < size; i++) {
                BaseCollectionModel model = collections.get(i);
                View collectionView = createItemView(model);
                OnClickListener listener = new CollectionItemClickListener(this, model);
                collectionView.findViewById(R.id.collectionCoverIv).setOnClickListener(listener);
                collectionView.findViewById(R.id.collectionNameTv).setOnClickListener(listener);
                container.addView(collectionView);
                // The cast holds only after addView, which converts the params generated by the
                // scroll view into LinearLayout's type.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) collectionView.getLayoutParams();
                layoutParams.leftMargin = ScreenUtils.dp2px(10f);
                collectionView.setLayoutParams(layoutParams);
            }
            // Inflated into the container after the items, so the more entry always sits at the
            // end of the row.
            LayoutInflater.from(getContext()).inflate(R.layout.view_collection_tab_more, container);
            // removeAllViews ran earlier, so the only moreView present is the one just inflated.
            View moreView = findViewById(R.id.moreView);
            moreView.setOnClickListener(new CollectionUrlClickListener(this, url));
            // With a null or empty URL, the more entry is hidden but still keeps its listener.
            moreView.setVisibility(TextUtils.isEmpty(url) ? GONE : VISIBLE);
        }
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }
}
