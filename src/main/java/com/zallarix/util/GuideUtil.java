/*
 * Shows one-time guide overlays that point at a view with a tip image. Each public show method
 * returns early on a null context (some also on a null target) or when AppSettings already records
 * its guide id. It then marks the id as shown before building, so a guide whose building fails
 * still counts as shown. The overlay comes from createGuideWithLayout, which inflates the shared
 * tip layout, sizes the image from the screen and configures GuideView's builder through
 * createGuide. Each show method then tunes offsets or the highlight, attaches a click listener
 * built with the overlay and shows it.
 */
package com.zallarix.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallarix.ccplayer.servicemodules.session.customviews.chatmsgviews.MsgAsideItemView;
import com.zallarix.ccplayer.servicemodules.session.customviews.chatmsgviews.MsgBaseItemView;
import com.zallarix.ccplayer.servicemodules.session.customviews.chatmsgviews.MsgPassPictureView;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.widget.GuideView;
import com.cyrovel.youxin.R;

/**
 * 引导页工具
 */
public class GuideUtil {

    /**
     * The backdrop takes the shadow color resource, radius is passed to setScaleRate2 and xOffset
     * to setWidthOffset2; shape and direction pass through unchanged.
     */
    public static GuideView createGuide(Context context, View target, View customView, GuideView.Direction direction, GuideView.MyShape shape, float radius, int xOffset) {
        return GuideView.Builder.create(context)
                .setTargetView2(target)
                .setCustomView(customView)
                .setDirection2(direction)
                .setShape2(shape)
                .setBgColor2(ContextCompat.getColor(context,R.color.shadow))
                .setScaleRate2(radius)
                .setWidthOffset2(xOffset)
                .build();
    }

    /**
     * Guide id 8: bottom-anchored overlay with the OK button, whose top margin becomes 100dp
     * through showBottomGuide.
     */
    public static void showMessageGuide(Context context, View target) {
        if (context == null || target == null) {
            return;
        }
        if (AppSettings.isGuideShown(8)) {
            return;
        }
        AppSettings.markGuideShown(8);
        showBottomGuide(context, target, R.drawable.guide_message, 2f, 0, ScreenUtils.dp2px(100));
    }

    /**
     * Guide id 7. The target must be a MsgBaseItemView, otherwise the cast below throws
     * ClassCastException before the guide is marked shown.
     */
    public static void showDeleteRoleGuide(Context context, View target) {
        if (context == null || target == null) {
            return;
        }
        if (AppSettings.isGuideShown(7)) {
            return;
        }
        MsgBaseItemView itemView = (MsgBaseItemView) target;
        int x = 0;
        int y = 0;
        View guideTarget;
        // Aside and pass-picture items highlight their first child and keep both offsets at 0;
        // other items highlight their id_content view, shifted 6dp through x (used as the left
        // offset) when isSelfMsg() is false, or through y (used as the right offset) when it is
        // true.
        if (target instanceof MsgAsideItemView || (target instanceof MsgPassPictureView)) {
            guideTarget = ((ViewGroup)target).getChildAt(0);
        } else {
            if (!itemView.isSelfMsg()) {
                x = ScreenUtils.dp2px(6);
            } else {
                y = ScreenUtils.dp2px(6);
            }
            guideTarget = target.findViewById(R.id.id_content);
        }

        AppSettings.markGuideShown(7);
        // The image depends on isSelfMsg(); showBtn is false, so the 100dp top margin argument has
        // no effect.
        GuideView guideView = createGuideWithLayout(context, guideTarget, !itemView.isSelfMsg() ?
                R.drawable.guide_left_del : R.drawable.guide_del_role, 2, 0, ScreenUtils.dp2px(100), GuideView.Direction.BOTTOM, false);
        guideView.setCornerRadius(ScreenUtils.dp2px(4));
        guideView.setRightOffset(y);
        guideView.setLeftOffset(x);
        guideView.setOnClickListener(new DeleteRoleGuideClickListener(guideView));
        guideView.show();
    }

    /**
     * Guide id 6: tip above the target at scale rate 2 with no OK button.
     */
    public static void showMainRoleGuide(Context context, View target) {
        if (context == null || target == null) {
            return;
        }
        if (AppSettings.isGuideShown(6)) {
            return;
        }
        AppSettings.markGuideShown(6);
        GuideView guideView = createGuideWithLayout(context, target, R.drawable.guide_main_role, 2, 0, ScreenUtils.dp2px(100), GuideView.Direction.TOP, false);
        guideView.setOnClickListener(new MainRoleGuideClickListener(guideView));
        guideView.show();
    }

