/*
 * Builds a share panel with two four-column grids of tappable items: an upper grid filled from
 * thirdShareOptions and a lower grid filled from appShareOptions. The constructor inflates the
 * layout and fills both option maps with every possible item. The static factories then remove
 * ignored ids, relabel toggle items from a states map, and add an item view for each remaining
 * option in a fixed order. Each item view carries its option id as its tag, and a tap forwards
 * that id to the single registered ItemClickListener. Ids such as "WXF", "QQ" and "COPY_LINK" are
 * the same strings ShareMsg uses as analytics keys.
 */
package com.zallarix.ccplayer.servicemodules.shares;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.discovery.models.Options;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.LogUtil;
import com.cyrovel.youxin.R;

/**
 * 分享界面
 */
public class ShareView extends LinearLayout implements View.OnClickListener {

    private TextView shareTv;
    private GridLayout thirdShareGrid;
    private View dividerLine;
    private GridLayout appShareGrid;
    private ItemClickListener itemClickListener;
    /**
     * Both maps get every item in initViews and are only pruned by filterItems. Insertion order
     * does not decide display order; addThirdShareItems and addAppShareItems fix that.
     */
    private ArrayMap<String, Options> thirdShareOptions = new ArrayMap<>();
    private ArrayMap<String, Options> appShareOptions = new ArrayMap<>();
    /**
     * A quarter of the shorter screen side, so four items fill one grid row in either orientation;
     * for example, a shorter side of 1080 px gives 270 px per item.
     */
    private int itemWidth;

    public ShareView(Context context) {
        this(context, null);
    }

