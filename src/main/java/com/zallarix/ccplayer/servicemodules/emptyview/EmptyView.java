/*
 * A FrameLayout that inflates empty_view_default and switches it between a loading GIF, a no-data
 * message and network or server error messages. The inflated layout holds a normal view (icon,
 * description, detail, divider) and a location view. setContent and bindModel show one of those
 * two views and fill in the normal view's parts. The GIF view is created on the first
 * showEmptyState call and is drawn on top of the layout. The static bindEmptyView applies the same
 * binding to any inflated view with the same ids, and EmptyViewBuilder relies on it.
 */
package com.zallarix.ccplayer.servicemodules.emptyview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.unification.models.EmptyModel;
import com.zallarix.lib.network.api.NetworkUtil;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.TextViewUtils;
import com.zallarix.widget.xlistview.DrawableCache;
import com.cyrovel.youxin.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class EmptyView extends FrameLayout {

    /**
     * Null until initGifView runs. The error methods check for null, while showEmptyState creates
     * the view when it is missing.
     */
    private GifImageView gifImage;
    private View normalView;
    private View locationView;
    private ImageView emptyImage;
    private TextView descText;
    private TextView detailText;
    private View dividerLine;

    public EmptyView(Context context) {
        super(context);
        initViews(context);
    }

    public EmptyView(Context context, AttributeSet set) {
        super(context, set);
        initViews(context);
    }

    /**
     * Inflating with this view as root attaches the layout's children here and returns this view,
     * so the lookups search those children. Both constructors call this, so every field except
     * gifImage is set before any public method runs.
     */
    private void initViews(Context context) {
        View layout = View.inflate(context, R.layout.empty_view_default, this);
        normalView = layout.findViewById(R.id.normal_view);
        locationView = layout.findViewById(R.id.location_view);
        emptyImage = (ImageView) layout.findViewById(R.id.iv_empty);
        descText = (TextView) layout.findViewById(R.id.tv_desc);
        detailText = (TextView) layout.findViewById(R.id.tv_detail);
        dividerLine = layout.findViewById(R.id.dividerLine);
    }

    /**
     * Makes a 100 dp square GIF view, centred horizontally below a top margin. It is added after
     * the inflated layout, so the FrameLayout draws it above the normal view.
     */
    public void initGifView() {
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(ScreenUtils.dp2px(100.0f), ScreenUtils.dp2px(100.0f));
        layout.topMargin = (int) getContext().getResources().getDimension(R.dimen.gif_top_margin);
        layout.gravity = Gravity.CENTER_HORIZONTAL;
        gifImage = new GifImageView(getContext());
        this.addView(gifImage, layout);
    }

    /**
     * Leaves the description empty, so showEmptyState picks the default text for the current
     * connectivity.
     */
    public void showEmpty(int view, int visiable, View.OnClickListener listener) {
        showEmptyState(view, visiable, "", listener);
    }

    /** The same as showEmpty, under the name the search views call. */
    public void showState(int view, int visiable, View.OnClickListener listener) {
        showEmpty(view, visiable, listener);
    }

    /**
     * A view value of 1 is the loading state: the cached GIF drawable is shown and started, and
     * the normal view is hidden. Any other value stops the drawable, returns it to DrawableCache,
     * hides the GIF and shows the normal view with visiable. When connected, the message is the
     * no-content icon and text with no detail and no click listener. When disconnected, it is the
     * no-network icon, text and detail, plus the listener so a tap can retry. A non-empty
     * description replaces the default text in both cases.
     */
    public void showEmptyState(int view, int visiable, String description, View.OnClickListener listener) {
        setVisibility(visiable);
        // The drawable is taken from the cache on every call, even when it is only stopped and
        // returned below. A null drawable skips the GIF steps.
        GifDrawable drawable = (GifDrawable) DrawableCache.obtainWalking();
        if (gifImage == null) {
            initGifView();
        }
        if (view == 1) {
            gifImage.setVisibility(VISIBLE);
            normalView.setVisibility(GONE);
            if (drawable != null) {
                gifImage.setImageDrawable(drawable);
                drawable.start();
            }
        } else {
            if (drawable != null) {
                drawable.stop();
                DrawableCache.recycleWalking(drawable);
            }
            gifImage.setVisibility(GONE);
            normalView.setVisibility(visiable);
            if (NetworkUtil.isConnected())//网络正常无数据
            {
                setContent(0, R.drawable.icon_no,
                        TextUtils.isEmpty(description) ? EmptyTipsHelper.buildTips(AppInfoUtil.getStringSafe(R.string.no_content_empty_tips), "(一。一;;)", true)
                                : description, "", null);
            } else//网络异常无数据
            {
                setContent(0, R.drawable.icon_no_network,
                        TextUtils.isEmpty(description) ? EmptyTipsHelper.buildTips(AppInfoUtil.getStringSafe(R.string.no_connect_network_empty_tips), "...(｡•ˇ‸ˇ•｡)", true)
                                : description, AppInfoUtil.getStringSafe(R.string.network_error_empty_detail), listener);
            }

        }
    }


    //显示网络请求异常
    public void showNetworkError(View.OnClickListener onClickListener) {
        // Shows the no-network message whatever the real connectivity is. setContent with type 0
        // makes the normal view visible again.
        setVisibility(VISIBLE);
        if (gifImage != null)
            gifImage.setVisibility(GONE);
        setContent(0, R.drawable.icon_no_network,
                EmptyTipsHelper.buildTips(AppInfoUtil.getStringSafe(R.string.no_connect_network_empty_tips), "...(｡•ˇ‸ˇ•｡)", true), AppInfoUtil.getStringSafe(R.string.network_error_empty_detail), onClickListener);
    }

    /**
     * Connectivity is read when this runs. If connected, the description is left empty, so
     * setContent hides it, and the detail reads server_error. If disconnected, the no-network text
     * and detail are shown. The listener is set in both cases.
     */
    public void showServerOrNetworkError(View.OnClickListener onClickListener) {
        setVisibility(VISIBLE);
        if (gifImage != null)
            gifImage.setVisibility(GONE);
        setContent(0, R.drawable.icon_no_network,
                NetworkUtil.isConnected() ? "" : EmptyTipsHelper.buildTips(
                        AppInfoUtil.getStringSafe(R.string.no_connect_network_empty_tips), "...(｡•ˇ‸ˇ•｡)", true),
                NetworkUtil.isConnected() ? AppInfoUtil.getStringSafe(R.string.server_error) : AppInfoUtil.getStringSafe(R.string.network_error_empty_detail), onClickListener);
    }


    /**
     * emptyType 1 shows the location view and leaves the icon and texts untouched. Views hidden
     * here for a zero icon or empty detail are not made visible again by a later call.
     */
    public void setContent(int emptyType, int icon, CharSequence desc, CharSequence detail, View.OnClickListener listener) {
        if (emptyType == 1) {
            normalView.setVisibility(View.GONE);
            locationView.setVisibility(View.VISIBLE);
        } else {
            normalView.setVisibility(View.VISIBLE);
            locationView.setVisibility(View.GONE);
            if (icon <= 0) {
                emptyImage.setVisibility(View.GONE);
            } else {
                emptyImage.setImageResource(icon);
            }

            if (TextUtils.isEmpty(desc)) {
                descText.setVisibility(View.GONE);
            } else {
                descText.setVisibility(View.VISIBLE);
                descText.setText(desc);
            }
            if (TextUtils.isEmpty(detail)) {
                detailText.setVisibility(View.GONE);
            } else {
                detailText.setText(detail);
            }
        }

        // The three known drawables get fixed dp sizes, and any other icon, including 0, keeps the
        // current size. This sizing runs for both empty types.
        ViewGroup.LayoutParams params = emptyImage.getLayoutParams();
        if (icon == R.drawable.icon_no) {
            params.width = ScreenUtils.dp2px(174.0f);
            params.height = ScreenUtils.dp2px(133.0f);
        } else if (icon == R.drawable.icon_no_network) {
            params.width = ScreenUtils.dp2px(165.0f);
            params.height = ScreenUtils.dp2px(115.0f);
        } else if (icon == R.drawable.session_empty) {
            params.width = ScreenUtils.dp2px(155.0f);
            params.height = ScreenUtils.dp2px(117.0f);
        }
        // A null listener clears any earlier click handling on the normal view.
        normalView.setOnClickListener(listener);
    }

    /**
     * Works like setContent but reads from an EmptyModel. A non-empty icon string loads the image
     * through ImageUrlBuilder, using picUrl and icon, img_default as placeholder and a 203 dp
     * target. The image box is always set to 203 dp square, whatever the type.
     */
    public void bindModel(int emptyType, EmptyModel emptyModel, View.OnClickListener listener) {
        if (emptyType == 1) {
            normalView.setVisibility(View.GONE);
            locationView.setVisibility(View.VISIBLE);
        } else {
            normalView.setVisibility(View.VISIBLE);
            locationView.setVisibility(View.GONE);
            if (TextUtils.isEmpty(emptyModel.getIcon())) {
                emptyImage.setVisibility(View.GONE);
            } else {
                ImageUrlBuilder.load(emptyImage, emptyModel.getPicUrl(), emptyModel.getIcon(), R.drawable.img_default, ScreenUtils.dp2px(203.0f), ScreenUtils.dp2px(203.0f));
            }

            if (TextUtils.isEmpty(emptyModel.getDesc())) {
                descText.setVisibility(View.GONE);
            } else {
                descText.setText(emptyModel.getDesc());
            }
            if (TextUtils.isEmpty(emptyModel.getDetail())) {
                detailText.setVisibility(View.GONE);
            } else {
                detailText.setText(emptyModel.getDetail());
            }
        }

        ViewGroup.LayoutParams params = emptyImage.getLayoutParams();
        params.width = ScreenUtils.dp2px(203.0f);
        params.height = ScreenUtils.dp2px(203.0f);
        normalView.setOnClickListener(listener);
    }

    /**
     * Static counterpart of setContent for a view that is not an EmptyView, found through the same
     * ids. descBuilder is used only when desc is non-empty, and then replaces it;
     * LinkMovementMethod makes its clickable spans respond to taps. A desc equal to the
     * net_error_tips string is replaced by the no-connection text with its emoticon. The listener
     * goes on the passed view itself, not on its normal view.
     */
    public static void bindEmptyView(View view, int emptyType, int icon, CharSequence desc, SpannableStringBuilder descBuilder, CharSequence detail, View.OnClickListener onClickListener) {
        View normalView = view.findViewById(R.id.normal_view);
        View locationView = view.findViewById(R.id.location_view);
        ImageView emptyImage;
        emptyImage = (ImageView) view.findViewById(R.id.iv_empty);

        TextView descText;
        TextView detailText;
        descText = (TextView) view.findViewById(R.id.tv_desc);
        detailText = (TextView) view.findViewById(R.id.tv_detail);

        if (emptyType == 1) {
            normalView.setVisibility(View.GONE);
            locationView.setVisibility(View.VISIBLE);
        } else {
            normalView.setVisibility(View.VISIBLE);
            locationView.setVisibility(View.GONE);
            if (icon <= 0) {
                emptyImage.setVisibility(View.GONE);
            } else {
                emptyImage.setImageResource(icon);
            }

            if (TextUtils.isEmpty(desc)) {
                descText.setVisibility(View.GONE);
            } else if (descBuilder != null) {
                descText.setText(descBuilder);
                TextViewUtils.setMovementMethod(descText, new LinkMovementMethod());
            } else {
                //没有网络
                if (TextUtils.equals(desc, AppInfoUtil.getStringSafe(R.string.net_error_tips))) {
                    descText.setText(EmptyTipsHelper.buildTips(AppInfoUtil.getStringSafe(R.string.no_connect_network_empty_tips), "...(｡•ˇ‸ˇ•｡)", true));
                } else {
                    descText.setText(desc);
                }
            }
            if (TextUtils.isEmpty(detail)) {
                detailText.setVisibility(View.GONE);
            } else {
                detailText.setText(detail);
            }
        }

        ViewGroup.LayoutParams params = emptyImage.getLayoutParams();
        if (icon == R.drawable.icon_no) {
            params.width = ScreenUtils.dp2px(174.0f);
            params.height = ScreenUtils.dp2px(133.0f);
        } else if (icon == R.drawable.icon_no_network) {
            params.width = ScreenUtils.dp2px(165.0f);
            params.height = ScreenUtils.dp2px(115.0f);
        } else if (icon == R.drawable.session_empty) {
            params.width = ScreenUtils.dp2px(155.0f);
            params.height = ScreenUtils.dp2px(117.0f);
        }
        view.setOnClickListener(onClickListener);
    }


    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setDividerVisible(int visibility) {
        dividerLine.setVisibility(visibility);
    }

    /**
     * color is a colour value, not a resource id.
     */
    public void setEmptyDescTvColor(int color) {
        descText.setTextColor(color);
    }


}
