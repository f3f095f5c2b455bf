/*
 * Shows one photo set (a PhotoList of YellowPhoto) on top of the publish viewer, restyled with a
 * white pager, an opaque top bar with moved buttons, and a rebuilt bottom bar. The bottom bar
 * holds an "n/total" indicator and the first photo's intro. getIntentData turns each photo into an
 * ImageInfo with a size-limited URL and cache key and appends it to imageList, and bindData then
 * builds the bars around that list. dismiss shows or hides both bars together. The pages seen are
 * gathered in viewedIndexes and, along with the time since construction, reported to analytics in
 * onDestroy. launch uses the shared showing flag so a second call does not open another copy.
 */
package com.zallarix.ccplayer.servicemodules.browserimages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.TextViewCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.photowall.models.PhotoList;
import com.zallarix.ccplayer.servicemodules.photowall.models.YellowPhoto;
import com.zallarix.lib.showlargeimage.showimage.ImageInfo;
import com.zallarix.lib.showlargeimage.showimage.OnImageInfo;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AnalyticsUtil;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.LogUtil;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;
import com.nostra13.universalimageloader.b.StringHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

public class BrowserYellowImageActivity extends BrowserPublishLargeImagesActivity {
    /**
     * Intro text of the first photo, placed under the page indicator and hidden when that intro is
     * empty.
     */
    TextView introView;
    private TextView pageIndicator;
    protected TitleBar bottomBar;
    private Animation bottomInAnim, bottomOutAnim;
    /**
     * Photo set read from the intent. It is null when the caller passed none, and then only what
     * super.getIntentData loaded is shown.
     */
    PhotoList photoList;

    private int padding = ScreenUtils.dp2px(10);

    /**
     * Distinct page indexes seen. A HashSet is used so that returning to a page does not count it
     * twice.
     */
    HashSet<Integer> viewedIndexes = new HashSet<>();

    /**
     * Set when the instance is constructed, so the reported stay time starts slightly before
     * onCreate.
     */
    private long enterTime = System.currentTimeMillis();
    private int photoSetId;