    public ShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so a view inflated from XML also gets the layout and full
     * option maps. No items are added to the grids, though; items appear only through create or
     * createWithStates.
     */
    public ShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemWidth = ScreenUtils.getShorterSide() / 4;
        initViews();
    }

    public static ShareView create(Context context, String[] ignoreIds) {
        return createWithStates(context, ignoreIds, null);
    }

    /**
     * Order matters: filterItems must run before the add methods, because the grids are filled
     * from whatever remains in the maps and item views are never removed afterwards. states may be
     * null, in which case titles keep their defaults.
     */
    public static ShareView createWithStates(Context context, String[] ignoreIds, ArrayMap<String, Integer> states) {
        ShareView shareView = new ShareView(context);
        shareView.filterItems(ignoreIds, states);
        shareView.addThirdShareItems(context);
        shareView.addAppShareItems(context);
        return shareView;
    }

    private void initViews() {
        // Attached to this view as root, so the findViewById calls below search the inflated
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_share, this);
        shareTv = (TextView) findViewById(R.id.shareTv);
        dividerLine = findViewById(R.id.lineRl);
        thirdShareGrid = (GridLayout) findViewById(R.id.thirdShareGl);
        thirdShareGrid.setColumnCount(4);
        // Each Options entry uses its map key as its id; that id becomes the item view's tag and
        // the value passed to onItemClick.
        thirdShareOptions.put("YOU_XIN", new Options("YOU_XIN", AppInfoUtil.getStringSafe(R.string.app_name), "", R.drawable.icon,false));
        thirdShareOptions.put("WXF", new Options("WXF", AppInfoUtil.getStringSafe(R.string.share_to_wx_friend), "", R.drawable.wx_icon,false));
        thirdShareOptions.put("WXT", new Options("WXT", AppInfoUtil.getStringSafe(R.string.share_to_wx_circle), "", R.drawable.pyq_icon,false));
        thirdShareOptions.put("QQ", new Options("QQ", AppInfoUtil.getStringSafe(R.string.share_to_qq), "", R.drawable.qq_icon_new,false));
        thirdShareOptions.put("WB", new Options("WB", AppInfoUtil.getStringSafe(R.string.share_to_weibo), "", R.drawable.wb_icon,false));
        thirdShareOptions.put("COLLECTION_MANAGER", new Options("COLLECTION_MANAGER", AppInfoUtil.getStringSafe(R.string.manager), "", R.drawable.icon_share_setup,false));
        appShareGrid = (GridLayout) findViewById(R.id.appShareGl);
        appShareGrid.setColumnCount(4);
        appShareOptions.put("YXT", new Options("YXT", AppInfoUtil.getStringSafe(R.string.share_dynamic), "", R.drawable.icon_share_dynamic,false));
        appShareOptions.put("YXF", new Options("YXF", AppInfoUtil.getStringSafe(R.string.share_friend), "", R.drawable.icon_share_send,false));
        appShareOptions.put("COPY_LINK", new Options("COPY_LINK", AppInfoUtil.getStringSafe(R.string.copy_link), "", R.drawable.icon_share_link,false));
        appShareOptions.put("REPORT", new Options("REPORT", AppInfoUtil.getStringSafe(R.string.report), "", R.drawable.report_icon,false));
        appShareOptions.put("DELETE_TIE_ZI", new Options("DELETE_TIE_ZI", AppInfoUtil.getStringSafe(R.string.delete_tie_zi), "", R.drawable.delete_tie_zi_icon,false));
        appShareOptions.put("LOCK_AND_UNLOCK_TIE_ZI", new Options("LOCK_AND_UNLOCK_TIE_ZI", AppInfoUtil.getStringSafe(R.string.lock_tie_zi), "", R.drawable.lock_and_unlock_tie_zi,false));
        appShareOptions.put("SET_AND_CANCEL_SET_TOP", new Options("SET_AND_CANCEL_SET_TOP", AppInfoUtil.getStringSafe(R.string.stick_top), "", R.drawable.set_and_cancel_set_top,false));
        appShareOptions.put("SET_AND_CANCEL_SET_RED", new Options("SET_AND_CANCEL_SET_RED", AppInfoUtil.getStringSafe(R.string.stick_top_set_red), "", R.drawable.share_bh,false));
        appShareOptions.put("MOVE_COMMUNITY", new Options("MOVE_COMMUNITY", AppInfoUtil.getStringSafe(R.string.move_post), "", R.drawable.icon_move_community,false));
        // cancelTv sits outside both grids and gets its own listener rather than this view's
        // onClick, so its taps never reach itemClickListener.
        TextView cancelTv = (TextView) findViewById(R.id.cancelTv);
        cancelTv.setOnClickListener(new CancelClickListener(this));
    }

    /**
     * Does nothing when ignoreIds is null: nothing is removed, states is not applied, and the
     * header, upper grid and divider keep the visibility the layout gives them. Otherwise each
     * listed id is removed from both maps, and unknown ids change nothing. YXF and YXT are removed
     * even when they are not listed, so the lower grid shows those two only when ignoreIds is
     * null.
     */
    private void filterItems(String[] ignoreIds, ArrayMap<String, Integer> states) {
        if (ignoreIds != null) {
            for (String id : ignoreIds) {
                thirdShareOptions.remove(id);
                appShareOptions.remove(id);
            }
            thirdShareOptions.remove("YXF");
            appShareOptions.remove("YXF");
            thirdShareOptions.remove("YXT");
            appShareOptions.remove("YXT");
            setItemTitleNames(states);
            // If every upper-grid option was removed, the header text, upper grid and divider are
            // hidden together, leaving only the lower grid.
            boolean isTpShareEmpty = thirdShareOptions.isEmpty();
            shareTv.setVisibility(isTpShareEmpty ? GONE : VISIBLE);
            thirdShareGrid.setVisibility(isTpShareEmpty ? GONE : VISIBLE);
            dividerLine.setVisibility(isTpShareEmpty ? GONE : VISIBLE);
        }
    }

    /**
     * Each toggle item gets its "unlock" or "cancel" title when its state is 1, and its default
     * title for any other value. A state is looked up only for an option still in the map, and the
     * map must then hold that key, because the Integer is unboxed for the == comparison.
     */
    private void setItemTitleNames(ArrayMap<String, Integer> states) {
        if (states != null) {
            Options lockAndUnLockTieZiOptions = appShareOptions.get("LOCK_AND_UNLOCK_TIE_ZI");
            if (lockAndUnLockTieZiOptions != null) {
                if (states.get("LOCK_AND_UNLOCK_TIE_ZI") == 1) {
                    lockAndUnLockTieZiOptions.setTitle(AppInfoUtil.getStringSafe(R.string.unlock_tie_zi));
                } else {
                    lockAndUnLockTieZiOptions.setTitle(AppInfoUtil.getStringSafe(R.string.lock_tie_zi));
                }
            }
            Options setAndCancelSetTopOptions = appShareOptions.get("SET_AND_CANCEL_SET_TOP");
            if (setAndCancelSetTopOptions != null) {
                if (states.get("SET_AND_CANCEL_SET_TOP") == 1) {
                    setAndCancelSetTopOptions.setTitle(AppInfoUtil.getStringSafe(R.string.cancel_stick_top));
                } else {
                    setAndCancelSetTopOptions.setTitle(AppInfoUtil.getStringSafe(R.string.stick_top));
                }
            }
            //红头条
            Options setAndCancelSetRedOptions = appShareOptions.get("SET_AND_CANCEL_SET_RED");
            if (setAndCancelSetRedOptions != null) {
                if (states.get("SET_AND_CANCEL_SET_RED") == 1) {
                    setAndCancelSetRedOptions.setTitle(AppInfoUtil.getStringSafe(R.string.cancel_stick_top_set_red));
                } else {
                    setAndCancelSetRedOptions.setTitle(AppInfoUtil.getStringSafe(R.string.stick_top_set_red));
                }
            }
        }
    }

    /**
     * Adds items in the order YOU_XIN, WXF, WXT, QQ, WB, COLLECTION_MANAGER and skips removed
     * ones. With all six present, the four-column grid shows a row of four and then a row of two.
     */
    private void addThirdShareItems(Context context) {
        Options gsItemOptions = thirdShareOptions.get("YOU_XIN");
        if (gsItemOptions != null) {
            addThirdShareItem(context, gsItemOptions);
        }
        Options wxfItemOptions = thirdShareOptions.get("WXF");
        if (wxfItemOptions != null) {
            addThirdShareItem(context, wxfItemOptions);
        }
        Options wxtItemOptions = thirdShareOptions.get("WXT");
        if (wxtItemOptions != null) {
            addThirdShareItem(context, wxtItemOptions);
        }
        Options qqItemOptions = thirdShareOptions.get("QQ");
        if (qqItemOptions != null) {
            addThirdShareItem(context, qqItemOptions);
        }
        Options wbItemOptions = thirdShareOptions.get("WB");
        if (wbItemOptions != null) {
            addThirdShareItem(context, wbItemOptions);
        }
        Options managerOptions = thirdShareOptions.get("COLLECTION_MANAGER");
        if (managerOptions != null) {
            addThirdShareItem(context, managerOptions);
        }
    }

    private void addThirdShareItem(Context context, Options options) {
        // Passing true gives upper-grid items a larger top padding in createItemView.
        View itemView = createItemView(LayoutInflater.from(context), options, true);
        thirdShareGrid.addView(itemView);
    }

    /**
     * Adds up to nine items in this fixed order. When ignoreIds is non-null, YXT and YXF are
     * always absent, so at most seven are added.
     */
    private void addAppShareItems(Context context) {
        Options yxtItemOptions = appShareOptions.get("YXT");
        if (yxtItemOptions != null) {
            addAppShareItem(context, yxtItemOptions);
        }
        Options yxfItemOptions = appShareOptions.get("YXF");
        if (yxfItemOptions != null) {
            addAppShareItem(context, yxfItemOptions);
        }
        Options copyLinkOptions = appShareOptions.get("COPY_LINK");
        if (copyLinkOptions != null) {
            addAppShareItem(context, copyLinkOptions);
        }
        Options reportOptions = appShareOptions.get("REPORT");
        if (reportOptions != null) {
            addAppShareItem(context, reportOptions);
        }
        Options deleteTieZiOptions = appShareOptions.get("DELETE_TIE_ZI");
        if (deleteTieZiOptions != null) {
            addAppShareItem(context, deleteTieZiOptions);
        }
        Options lockAndUnLockTieZiOptions = appShareOptions.get("LOCK_AND_UNLOCK_TIE_ZI");
        if (lockAndUnLockTieZiOptions != null) {
            addAppShareItem(context, lockAndUnLockTieZiOptions);
        }
        Options setAndCancelSetTopOptions = appShareOptions.get("SET_AND_CANCEL_SET_TOP");
        if (setAndCancelSetTopOptions != null) {
            addAppShareItem(context, setAndCancelSetTopOptions);
        }
        Options setAndCancelSetRedOptions = appShareOptions.get("SET_AND_CANCEL_SET_RED");
        if (setAndCancelSetRedOptions != null) {
            addAppShareItem(context, setAndCancelSetRedOptions);
        }
        Options moveCommunityOptions = appShareOptions.get("MOVE_COMMUNITY");
        if (moveCommunityOptions != null) {
            addAppShareItem(context, moveCommunityOptions);
        }
    }

    private void addAppShareItem(Context context, Options options) {
        View itemView = createItemView(LayoutInflater.from(context), options, false);
        appShareGrid.addView(itemView);
    }

    /**
     * The item is inflated against this view only to resolve layout parameters and is not
     * attached. The params set below replace them, giving a width of itemWidth and a height of
     * wrap content.
     */
    private View createItemView(LayoutInflater inflater, Options options, boolean isFirstLine) {
        View itemView = inflater.inflate(R.layout.item_share, this, false);
        TextView titleTv = (TextView) itemView.findViewById(R.id.title_tv);
        titleTv.setText(options.getTitle());
        ImageView iconIv = (ImageView) itemView.findViewById(R.id.icon_iv);
        iconIv.setImageResource(options.getLocalIconId());
        ViewGroup.LayoutParams params = new LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
        // Upper-grid items get 15dp of top padding and lower-grid items get 13dp; both get 13dp at
        // the bottom.
        if (isFirstLine) {
            itemView.setPadding(0, ScreenUtils.dp2px(15.0F), 0, ScreenUtils.dp2px(13.0F));
        } else {
            itemView.setPadding(0, ScreenUtils.dp2px(13.0F), 0, ScreenUtils.dp2px(13.0F));
        }
        itemView.setBackgroundResource(R.drawable.selector_item_share);
        // onClick casts this tag back to String, so the tag must stay the option id.
        itemView.setTag(options.getId());
        itemView.setOnClickListener(this);
        return itemView;
    }

    @Override
    public void onClick(View v) {
        // Any exception from the cast or the listener is caught and logged only when logging is
        // enabled, so a failing handler doesn't propagate out of the click. Taps are ignored while
        // no listener is set.
        try {
            if (itemClickListener != null) {
                itemClickListener.onItemClick((String) v.getTag());
            }
        } catch (Exception e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("ShareView", e);
            }
        }
    }

    /**
     * Holds a single listener; a later call replaces the previous one, and null stops forwarding.
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Package-private, so only code in this package can implement it. It receives the option id of
     * the tapped item, such as "QQ" or "REPORT".
     */
    interface ItemClickListener {

        public void onItemClick(String itemId);
    }
}
