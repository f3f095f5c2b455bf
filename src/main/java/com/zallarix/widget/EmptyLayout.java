/*
 * Placeholder shown in place of content, switched by setState between hidden (0), network error
 * (1) and no data (2). The inflated layout has a normal part and a location part; both visible
 * states show the normal part and hide the location part. A tap anywhere on the view goes to the
 * listener from setEmptyLayoutClickListener.
 */
package com.zallarix.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrovel.youxin.R;

/**
 * 展示内容view出现异常的空view
 */
public class EmptyLayout extends LinearLayout {

	private Context context;
	private ImageView emptyImage;
	private TextView descText;
	private TextView detailText;
	private TextView locationDescText;
	private TextView locationDetailText;
	private View normalView;
	private View locationView;
	private String noDataText;
	OnClickListener clickListener;
	boolean contentVisible = true;
	/**
	 * Starts at -1 so that the setState(0) in initView is not skipped by the equality check.
	 */
	private int state = -1;

	public EmptyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		// Inflated against this view to get its layout params but not attached, then added once
		// the click handler is set.
		View root = LayoutInflater.from(context).inflate(
				R.layout.empty_view_default, this, false);
		normalView = root.findViewById(R.id.normal_view);
		locationView = root.findViewById(R.id.location_view);
		emptyImage = (ImageView) root.findViewById(R.id.iv_empty);
		descText = (TextView) root.findViewById(R.id.tv_desc);
		detailText = (TextView) root.findViewById(R.id.tv_detail);
		locationDescText = (TextView) root.findViewById(R.id.tv_desc_loc);
		locationDetailText = (TextView) root.findViewById(R.id.tv_detail_loc);
		// Registered once on the whole layout; the forwarded listener can be swapped later without
		// registering again.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null)
					clickListener.onClick(v);
			}
		});
		addView(root);
		setState(0);
	}

	public void setInNoDataState(String noDataText) {
		this.noDataText = noDataText;
		// The text is stored first. If the layout is already in state 2, the state is reset so
		// that setState shows the new text.
		if (state == 2)
			state = -1;
		setState(2);
	}

	public void setEmptyLayoutClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		// A call with the current state does nothing. Values other than 0, 1 and 2 are stored but
		// change no views.
		if (this.state != state) {
			this.state = state;
			switch (this.state) {
			case 0: // 隐藏
				contentVisible = false;
				// INVISIBLE rather than GONE, so the view keeps its space while hidden.
				setViewVisibility(this, View.INVISIBLE);
				break;
			case 1: // 网络错误
				contentVisible = true;
				setViewVisibility(this, View.VISIBLE);
				setViewVisibility(normalView, View.VISIBLE);
				setViewVisibility(locationView, View.GONE);
				setViewVisibility(emptyImage, View.VISIBLE);
				setViewVisibility(detailText, View.VISIBLE);
				descText.setText(R.string.network_error_empty_desc);
				detailText.setText(R.string.network_error_empty_detail);
				break;
			case 2: // 没有数据
				contentVisible = true;
				setViewVisibility(this, View.VISIBLE);
				setViewVisibility(normalView, View.VISIBLE);
				setViewVisibility(locationView, View.GONE);
				// A null or empty custom text falls back to the default string, which is then kept
				// in noDataText.
				if (TextUtils.isEmpty(noDataText))
					noDataText = getResources().getString(R.string.default_no_data_empty_tips);
				descText.setText(noDataText);
				setViewVisibility(emptyImage, View.GONE);
				setViewVisibility(detailText, View.GONE);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Sets the visibility only when it differs from the current value.
	 */
	private void setViewVisibility(View view, int visibility) {
		if (view.getVisibility() != visibility)
			view.setVisibility(visibility);
	}
}