    /**
     * Starts the viewer only while showing is false and then sets it, so a later call while the
     * flag is still set starts nothing. context must be an Activity, because it is cast to call
     * overridePendingTransition.
     */
    public static void launch(Context context, Class clz, ArrayList<OnImageInfo> images, int position, PhotoList photoList, int photoId) {
        if (!showing) {
            showing = true;
            Intent intent = new Intent(context, clz);
            intent.putExtra("position", position);
            intent.putExtra("urls", images);
            intent.putExtra("navigationViewType", 1);
            intent.putExtra("PhotoList", photoList);
            intent.putExtra("PhotoSetId", photoId);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(0, R.anim.not_change_anim);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void getIntentData(Intent intent) {
        // Runs after super, so photos from the set are appended to whatever imageList already
        // holds. The list is created only if super left it null.
        super.getIntentData(intent);
        photoSetId = intent.getIntExtra("PhotoSetId",0);
        photoList = (PhotoList) intent.getSerializableExtra("PhotoList");
        if (photoList != null) {
            if (imageList == null) {
                imageList = new ArrayList<>();
            }
            ArrayList<YellowPhoto> photos = photoList.getData();
            YellowPhoto photo;
            ImageInfo imageInfo;
            for (int i = 0; photos != null && i < photos.size(); i++) {
                photo = photos.get(i);
                imageInfo = new ImageInfo();
                // A photo under 1242px on either side keeps its URL. Only when both sides reach
                // 1242 is the URL rebuilt through ImageUrlBuilder at 1242. For example, 1242x2000
                // is rebuilt and 1000x3000 is not.
                if (photo.getWidth() < 1242 || photo.getHeight() < 1242) {
                    imageInfo.setUrl(photo.getUrl());
                } else {
                    imageInfo.setUrl(ImageUrlBuilder.buildUrl(photo.getUrl(), 1242, ImageUrlBuilder.PicType.DYNAMIC));
                }
                imageInfo.setWidth(photo.getWidth());
                imageInfo.setHeight(photo.getHeight());
                // The cache key is built from the final URL and the photo's own size, so it
                // follows the URL choice above.
                imageInfo.setCacheUrl(StringHelper.cacheKey(imageInfo.getUrl(), false, imageInfo.getWidth(), imageInfo.getHeight()));
                imageInfo.setCompressImageUrl(imageInfo.getUrl());
                imageList.add(imageInfo);
            }
        }
    }

    @Override
    protected void bindData() {
        // super.bindData has already set up the publish-style header, and the lines below restyle
        // it.
        super.bindData();
        pager.setBackgroundColor(Color.parseColor("#ffffff"));
        imageWindowView.showBars(true, true);
        imageWindowView.hideIndicator();
        titleBar.setAlpha(1f);
        titleBar.setRightImage(R.drawable.top_icon_more);
        // Both header buttons lose their centring rule and sit 34dp from the top. The right button
        // is then given YellowImageClickListener and its image is hidden.
        RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) titleBar.getLeftIv().getLayoutParams();
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
        leftParams.setMargins(0, ScreenUtils.dp2px(34), 0, 0);
        RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) titleBar.getRightBtn().getLayoutParams();
        rightParams.addRule(RelativeLayout.CENTER_IN_PARENT,0);
        rightParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rightParams.setMargins(0, ScreenUtils.dp2px(34), 0, 0);
        titleBar.setRightButtonClickListener(new YellowImageClickListener(this));
        titleBar.hideRightImage();
        bottomInAnim = AnimationUtils.loadAnimation(this, R.anim.scale_bottom_in);
        bottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.scale_bottom_out);
        bottomBar = imageWindowView.bottomTitleBar;
        // The bottom bar is emptied and refilled. The indicator needs the pagerview id so the
        // intro can be laid out below it.
        bottomBar.removeAllViews();
        pageIndicator = new TextView(this);
        pageIndicator.setId(R.id.pagerview);
        updatePageIndicator();
        pageIndicator.setTextColor(Color.parseColor("#ffffff"));
        pageIndicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        bottomBar.addView(pageIndicator);
        RelativeLayout.LayoutParams indicatorParams = (RelativeLayout.LayoutParams) pageIndicator.getLayoutParams();
        indicatorParams.bottomMargin = ScreenUtils.dp2px(25);
        indicatorParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        introView = new TextView(this);
        TextViewCompat.setTextAppearance(introView, R.style.public_title_txt_style);
        introView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        introView.setIncludeFontPadding(false);
        introView.setGravity(Gravity.CENTER_VERTICAL);
        introView.setEllipsize(TextUtils.TruncateAt.END);
        introView.setMaxLines(10);
        introView.setPadding(padding, padding, padding, padding);
        introView.setBackgroundColor(Color.parseColor("#1A000000"));
        bottomBar.addView(introView);
        RelativeLayout.LayoutParams introParams = (RelativeLayout.LayoutParams) introView.getLayoutParams();
        introParams.addRule(RelativeLayout.CENTER_VERTICAL);
        introParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        introParams.addRule(RelativeLayout.BELOW, R.id.pagerview);
        bottomBar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The intro comes from the first photo only. It is hidden when the set, its data list,
        // that photo or its intro is missing or empty.
        if (photoList == null || photoList.getData() == null || photoList.getData().size() <= 0 || photoList.getData().get(0) == null || TextUtils.isEmpty(photoList.getData().get(0).getIntro())) {
            introView.setText("");
            introView.setVisibility(View.GONE);
        } else {
            introView.setVisibility(View.VISIBLE);
            introView.setText(photoList.getData().get(0).getIntro());
        }
        bottomBar.setAnimation(bottomInAnim);
        bottomBar.setVisibility(View.VISIBLE);
        bottomBar.setBackgroundColor(Color.parseColor("#00000000"));
        titleBar.setBackgroundColor(Color.parseColor("#1A000000"));
        pager.addOnPageChangeListener(new YellowImagePageChangeListener(this));
        // The opening page counts as viewed without any page change.
        viewedIndexes.add(getCurrentPosition());
    }

    /**
     * Shows the 1-based page over the list size, for example "2/7". It does nothing until both the
     * indicator and the list exist.
     */
    final void updatePageIndicator() {
        if (pageIndicator != null && imageList != null) {
            pageIndicator.setText(String.format(Locale.getDefault(), "%d/%d", getCurrentPosition() + 1, imageList.size()));
        }
    }

    /**
     * Left empty so that the parent's removePage and onPageSelected, which call updateTitle, write
     * no count into the top bar. The count is shown in the bottom indicator instead.
     */
    @Override
    public void updateTitle() {
    }

    @Override
    protected void dismiss() {
        // Needs both bars. A GONE top bar means both bars are shown with their in-animations;
        // otherwise both are hidden with their out-animations.
        if (imageWindowView.topTitleBar != null && imageWindowView.bottomTitleBar != null) {
            if (imageWindowView.topTitleBar.getVisibility() == View.GONE) {
                imageWindowView.topTitleBar.setAnimation(showAnim);
                showAnim.start();
                imageWindowView.bottomTitleBar.setAnimation(bottomInAnim);
                bottomInAnim.start();
                imageWindowView.topTitleBar.setVisibility(View.VISIBLE);
                imageWindowView.bottomTitleBar.setVisibility(View.VISIBLE);
            } else {
                imageWindowView.topTitleBar.setAnimation(hideAnim);
                hideAnim.start();
                imageWindowView.bottomTitleBar.setAnimation(bottomOutAnim);
                bottomOutAnim.start();
                imageWindowView.topTitleBar.setVisibility(View.GONE);
                imageWindowView.bottomTitleBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void openAnim() {
        // Slide transitions replace the parent's opening and back animations.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void backAnim() {
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    protected String[] buildDialogItems(OnImageInfo image) {
        // Only the save row is offered.
        return new String[]{AppInfoUtil.getStringSafe(R.string.save_to_phone)};
    }

    @Override
    protected void onImageItemClick(OnImageInfo image, AdapterView<?> parent, View view, int position, long id) {
        // The row text is compared with entry 0 of items_browser_larger_images. Only that match
        // saves, and any other text is ignored.
        final String[] itemValues = getStringArray(R.array.items_browser_larger_images);
        String itemValue = ((TextView) view).getText().toString();
        if (TextUtils.equals(itemValue, itemValues[0])) {
            saveImageAsync(image);
        }

    }

    @Override
    protected void onDestroy() {
        // 统计图集停留时间及浏览图片数
        try {
            // The first event sends the number of distinct pages viewed. Any exception is logged
            // when logging is on and then swallowed, so super.onDestroy still runs.
            AnalyticsUtil.onEventWithValue(this, "flsq_tj_num", viewedIndexes.size(),
                    new String[]{AppInfoUtil.getStringSafe(R.string.yellow), "单个图集查看图片数"});
            // Stay time is sent in whole seconds since construction, so 95,400 ms gives 95.
            AnalyticsUtil.onEventWithValue(this, "flsq_tj_time", (int) ((System.currentTimeMillis() - enterTime) / 1000L),
                    new String[]{AppInfoUtil.getStringSafe(R.string.yellow), "图集id : " + photoSetId + " 停留时间"});
        } catch (Exception e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("PhotoWallActivity", e);
            }
        }
        super.onDestroy();
    }
}
