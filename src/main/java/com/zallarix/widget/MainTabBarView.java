/*
 * Draws the bottom tab bar of the main screen from a list of configured items. setTabBarItems
 * inflates one view per item and picks icons from local resources or remote image addresses. It
 * records text, icon and item views in parallel lists that skip the post-sending item, which is
 * handed to a SendPostViewProxy instead. Selection is shown by crossfading a stacked unselected
 * icon and selected icon: setSelection and setViewByIndex set the final states, while
 * onPageScrolled blends colors and alphas as pages are dragged. The red point helpers look up an
 * item's badge view by its index in that same list.
 */
package com.zallarix.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.RedPoint;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.mvp.GlobalGame;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.SendPostViewProxy;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.config.AppDynamicConfig;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.LogUtil;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于主界面的底部容器显示
 *
 */
public class MainTabBarView extends LinearLayout implements SendPostViewProxy.ISendPostProxy {
	/**
	 * 当前用户选中的Index
	 */
	protected int selectedIndex = 0;
	/**
	 * 选中的文字颜色
	 */
	private int selectedColor;
	/**
	 * 没选中的文字颜色
	 */
	private int unselectedColor;
	/**
	 * MainTabBarItem中的TextView
	 */
	private List<TextView> textViews = new ArrayList<>(5);
	/**
	 * Two entries per tab: index 2i holds the unselected icon and 2i + 1 the selected one for tab
	 * i.
	 */
	private List<ImageView> iconViews = new ArrayList<>(10);
	private List<View> itemViews = new ArrayList<>(5);
	/**
	 * 主题色的RGB分量，滑动时用于文字颜色渐变
	 */
	private int redComponent;
	private int greenComponent;
	private int blueComponent;
	private List<AppDynamicConfig.HomeTabBarItem> tabBarItems;

	public MainTabBarView(Context context) {
		super(context);
		initColors();
	}

