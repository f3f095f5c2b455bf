/*
 * Shows a two-level picker of recorded voice clips for QuickVoiceActivity. An outer pager with a
 * scrolling tab strip has one page per category in the VoiceData passed through createFragment,
 * and each outer page holds an inner pager with a dot indicator whose pages are lists of Voice
 * rows. Tapping a row labels the voice with the category names, stores it as the activity's
 * selection, refreshes the affected lists and asks the activity to play it, while a page change on
 * either pager stops playback. The selected voice and the list showing it live in the activity, so
 * rows are bound and clicks acted on only when hosted by QuickVoiceActivity. findView must run
 * before setListener and bindData, which use the views it looks up.
 */
package com.zallarix.ccplayer.servicemodules.community.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.adapters.listview.common.CommonAdapter;
import com.adapters.listview.common.ViewHolder;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper.CategoryFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper.ICategory;
import com.zallarix.ccplayer.servicemodules.community.activities.QuickVoiceActivity;
import com.zallarix.ccplayer.servicemodules.community.models.Voice;
import com.zallarix.ccplayer.servicemodules.community.models.VoiceData;
import com.zallarix.ccplayer.servicemodules.community.models.VoiceSet;
import com.zallarix.ccplayer.servicemodules.home.models.YXCategory;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.ListUtil;
import com.zallarix.util.voice.VoiceAnimationHelper;
import com.zallarix.util.voice.record.VoicePlayer.VoicePlayListener;
import com.zallarix.widget.CircleImageView;
import com.zallarix.widget.emotionkbd.EmotionsIndicatorView;
import com.zallarix.widget.tabbar.ViewPagerFixed;
import com.cyrovel.youxin.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class QuickVoiceFragment extends BaseFragment implements CategoryFragment {

	/**
	 * Set from the arguments in onCreate or later by initData; its name forms the first half of a
	 * selected voice's text.
	 */
	ICategory mCategory;
	private ViewPagerFixed mViewPagerFixed;
	ScrollIndicatorView mIndicatorView;
	private IndicatorViewPager mIndicatorViewPager;
	/**
	 * The default instance is used when no arguments bundle exists; if the bundle lacks "data",
	 * getSerializable returns null and replaces it.
	 */
	VoiceData mVoiceData = new VoiceData();
	private View mBackView;

	/**
	 * Both values go into the arguments bundle so they are read back in onCreate.
	 */
	public static QuickVoiceFragment createFragment(ICategory category, VoiceData voiceData) {
		QuickVoiceFragment fragment = new QuickVoiceFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("category", category);
		bundle.putSerializable("data", voiceData);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			mCategory = (ICategory) bundle.getSerializable("category");
			mVoiceData = (VoiceData) bundle.getSerializable("data");
		}
	}

	private View mSendView;

	@Override
	protected int getFragmentLayout() {
		return R.layout.item_first_quick_voice;
	}

	@Override
	protected void findView(View view) {
		super.findView(view);
		mViewPagerFixed = (ViewPagerFixed) view.findViewById(R.id.viewpager);
		mIndicatorView = (ScrollIndicatorView) view.findViewById(R.id.indicator);
		mBackView = view.findViewById(R.id.backView);
		mSendView = view.findViewById(R.id.sendBtn);
	}

	@Override
	protected ViewGroup createWrapperView() {
		return createLinearLayoutWrapperView();
	}

	class Holder {
		private ViewPagerFixed mVP;
		EmotionsIndicatorView mIv;

		/**
		 * Wraps one outer page: its inner pager and the dot indicator kept in step with it.
		 */
		public Holder(View view) {
			mVP = (ViewPagerFixed) view.findViewById(R.id.viewpager);
			mIv = (EmotionsIndicatorView) view.findViewById(R.id.indicator);

			mVP.addOnPageChangeListener(new OnPageChangeListener() {

				@Override
				public void onPageSelected(int arg0) {
					mIv.setCurrentItem(arg0);
					// Switching inner pages stops any clip still playing from the previous list.
					stopVoice();
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
			// Keeps one neighbouring page on each side alive.
			mVP.setOffscreenPageLimit(1);
		}

		/**
		 * Rebuilds the inner pager for a voice set; getVoices() gives the page count and
		 * getVoices(position) the rows of one page.
		 */
		public void bindData(final VoiceSet set) {
			// The indicator always shows at least one dot, so an empty set with 0 pages still gets
			// 1 dot.
			mIv.setCount(Math.max(set.getVoices().size(), 1));
			mIv.setCurrentItem(0);
			mVP.setAdapter(new PagerAdapter() {

				@Override
				public boolean isViewFromObject(View arg0, Object arg1) {
					// Each page's key object is its own inflated view, as returned by
					// instantiateItem.
					return arg0 == arg1;
				}

				@Override
				public int getCount() {
					return set.getVoices().size();
				}

				@Override
				public void destroyItem(ViewGroup container, int position, Object object) {
					container.removeView((View) object);
				}

				@Override
				public Object instantiateItem(ViewGroup container, int position) {
					View view = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.item_third_quick_voice, container, false);
					final ListView listView = (ListView) view.findViewById(R.id.listView);
					listView.setDivider(null);
					final ArrayList<Voice> voices = set.getVoices(position);
					CommonAdapter<Voice> adapter = new CommonAdapter<Voice>(getContext(), R.layout.item_list_quick_voice, voices) {

						@Override
						protected void convert(ViewHolder holder, Voice data, int position) {
							// Rows are left unbound when the host is not QuickVoiceActivity, since
							// the selection is held there.
							if (!(getActivity() instanceof QuickVoiceActivity)) {
								return;
							}

							holder.setText(R.id.voiceTv, data.getVoiceString());
							holder.setText(R.id.timeTv, data.getTime());
							// the item view carries its voice so the click listener can read it back
							holder.getConvertView().setTag(R.id.voiceTv, data);
							// Compared by identity; the list holding the selected row is recorded
							// so a later click on another page can refresh it and clear this
							// highlight.
							if (((QuickVoiceActivity) getActivity()).getSelected() == data) {
								((QuickVoiceActivity) getActivity()).setCurListView(listView);
								holder.setTextColor(R.id.voiceTv, mTextColorSelected);
								holder.setTextColor(R.id.timeTv, mTextColorSelected);
								holder.setBackgroundRes(R.id.voiceView, R.drawable.selector_quick_voice_);
							} else {
								holder.setTextColor(R.id.voiceTv, mTextColorNormal);
								holder.setTextColor(R.id.timeTv, mTextColorNormal);
								holder.setBackgroundRes(R.id.voiceView, R.drawable.selector_quick_voice);
							}
						}
					};
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> p, View v, int position, long id) {
							if (!(getActivity() instanceof QuickVoiceActivity)) {
								return;
							}

							// The row data is looked up by position and checked for null before
							// playback.
							Voice voice = ListUtil.getItem(voices, position);
							ImageView iv = (ImageView) v.findViewById(R.id.voiceIv);
							Voice item = (Voice) v.getTag(R.id.voiceTv);
							// The outer tab index picks the category; with parent "Music" and tab
							// "Pop" the voice text becomes "Music-Pop", and an index past the
							// category list leaves text and icon unchanged.
							int currentItem = mIndicatorView.getCurrentItem();
							if (currentItem < mVoiceData.getCategories().size()) {
								YXCategory category = mVoiceData.getCategories().get(currentItem);
								item.setText(mCategory.getName() + "-" + category.getName());
								item.setIcon(category.getIcon());
							}

							((QuickVoiceActivity) getActivity()).setSelected(item);
							((CommonAdapter<Voice>) listView.getAdapter()).notifyDataSetChanged();
							// The list recorded by the activity, which can be on another page, is
							// refreshed as well so its old highlight is redrawn.
							if (((QuickVoiceActivity) getActivity()).getCurListView() != null) {
								((CommonAdapter<Voice>) ((QuickVoiceActivity) getActivity()).getCurListView().getAdapter()).notifyDataSetChanged();
							}

							if (voice != null) {
								((QuickVoiceActivity) getActivity()).playVoice(voice.getUrl(), new VoiceListener(iv));
							}
						}
					});
					container.addView(view);
					return view;
				}
			});
		}
	}

	@Override
	protected void setListener() {
		super.setListener();
		mViewPagerFixed.addOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Moves the tab's selection marker and stops playback whenever the category
				// changes.
				QuickVoiceFragment.this.updateView(arg0);
				stopVoice();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		mBackView.setOnClickListener(this);
		mSendView.setOnClickListener(this);
	}

	/**
	 * Does nothing when the fragment is detached or hosted elsewhere, as getActivity() is then not
	 * a QuickVoiceActivity.
	 */
	final void stopVoice() {
		if (getActivity() instanceof QuickVoiceActivity) {
			((QuickVoiceActivity) getActivity()).stopVoice();
		}
	}

	@Override
	protected void bindData() {
		super.bindData();
		mIndicatorView.setSplitAuto(false);
		// Binds the tab strip to the outer pager; tab and page counts both come from the category
		// list.
		mIndicatorViewPager = new IndicatorViewPager(mIndicatorView, mViewPagerFixed);
		mIndicatorViewPager.setAdapter(new IndicatorViewPager.IndicatorViewPagerAdapter() {
			
			@Override
			public int getCount() {
				return mVoiceData.getCategories().size();
			}
			
			@Override
			public View getViewForTab(int position, View convertView, ViewGroup container) {
				if (convertView == null) {
					convertView = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.item_quick_voice_bottom, container,
							false);
				}
				CircleImageView iv = (CircleImageView) convertView.findViewById(R.id.imageView);
				View selectedIv = convertView.findViewById(R.id.selectedImageView);

				// before any tab has been selected the first one is shown as selected
				if (mIndicatorView.getCurrentItem() == position || (position == 0 && mIndicatorView.getCurrentItem() == -1)) {
					selectedIv.setVisibility(View.VISIBLE);
				} else {
					selectedIv.setVisibility(View.GONE);
				}
				// Each tab shows its category picture at 24dp square, with the default avatar
				// until it loads.
				YXCategory category2 = mVoiceData.getCategories(position);
				ImageUrlBuilder.load(iv, category2.getPics(), category2.getPics().getUrlBySize(ScreenUtils.dp2px(24.0f), ImageUrlBuilder.PicType.HEADER), R.drawable.icon_default_avatar_110, ScreenUtils.dp2px(24.0f), ScreenUtils.dp2px(24.0f));
				return convertView;
			}

			@Override
			public View getViewForPage(int position, View convertView, ViewGroup container) {
				// Page views are reused with their Holder kept in the tag, and bindData resets the
				// inner pager each time.
				Holder holder = null;
				if (convertView == null) {
					convertView = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.item_second_quick_voice, container,
							false);
					holder = new Holder(convertView);
					convertView.setTag(holder);
				} else {
					holder = (Holder) convertView.getTag();
				}
				// Voice sets are matched to categories by index, so there must be at least as many
				// sets as categories.
				holder.bindData(mVoiceData.getVoiceSets().get(position));
				return convertView;
			}
		});
	}

	@Override
	protected void handleOnClick(View v) {
		// Handles the two views registered in setListener: send asks the activity to send the
		// selection, back closes the activity.
		switch (v.getId()) {
		case R.id.sendBtn:
			if (getActivity() instanceof QuickVoiceActivity) {
				((QuickVoiceActivity) getActivity()).sendVoice();
			}
			break;
		case R.id.backView:
			if (getActivity() != null) {
				getActivity().finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Row text colours for unselected and selected voices, read by the list adapters' convert.
	 */
	int mTextColorNormal = Color.parseColor("#A5A5A5");
	int mTextColorSelected = Color.parseColor("#BDE79E");

	/**
	 * Animates the play icon of a tapped row while its clip plays; the weak reference keeps the
	 * listener from holding that ImageView alive after its row is discarded.
	 */
	static class VoiceListener implements VoicePlayListener {
		private WeakReference<ImageView> ref;

		public VoiceListener(ImageView iv) {
			super();
			this.ref = new WeakReference<ImageView>(iv);
		}

		@Override
		public void on2Play() {
			if (ref.get() != null) {
				VoiceAnimationHelper.startPlayLeft(ref.get());
			}
		}

		/**
		 * Loading needs no visual change here.
		 */
		@Override
		public void on2Load(boolean first) {
		}

		@Override
		public void on2Stop(boolean completion) {
			if (ref.get() != null) {
				VoiceAnimationHelper.stopPlayLeft(ref.get());
			}
		}
	}

	/**
	 * Shows the marker on the newly selected tab and hides it on the previous one; moving from 0
	 * to 2 shows tab 2's marker and hides tab 0's. A previous index of -1 means none was selected,
	 * and tabs without a view are skipped.
	 */
	final void updateView(int position) {
		int oldPosition = mIndicatorView.getPreSelectItem();
		View selView = mIndicatorView.getItemView(position);
		if (selView != null) {
			View selectedIv = selView.findViewById(R.id.selectedImageView);
			if (selectedIv != null) {
				selectedIv.setVisibility(View.VISIBLE);
			}
		}
		if (oldPosition > -1 && oldPosition != position) {
			View oldView = mIndicatorView.getItemView(oldPosition);
			if (oldView != null) {
				View selectedIv = oldView.findViewById(R.id.selectedImageView);
				if (selectedIv != null) {
					selectedIv.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * These CategoryFragment callbacks have nothing to act on in this picker and are left empty.
	 */
	@Override
	public void listToTop() {

	}

	@Override
	public void setPullRefreshEnable(boolean refreshEnable) {

	}

	@Override
	public void refresh(int way, ICategory category, boolean isCache, boolean silentUpdate) {

	}

	/**
	 * Only the category is taken; the voice data comes solely from the arguments.
	 */
	@Override
	public void initData(int from, ICategory category, boolean isCache) {
		mCategory = category;
	}
	
	@Override
	public ICategory getCategory() {
		return mCategory;
	}

	/**
	 * No tracing is done for this screen.
	 */
	@Override
	protected void startTrace() {

	}

	@Override
	protected void pauseTrace() {

	}
}