    /**
     * Guide id 5; the caller's listener is handed to the overlay's click listener together with
     * the overlay.
     */
    public static void showChooseRoleGuide(Context context, View target, View.OnClickListener listener) {
        if (context == null || target == null) {
            return;
        }
        if (AppSettings.isGuideShown(5)) {
            return;
        }
        AppSettings.markGuideShown(5);
        GuideView guideView = createGuideWithLayout(context, target, R.drawable.guide_choose_role, 2, 0, ScreenUtils.dp2px(100), GuideView.Direction.TOP, false);
        // Shifts the tip vertically by a third of the target width, e.g. a 300px-wide target gives
        // 100px; before layout getWidth() is 0, so no shift applies.
        guideView.setOffsetY(target.getWidth() / 3);
        guideView.setOnClickListener(new ChooseRoleGuideClickListener(guideView, listener));
        guideView.show();
    }

    /**
     * Guide id 4. The target must be a ViewGroup; when its first two children both exist they
     * define a custom highlight, otherwise the default highlight is used.
     */
    public static void showStoryPicGuide(Context context, View target) {
        if (context == null || target == null) {
            return;
        }
        if (AppSettings.isGuideShown(4)) {
            return;
        }
        GuideView guideView;
        ViewGroup gridContainer = (ViewGroup) target;
        final View firstV = gridContainer.getChildAt(0);
        final View secondV = gridContainer.getChildAt(1);
        AppSettings.markGuideShown(4);
        // 优先使用该布局
        if (firstV != null && secondV != null) {
            guideView = createGuideWithLayout(context, target, R.drawable.guide_story_pic, 4, 0, ScreenUtils.dp2px(100), GuideView.Direction.TOP, false);
            int[] location = new int[2];
            firstV.getLocationOnScreen(location);
            guideView.setOffsetY(-ScreenUtils.dp2px(20));
            // Centre x is halfway from the first child's left to the second child's right, centre
            // y is the first child's on-screen top plus half its height; the second array holds a
            // third of that span and half the child height plus 10dp. E.g. left 0, right 600,
            // screen top 400, height 200 gives centre (300, 500) and size (200, 100 + 10dp).
            guideView.setHighlightArea(new int[]{(firstV.getLeft() + secondV.getRight()) / 2, location[1] + firstV.getHeight() / 2},
                    new int[]{(secondV.getRight() - firstV.getLeft()) / 3, (firstV.getBottom() - firstV.getTop()) / 2 + ScreenUtils.dp2px(10)});
        } else {
            guideView = createGuideWithLayout(context, target, R.drawable.guide_story_pic, 4, 0, ScreenUtils.dp2px(100), GuideView.Direction.TOP, false);
            guideView.setDefaultHighlight();
        }
        
        guideView.setOnClickListener(new StoryPicGuideClickListener(guideView));
        guideView.show();
    }

    /**
     * Guide id 3 above the target at scale rate 1.5; the caller's listener goes to the overlay's
     * click listener.
     */
    public static void showCreateRoleGuide(Context context, View target, View.OnClickListener listener) {
        if (context == null || target == null) {
            return;
        }
        if (AppSettings.isGuideShown(3)) {
            return;
        }
        AppSettings.markGuideShown(3);
        GuideView guideView = createGuideWithLayout(context, target, R.drawable.guide_create_role, 1.5f, 0, ScreenUtils.dp2px(100), GuideView.Direction.TOP, false);
        guideView.setOnClickListener(new CreateRoleGuideClickListener(guideView, listener));
        guideView.show();
    }

    /**
     * Guide id 1. Only the context is checked; the view named ignore is still passed on as the
     * target and may be null.
     */
    public static void showGameGuideText(Context context, View ignore) {
        if (context == null) {
            return;
        }
        if (AppSettings.isGuideShown(1)) {
            return;
        }
        AppSettings.markGuideShown(1);

        showBottomGuide(context, ignore, R.drawable.game_guide_text, 1.5f, 0, ScreenUtils.dp2px(100));
    }

    /**
     * Guide id 2 below the target with a 10dp width offset; the target is not null-checked, and
     * the 0 top margin is unused because no OK button is shown.
     */
    public static void showFollowGuide(Context context, View target, View.OnClickListener listener) {
        if (context == null) {
            return;
        }
        if (AppSettings.isGuideShown(2)) {
            return;
        }
        AppSettings.markGuideShown(2);
        GuideView guideView = createGuideWithLayout(context, target, R.drawable.guide_follow_text, 2,
                ScreenUtils.dp2px(10), 0, GuideView.Direction.BOTTOM, false);
        guideView.setOnClickListener(new FollowGuideClickListener(guideView, listener));
        guideView.show();
    }