	public MainTabBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initColors();
	}

	private void initColors() {
		selectedColor = AppConfigManager.getInstance().getThemeColor();
		unselectedColor = ContextCompat.getColor(getContext(), R.color.text_home_tab_);
		extractRgb();

        // personalPage and sendPostProxy are already set here, because field initializers run
        // before the constructor body.
        sendPostProxy.setGame(personalPage);
	}

    private void extractRgb() {
		int t = AppConfigManager.getInstance().getThemeColor();
		// Example: 0xFF3366 gives red 255, green 51 and blue 102; any alpha byte is dropped by the
		// masks.
		redComponent = (t >> 16) & 0xff;
		greenComponent = (t >> 8) & 0xff;
		blueComponent = (t) & 0xff;
	}

	public void setTabBarItems(List<AppDynamicConfig.HomeTabBarItem> items) {
		if (items == null) return;

		this.tabBarItems = items;
		// Rebuilding clears all views and the three lists together, so their indices stay in step.
		removeAllViews();
		itemViews.clear();
		textViews.clear();
		iconViews.clear();
		int size = items.size();
		int iconSize = ScreenUtils.dp2px(27);
		for (int i = 0; i < size; i++) {
			AppDynamicConfig.HomeTabBarItem item = items.get(i);
			View v;
			ImageView selectedIV;
			View redPointTV;
			
			if (TextUtils.equals(item.getType(), "sendpost")) {
				v = LayoutInflater.from(getContext()).inflate(R.layout.view_other, this, false);
				v.findViewById(R.id.sendBgView).setBackgroundColor(AppConfigManager.getInstance().getDefaultMainTabBackgroundColor());
				selectedIV = (ImageView) v.findViewById(R.id.post_btn);
				redPointTV = v.findViewById(R.id.redPointView);
			} else if (TextUtils.equals(item.getType(), "hero")) {
				v = LayoutInflater.from(getContext()).inflate(R.layout.item_main_tabbar_view_hero, this, false);
				v.setBackgroundColor(AppConfigManager.getInstance().getDefaultMainTabBackgroundColor());
				selectedIV = (ImageView) v.findViewById(R.id.selected_iv);
				redPointTV = v.findViewById(R.id.red_point_tv);
			} else {
				v = LayoutInflater.from(getContext()).inflate(R.layout.item_main_tabbar_view, this, false);
				v.setBackgroundColor(AppConfigManager.getInstance().getDefaultMainTabBackgroundColor());
				selectedIV = (ImageView) v.findViewById(R.id.selected_iv);
				redPointTV = v.findViewById(R.id.red_point_tv);
			}
			ImageView unselectedIV = (ImageView) v.findViewById(R.id.unselect_iv);
			// Tabs of type games get both icons widened to 32 dp.
			if (TextUtils.equals(item.getType(), "games")) {
				int dp2px = ScreenUtils.dp2px(32);
				unselectedIV.getLayoutParams().width = selectedIV.getLayoutParams().width = dp2px;
			}

			TextView tv = (TextView) v.findViewById(R.id.textview);
			if (TextUtils.isEmpty(item.getTitle()) || TextUtils.equals(item.getType(), "hero") || TextUtils.equals(item.getType(), "sendpost")) {
				tv.setVisibility(GONE);
			} else {
				tv.setVisibility(VISIBLE);
				tv.setText(item.getTitle());
			}

			// Only types with a configured id pair get icons; ids[0] is the unselected drawable
			// and ids[1] the selected one.
			Integer[] ids = AppConfigManager.getInstance().getIntArrayFor(item.getType());
			if (ids != null) {
				if (LogUtil.isDebug()) {
					LogUtil.logDebug("HomeActivity", AppConfigManager.class.getSimpleName() + " i = " + i + " id1 = " + ids[0] + " id1 = " + ids[1]);
				}

					PicUrl picUrl = item.getNormalPicUrl();
					PicUrl selPicUrl = item.getSelectedPicUrl();
					// Local drawables are used only when both remote addresses are empty;
					// otherwise both icons load remotely, with the ids passed along.
					if (TextUtils.isEmpty(picUrl.getUrl()) && TextUtils.isEmpty(selPicUrl.getUrl())) {
						selectedIV.setImageResource(ids[1]);//初始化选中状态显示选中icon
						if (TextUtils.equals(item.getType(), "hero")) {
							unselectedIV.setImageResource(ids[0]);
						} else {
							unselectedIV.setImageResource(ids[0]);
						}
					} else {
						ImageUrlBuilder.loadImage(unselectedIV, picUrl, picUrl.getUrl(), ids[0], iconSize, iconSize); //ids[0]对应未选中状态的drawable
                        ImageUrlBuilder.loadImage(selectedIV, selPicUrl, selPicUrl.getUrl(), ids[1], iconSize, iconSize);//ids[1]对应选中状态的drawable
					}
			}

			// Badges start hidden on every rebuild.
			redPointTV.setVisibility(GONE);

			// The sendpost item still becomes a child view but stays out of the three lists, so
			// list indices after it are one lower than child positions.
			if (!TextUtils.equals(item.getType(), "sendpost")) {
				textViews.add(tv);
				iconViews.add(unselectedIV);
				iconViews.add(selectedIV);
				itemViews.add(v);
			} else {
				sendPostProxy.attach(this, true);
				sendPostProxy.findView(v);
				sendPostProxy.setListener();
			}
			
			addView(v);
		}
	}

	/**
	 * 根据是否为当前选中项，设置指定位置的文字颜色和图标透明度
	 */
	public void setViewByIndex(int i) {
		if (i == selectedIndex) {
			// Selected state: theme-colored text, a transparent unselected icon and an opaque
			// selected icon; the else branch reverses this.
			textViews.get(i).setTextColor(selectedColor);
			iconViews.get(i * 2).setAlpha(Float.valueOf(0.0f));
			iconViews.get(i * 2 + 1).setAlpha(Float.valueOf(1.0f));
		} else {
			textViews.get(i).setTextColor(unselectedColor);
			iconViews.get(i * 2).setAlpha(Float.valueOf(1.0f));
			iconViews.get(i * 2 + 1).setAlpha(Float.valueOf(0.0f));
		}
	}

	public void setMainTabBarListener(OnClickListener listener) {
		for (int i = 0; i < itemViews.size(); i++) {
			View item = itemViews.get(i);
			// The tag carries the index in itemViews, which skips the sendpost item, so the
			// listener can map a click back to a tab.
			item.setTag(i);
			item.setOnClickListener(listener);
		}
	}

	private BaseGame personalPage = GlobalGame.getInstance().createPersonalPage();
    private SendPostViewProxy sendPostProxy = new SendPostViewProxy();

	/**
	 * 更新红点的数量
	 */
	public void updateRedPointNum(int position, int num) {
		if (LogUtil.isDebug()) {
			LogUtil.logDebug("HomeActivity", "AppStoreSettings setUnreadTiebaNumTips + " + num);
		}

		// Negative positions are ignored, and a view without a red_point_tv leaves nothing to
		// change.
		if (position >= 0) {
			View v = itemViews.get(position).findViewById(R.id.red_point_tv);
			if (v != null) {
				if (num > 0) {
					v.setVisibility(VISIBLE);
				} else {
					v.setVisibility(GONE);
				}
			}
		}
	}

	/**
	 * 主界面往左滑屏幕时可以看到底部的颜色渐变
	 */
	public void onPageScrolled(int position, float positionOffset) {
		// positionOffset runs from 0 to 1 as the page moves toward position + 1: the current tab
		// fades to unselected while the next one fades in.
		if (position < iconViews.size()) {
			iconViews.get(position * 2).setAlpha(Float.valueOf(positionOffset));
			iconViews.get(position * 2 + 1).setAlpha(Float.valueOf(1 - positionOffset));
			if ((position + 1) * 2 < iconViews.size()) {
				iconViews.get((position + 1) * 2 + 1).setAlpha(Float.valueOf(positionOffset));
				iconViews.get((position + 1) * 2).setAlpha(Float.valueOf(1 - positionOffset));
			}

			// The current tab's text moves linearly from the theme color toward gray 153, and the
			// next tab's from 153 toward the theme. With red 255 at offset 0.5, both get red 204.
			textViews.get(position).setTextColor(
					Color.rgb((int) (redComponent + (double) positionOffset * (153 - redComponent)),
							(int) (greenComponent - (double) positionOffset * (greenComponent - 153)),
							(int) (blueComponent + (double) positionOffset * (153 - blueComponent))));
			if (position + 1 < textViews.size()) {
				textViews.get(position + 1).setTextColor(
						Color.rgb((int) (153.0 - (double) positionOffset * (153 - redComponent)) ,
								(int) (153.0 - (double) positionOffset * (153 - greenComponent)),
								(int) (153.0 - (double) positionOffset * (153 - blueComponent))));
			}
		}

	}

	/**
	 * 切换到主界面时设置当前界面的selection的index
	 */
	public void setSelection(int position) {
		// The previous index is restyled as unselected before the new one is restyled as selected;
		// when both are equal, the tab ends up selected.
		int tempIndex = selectedIndex;
		selectedIndex = position;
		setViewByIndex(tempIndex);
		setViewByIndex(selectedIndex);
	}

	public void showRedPointDot(int position) {
		if (position >= 0) {
			RedPoint.handleRedPointView((TextView) itemViews.get(position).findViewById(R.id.red_point_tv), 1, 1);
		}
	}

	public void showRedPointNum(int position, int num) {
		if (position >= 0) {
			RedPoint.handleRedPointView((TextView) itemViews.get(position).findViewById(R.id.red_point_tv), num, 2);
		}
	}

    @Override
    public void setCurrentItem(int position) {

    }

    @Override
    public BaseGame getGame() {
        // Returns a fresh, empty BaseGame on every call.
        return new BaseGame();
    }

    @Override
    public boolean checkUserPan() {
        // Requires the view's context to be a BaseActivity; any other context fails this cast.
        BaseActivity activity = (BaseActivity) getContext();
        return activity.checkUserPan();
    }
}
