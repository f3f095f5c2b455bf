/*
 * Darkens the window with a full-screen overlay, cuts a transparent hole over a target view and
 * places a custom guide view beside that hole. Builder creates the view and forwards settings, and
 * build installs the click handler. show adds the layout to the Activity's decor view and listens
 * for global layouts on the target, unless the target is null or its AppSettings flag is already
 * true. Each layout pass recomputes the hole's centre and radius from the target's window
 * position; the first pass with a measured target sets sized, which stops re-placing the guide
 * view and lets onDraw paint the overlay. hide detaches everything, resets the drawing state and
 * clears the Builder singleton.
 */
package com.zallarix.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.LogUtil;
import com.cyrovel.youxin.R;

public class GuideView extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    private final String tag = this.getClass().getSimpleName();
    private Context context;//上下文
    private View targetView;//目标视图("高亮视图")
    private View customGuideView;//自定义引导视图

    private Paint paint;//画笔
    private int bgColor;//背景色
    private MyShape shape;//高亮形状
    private Direction direction;//引导文字方位
    private boolean clickExit;//是否可以通过点击屏幕隐藏背景
    private Bitmap overlayBitmap;//背景图
    private Canvas overlayCanvas;//背景画布
    private PorterDuffXfermode clearXfermode;//focus的Xfermode
    private boolean drawShape = true;//是否绘制focus（默认为true表示绘制）
    /**
     * Turns true once onGlobalLayout sees a target with positive width and height; until then each
     * layout pass calls createGuideView again and onDraw paints nothing.
     */
    private boolean sized = false;//是否计算了大小
    private boolean hidden = true;//是否隐藏
    /**
     * Divisor for the RECTANGULAR hole's half size when no explicit rectangle is set: 2 gives the
     * target's own size, while the default 1.5 makes the hole about a third larger.
     */
    private float scaleRate = 1.5f;//缩放比率
    private int[] center;//圆心位置(绘制形状位置,非OnClick点击中心)
    private int[] location;//点击中心(targetView为中心计算，非点击事件获取的位置)
    private int radius;//圆的半径
    private int offsetX;//水平偏移
    private int offsetY;//垂直偏移
    /**
     * Added to both sides of the derived RECTANGULAR hole, widening it by twice this value.
     */
    private int widthOffset = 0;
    private int realWidth = LayoutParams.WRAP_CONTENT;//真实宽度 默认为WRAP_CONTENT
    private int realHeight = LayoutParams.WRAP_CONTENT;//真实高度 默认为WRAP_CONTENT

	private int cornerRadius = ScreenUtils.dp2px(10);
    /**
     * When both arrays are set they replace the target-derived bounds, both for the RECTANGULAR
     * hole and for placing the guide view.
     */
    private int[] rectCenter;//如果形状是矩形,需要传这两个参数
    private int[] rectHalfSize;

	/**
	 * Move the derived RECTANGULAR hole's left edge right and its right edge left, respectively.
	 */
	private int rightOffset = 0,leftOffset = 0;

    boolean firstDraw = true;//是否为首次绘制背景遮罩
    private boolean quarterCenter = false;//中心点是否取目标视图的四分之一处

    /**
     * Keeps one static instance; create always puts a fresh GuideView in it, so a chain configures
     * only the newest view and dismiss hides whatever view the instance last held.
     */
    public static class Builder {
        static Builder instance;
        GuideView guideView;
        Context context;

        private Builder() {
        }

        public static Builder create(Context context) {
            if (instance == null) {
                instance = new Builder();
            }
            instance.guideView = new GuideView(context);
            return instance;
        }

        public static void dismiss() {
            if (instance != null && instance.guideView != null) {
                instance.guideView.hide();
            }
        }

        //设置引导目标
        public Builder setTargetView2(View targetView) {
            guideView.setTargetView(targetView);
            return instance;
        }

        //设置背景色
        public Builder setBgColor2(int color) {
            guideView.setBgColor(color);
            return instance;
        }

        public Builder setDirection2(Direction direction) {
            guideView.setDirection(direction);
            return instance;
        }

        public Builder setShape2(MyShape shape) {
            guideView.setShape(shape);
            return instance;
        }

        public Builder setCustomView(View customGuideView) {
            guideView.setCustomGuideView(customGuideView);
            return instance;
        }

        /**
         * The click listener captures clickExit as it stands now; a later setOnClickExit on the
         * returned view does not change it.
         */
        public GuideView build() {
            guideView.setupClickListener();
            return guideView;
        }

        public Builder setScaleRate2(float scaleRate) {

            guideView.setScaleRate(scaleRate);
            return instance;
        }

        public Builder setWidthOffset2(int widthOffset) {

            guideView.setWidthOffset(widthOffset);
            return instance;
        }
    }

    public void setScaleRate(float scaleRate) {
        this.scaleRate = scaleRate;
    }

    /**
     * 引导方位
     */
    public enum Direction {
        LEFT, TOP, RIGHT, BOTTOM, LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM, CENTER
    }

    /**
     * 镂空形状
     */
    public enum MyShape {
        CIRCULAR, ELLIPSE, RECTANGULAR
    }

    public GuideView(Context context) {
        super(context);
        this.context = context;
        init();
    }

	/**
	 * Both arrays are kept by reference.
	 */
	public void setRectangle(int[] rectCenter,int[] rectHalfSize){
		this.rectCenter = rectCenter;
		this.rectHalfSize = rectHalfSize;
	}

	/** Highlights the rectangle of this centre and half size instead of the target. */
	public void setHighlightArea(int[] center, int[] halfSize) {
		setRectangle(center, halfSize);
	}

	/** Highlights the target itself, around its centre. */
	public void setDefaultHighlight() {
		this.rectCenter = null;
		this.rectHalfSize = null;
		this.quarterCenter = false;
	}

	public void setCornerRadius(int cornerRadius){
		this.cornerRadius = cornerRadius;
	}

	public void setRightOffset(int rightOffset){
		this.rightOffset = rightOffset;
	}

	public void setLeftOffset(int leftOffset){
		this.leftOffset = leftOffset;
	}

    private void init() {

    }

    //重置GuideView状态
    public void restoreState() {
        if (LogUtil.isDebug()) {
            LogUtil.logVerbose(tag, "restoreState");
        }
        center = null;//圆心位置(绘制镂空形状位置)
        paint = null;
        radius = 0;//圆的半径
        clearXfermode = null;//focus的Xfermode
        offsetX = 0;//水平偏移
        offsetY = 0;//垂直偏移
        sized = false;
        overlayCanvas = null;
        overlayBitmap = null;
        firstDraw = true;
    }

    public int[] getLocation() {
        return location;
    }

    public void setLocation(int[] location) {
        this.location = location;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setShape(MyShape shape) {
        this.shape = shape;
    }

    public void setCustomGuideView(View customGuideView) {
        this.customGuideView = customGuideView;
        // When already showing, dropping the old children and resetting sized makes the next
        // layout pass place the new guide view.
        if (!hidden) {
            removeAllViews();
            restoreState();
        }
    }

    public void setRealWidth(int realWidth) {
        this.realWidth = realWidth;
    }

    public void setRealHeight(int realHeight) {
        this.realHeight = realHeight;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public View getTargetView() {
        return targetView;
    }

    //设置目标View
    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    //判断是否不需要再显示（无目标视图或已显示过）
    private boolean wasShown() {
        // Also true when there is no target, so show() then calls hide instead of attaching.
        return targetView == null || AppSettings.getBoolean(getShowKey(targetView), false);
    }

    private String getShowKey(View targetView) {
        // The key depends only on the view id, so targets sharing an id share one shown flag.
        return "show_guide_on_view_" + targetView.getId();
    }

    public int[] getCenter() {
        return center;
    }

    public void setCenter(int[] center) {
        this.center = center;
    }

    //隐藏引导层
    public void hide() {

        if (LogUtil.isDebug()) {
            LogUtil.logVerbose(tag, "hide");
        }
        // Teardown only happens when a custom guide view is set; otherwise hide changes nothing.
        if (customGuideView != null) {
            //移除本视图
            if (targetView != null)
                targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            removeAllViews();
            // 从decorview中移除自己
            ((FrameLayout) ((Activity) context).getWindow().getDecorView()).removeView(this);
            restoreState();//重置为默认值
            // Clears the shared Builder even if it now holds a different GuideView, so a later
            // Builder.dismiss() finds nothing to hide.
            if (Builder.instance != null) {
                Builder.instance.guideView = null;
                Builder.instance.context = null;
                Builder.instance = null;
            }
        }
    }

    //显示引导层
    public void show() {
        if (LogUtil.isDebug()) {
            LogUtil.logVerbose(tag, "show");
        }
        if (wasShown())//如果显示过，就不再显示
        {
            hide();
        } else {
            if (targetView != null)
                targetView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            // Giving the layout a background also makes this ViewGroup run onDraw, which paints
            // the overlay.
            setBackgroundResource(R.color.transparent);//设置透明背景用于点击屏幕退出引导层
            // 添加自己到decorview中
            ((FrameLayout)
                    ((Activity) context).getWindow().getDecorView()).addView(this);
            hidden = false;
        }
    }

    @SuppressLint("RtlHardcoded")
    private void createGuideView() {
        if (LogUtil.isDebug()) {
            LogUtil.logVerbose(tag, "createGuideView");
        }
        LayoutParams lp = new LayoutParams(realWidth, realHeight);
        // Default placement, kept by CENTER: the top margin puts the guide 10 px below the
        // circle's bottom.
        lp.setMargins(0, center[1] + radius + 10, 0, 0);
        if (customGuideView != null) {
            if (direction != null) {
                int w = getWidth();
                int h = getHeight();
                int xLeft;
                int xRight;
                int yTop;
                int yDown;
                // Guide placement uses the explicit rectangle when both arrays are set, otherwise
                // the circle's bounding square.
                if (rectHalfSize != null && rectCenter != null) {//矩形
                    xLeft = rectCenter[0] - rectHalfSize[0];
                    xRight = rectCenter[0] + rectHalfSize[0];
                    yTop = rectCenter[1] - rectHalfSize[1];
                    yDown = rectCenter[1] + rectHalfSize[1];
                } else { //非矩形
                    xLeft = center[0] - radius;
                    xRight = center[0] + radius;
                    yTop = center[1] - radius;
                    yDown = center[1] + radius;
                }
                // Each case pins one edge of the guide to an edge of the highlight by pairing a
                // margin with its negation. For LEFT, with this view 1080 wide, xLeft 300 and
                // offsetX 0, the margins are -780 left and 780 right, so the guide's right edge
                // lands at x = 300; the top and bottom margins line its top up with yTop.
                switch (direction) {
                    case LEFT:
                        setGravity(Gravity.RIGHT);
                        lp.setMargins((offsetX - w + xLeft), offsetY + yTop, w - xLeft - offsetX, -yTop - offsetY);
                        break;

                    case TOP:
                        setGravity((Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
                        lp.setMargins(offsetX, (offsetY - h + yTop), -offsetX, h - yTop - offsetY);

                        break;

                    case RIGHT:
                        lp.setMargins(offsetX + xRight, offsetY + yTop, -xRight - offsetX, -yTop - offsetY);
                        break;

                    case BOTTOM:
                        setGravity((Gravity.CENTER_HORIZONTAL));
                        lp.setMargins(offsetX, offsetY + yDown, -offsetX, -yDown - offsetY);
                        break;

                    case LEFT_TOP:
                        setGravity((Gravity.RIGHT | Gravity.BOTTOM));
                        lp.setMargins(offsetX - w + xLeft, offsetY - h + yTop, w - xLeft - offsetX, h - yTop - offsetY);
                        break;

                    case RIGHT_TOP:
                        setGravity(Gravity.BOTTOM);
                        lp.setMargins(offsetX + xRight, offsetY - h + yTop, -xRight - offsetX, h - yTop - offsetY);
                        break;

                    case LEFT_BOTTOM:
                        setGravity(Gravity.RIGHT);
                        lp.setMargins(offsetX - w + xLeft, offsetY + yDown, w - xLeft - offsetX, -yDown - offsetY);
                        break;

                    case RIGHT_BOTTOM:
                        lp.setMargins((offsetX + xRight), offsetY + yDown, -xRight - offsetX, -yDown - offsetY);
                        break;
                    case CENTER:
                        setGravity(Gravity.CENTER);
                        break;

                }
            } else {
                // With no direction, the guide sits at the layout's top-left, shifted by offsetX
                // and offsetY.
                lp = new LayoutParams(realWidth, realHeight);
                lp.setMargins(offsetX, offsetY, -offsetX, -offsetY);
            }
            // 判断父容器是否为空，不为空则将其从父容器中移除
            if (customGuideView.getParent() != null) {
                ((ViewGroup) customGuideView.getParent()).removeView(customGuideView);
            }
            addView(customGuideView, lp);
        }
    }

    private int[] getTargetViewSize() {
        int[] size = new int[2];
        size[0] = -1;
        size[1] = -1;
        size[0] = targetView.getWidth();
        size[1] = targetView.getHeight();
        return size;
    }

    //计算targetView的半径，取视图长和宽平方和的平方根的一半
    private int getTargetViewRadius() {
        int[] size = getTargetViewSize();
        int w = size[0];
        int h = size[1];
        // Half the diagonal, so the circle encloses the whole target: a 100 x 60 view gives
        // sqrt(13600)/2 ≈ 58.3, truncated to 58.
        return (int) (Math.sqrt(w * w + h * h) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (LogUtil.isDebug()) {
            LogUtil.logVerbose(tag, "onDraw");
        }
        if (sized && targetView != null) {//计算了大小
            drawBackground(canvas);//绘制背景
        }
    }

    //是否填充透明区域
    public void setDrawShape(boolean drawShape) {
        this.drawShape = drawShape;
    }

    /**
     * Builds a new full-size bitmap on every draw, fills it with bgColor (or R.color.shadow when
     * bgColor is 0), punches the shape out of it and copies the result onto the canvas.
     */
    private void drawBackground(Canvas canvas) {
        if (LogUtil.isDebug()) {
            LogUtil.logVerbose(tag, "drawBackground");
        }
        firstDraw = false;
        overlayBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        overlayCanvas = new Canvas(overlayBitmap);
        Paint erasePaint = new Paint();
        if (bgColor != 0) {
            erasePaint.setColor(bgColor);
        } else {
            erasePaint.setColor(AppInfoUtil.getColor(R.color.shadow));
        }
        overlayCanvas.drawRect(0, 0, overlayCanvas.getWidth(), overlayCanvas.getHeight(), erasePaint);

        if (drawShape) {
            if (paint == null) {
                paint = new Paint();
            }
            // SRC_OUT replaces the overlay under the shape with the paint scaled by one minus the
            // overlay's alpha; on an opaque overlay that is fully transparent, which forms the
            // hole.
            clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
            paint.setXfermode(clearXfermode);
            paint.setAntiAlias(true);
            if (shape != null) {
                RectF rectf = new RectF();
                switch (shape) {
                    case CIRCULAR:// 画圆
                        overlayCanvas.drawCircle(center[0], center[1], radius, paint);
                        break;

                    case ELLIPSE:// 椭圆
                        // Fixed 300 x 100 px oval around the centre, independent of the target's
                        // size.
                        rectf.left = center[0] - 150;
                        rectf.top = center[1] - 50;
                        rectf.right = center[0] + 150;
                        rectf.bottom = center[1] + 50;
                        overlayCanvas.drawOval(rectf, paint);
                        break;

                    case RECTANGULAR:
                        if (rectCenter != null && rectHalfSize != null) {//传入了矩形的中心位置以及大小
                            rectf.left = rectCenter[0] - rectHalfSize[0];
                            rectf.top = rectCenter[1] - rectHalfSize[1];
                            rectf.right = rectCenter[0] + rectHalfSize[0];
                            rectf.bottom = rectCenter[1] + rectHalfSize[1];
                        } else {
                            // Example: a target 200 wide with scaleRate 1.5 and zero offsets gives
                            // a half width of 133.3, so the hole is about 267 wide around the
                            // centre.
                            rectf.left = center[0] - (targetView.getWidth() / scaleRate) - widthOffset + leftOffset;
                            rectf.top = center[1] - (targetView.getHeight() / scaleRate);
                            rectf.right = center[0] + (targetView.getWidth() / scaleRate) + widthOffset - rightOffset;
                            rectf.bottom = center[1] + (targetView.getHeight() / scaleRate);
                        }

                        overlayCanvas.drawRoundRect(rectf, cornerRadius, cornerRadius, paint);
                        break;
                    default:
                        break;
                }

            } else {
                // With no shape set, a circle of the computed radius is used.
                overlayCanvas.drawCircle(center[0], center[1], radius, paint);
            }
        }
        // erasePaint's alpha also applies to the whole bitmap as it is drawn.
        canvas.drawBitmap(overlayBitmap, 0, 0, erasePaint);
        // overlayBitmap keeps pointing at the recycled bitmap until restoreState or the next draw
        // replaces it.
        overlayBitmap.recycle();
    }

    public int getWidthOffset() {
        return widthOffset;
    }

    public void setWidthOffset(int widthOffset) {
        this.widthOffset = widthOffset;
    }

    //是否可以通过点击屏幕隐藏引导层
    public void setOnClickExit(boolean clickExit) {
        this.clickExit = clickExit;
    }

    GuideClickCallback guideClickCallback;

    public void setOnclickListener(GuideClickCallback callback) {
        guideClickCallback = callback;
    }

    private void setupClickListener() {
        final boolean canExit = clickExit;
        setOnClickListener(new GuideViewClickListener(this, canExit));
    }

    @Override
    public void onGlobalLayout() {
        // Runs on every global layout of the target's view tree, so the hole follows the target
        // when it moves or resizes.
        location = new int[2];//点击中心点位置
        targetView.getLocationInWindow(location);
        center = new int[2];//圆心位置
        if (drawShape) {
            // Quarter mode puts the centre a quarter of the way in from the target's top-left
            // corner instead of at its middle.
            if (!quarterCenter) {
                center[0] = location[0] + targetView.getWidth() / 2;
                center[1] = location[1] + targetView.getHeight() / 2;
            } else {
                center[0] = location[0] + targetView.getWidth() / 4;
                center[1] = location[1] + targetView.getHeight() / 4;
            }
            radius = getTargetViewRadius();
        } else {
            //TODO 目前写死了,有需求再改
            center[0] = ScreenUtils.getShorterSide() / 3;
            center[1] = ScreenUtils.getLongerSide() / 3;
            // Radius 0 leaves no circle; createGuideView then places the guide relative to this
            // fixed point.
            radius = 0;
        }

        // After the first sized pass, later passes only redraw with the new centre; the guide view
        // is not re-placed.
        if (sized) {
            invalidate();
        } else {
            // While the target is unmeasured, sized stays false, so the next pass removes the
            // guide view from this parent and adds it again.
            if (targetView.getHeight() > 0 && targetView.getWidth() > 0) {
                sized = true;
            }
            createGuideView();
        }
    }

    /**
     * 默认情况下中心点为目标视图的中心 设置后中心点为左上4分之一处
     */
    public void enableQuarterCenter() {
        quarterCenter = true;
    }


    public interface GuideClickCallback {
        public void onGuideClick();
    }
}