    /**
     * Guide id 9: centred left-right tip with shape drawing turned off.
     */
    public static void showGatherGuide(Context context, View target) {
        if (context == null) {
            return;
        }
        if (AppSettings.isGuideShown(9)) {
            return;
        }
        AppSettings.markGuideShown(9);
        GuideView guideView = createGuideWithLayout(context, target, R.drawable.guide_gather_left_right, 2,
                ScreenUtils.dp2px(10), 0, GuideView.Direction.CENTER, false);
        guideView.setDrawShape(false);
        guideView.setOnClickListener(new GatherGuideClickListener(guideView));
        guideView.show();
    }

    /**
     * Guide id 10: same setup as the gather guide but with the top-bottom image; isGuideSeen reads
     * this id.
     */
    public static void showComicGuide(Context context, View target) {
        if (context == null) {
            return;
        }
        if (AppSettings.isGuideShown(10)) {
            return;
        }
        AppSettings.markGuideShown(10);
        GuideView guideView = createGuideWithLayout(context, target, R.drawable.guide_comic_top_bottom, 2,
                ScreenUtils.dp2px(10), 0, GuideView.Direction.CENTER, false);
        guideView.setDrawShape(false);
        guideView.setOnClickListener(new ComicGuideClickListener(guideView));
        guideView.show();
    }

    /**
     * Once: over a pager of articles, that they turn by swiping left and right (guide 11).
     */
    public static void showGuide(Context context, View target) {
        if (context == null) {
            return;
        }
        if (AppSettings.isGuideShown(11)) {
            return;
        }
        // Same overlay, image and listener as showGatherGuide, but under its own flag 11, so each
        // of the two is shown once independently.
        AppSettings.markGuideShown(11);
        GuideView guideView = createGuideWithLayout(context, target, R.drawable.guide_gather_left_right, 2,
                ScreenUtils.dp2px(10), 0, GuideView.Direction.CENTER, false);
        guideView.setDrawShape(false);
        guideView.setOnClickListener(new GatherGuideClickListener(guideView));
        guideView.show();
    }

    /**
     * Always bottom-anchored with the OK button; rightOffset ends up as the button's top margin in
     * createGuideWithLayout.
     */
    private static void showBottomGuide(Context context, View target, int imgId, float width, int shiftOffset, int rightOffset) {
        showGuide(context, target, imgId, width, shiftOffset, rightOffset, GuideView.Direction.BOTTOM, true);
    }

    /**
     * createGuideWithLayout returns null for a null context, hence the check before show().
     */
    private static void showGuide(Context context, View target, int imgId, float width, int shiftOffset, int rightOffset, GuideView.Direction direction, boolean showBtn) {
        GuideView guideView = createGuideWithLayout(context, target, imgId, width, shiftOffset, rightOffset, direction, showBtn);
        if (guideView != null) {
            guideView.show();
        }
    }

    /**
     * Returns null when context is null. width is passed on as GuideView's scale rate and
     * shiftOffset as its width offset; topMargin only matters when showBtn is true.
     */
    public static GuideView createGuideWithLayout(Context context, View target, int imgId, float width, int shiftOffset, int topMargin, GuideView.Direction direction, boolean showBtn) {
        GuideView guideView = null;
        if (context != null) {
            View relativeCustomView = LayoutInflater.from(context).inflate(R.layout.view_follow_guide, null);
            ImageView tipsIv = (ImageView) relativeCustomView.findViewById(R.id.tipsIv);
            tipsIv.setImageResource(imgId);
            tipsIv.getLayoutParams().width = ScreenUtils.getShorterSide() - ScreenUtils.dp2px(60); // 图片宽为屏幕短边 - 60dp
            // Height keeps a 405:628 ratio in integer math; multiplying first leaves truncation to
            // the end, e.g. width 1020 gives 413100 / 628 = 657.
            tipsIv.getLayoutParams().height = tipsIv.getLayoutParams().width * 405 / 628;

            guideView = GuideUtil.createGuide(context, target, relativeCustomView, direction, GuideView.MyShape.RECTANGULAR, width, shiftOffset);
            guideView.setRealWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            guideView.setRealHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            View okBtn = relativeCustomView.findViewById(R.id.okBtn);
            if (showBtn) {
                okBtn.setVisibility(View.VISIBLE);
                // The button's layout params are cast to LinearLayout.LayoutParams, so its parent
                // in view_follow_guide must be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) okBtn.getLayoutParams();
                // A topMargin of 0 or less keeps the margin defined in the layout.
                if (topMargin > 0) {
                    layoutParams.topMargin = topMargin;
                }
                okBtn.setOnClickListener(new OkButtonClickListener(guideView));
            } else {
                okBtn.setVisibility(View.GONE);
            }
        }
        return guideView;
    }

    public static void dismissAllGuides() {
        GuideView.Builder.dismiss();
    }

    /**
     * Reports only guide id 10; other ids do not affect the result.
     */
    public static boolean isGuideSeen() {
        return AppSettings.isGuideShown(10);
    }
}
