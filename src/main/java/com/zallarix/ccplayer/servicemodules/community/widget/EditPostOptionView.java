/*
 * Option panel for editing a post, with an add-tag row that has a red dot badge and a row showing
 * the target community with a select icon. Construction inflates the layout, looks up views, runs
 * an empty data hook and wires clicks, in that order. Clicks on the tag row, the community
 * selector and the more-communities row go to one external listener, which tells them apart by
 * view. The selected state is kept in a field beside its icon so callers can read it back.
 */
package com.zallarix.ccplayer.servicemodules.community.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.roundedimageview.RoundedImageView;
import com.cyrovel.youxin.R;

public class EditPostOptionView extends LinearLayout
    implements View.OnClickListener {

  private View mRtView;

  private View mAddTagView;

  private TextView mAddTagTv;

  private TextView mAddTagRedPointTv;

  private View mSendCommunityView;

  private View mSelectCommunityView;

  private RoundedImageView mCommunityIv;

  private TextView mCommunityNameTv;

  private ImageView mSelectCommunityIv;

  private View mMoreCommunityView;

  /**
   * Single package-visible receiver for forwarded clicks; while it is null, clicks are ignored.
   */
  View.OnClickListener mItemOnClickListener;

  /**
   * Only setCommunitySelect changes this flag, and it updates the select icon in the same call.
   */
  private boolean mCommunitySelected = false;

  public EditPostOptionView(Context context) {
    super(context);
    init();
  }

  public EditPostOptionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public EditPostOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }


  /**
   * Called from every constructor, so subclass overrides of these protected hooks run before the
   * subclass's fields are initialized.
   */
  protected void init() {
    setOrientation(LinearLayout.VERTICAL);

    View layoutView = View.inflate(getContext(), R.layout.view_edit_post_option, this);
    findView(layoutView);

    bindData();

    setListener();
  }

  protected void findView(View layoutView) {
    mRtView = layoutView.findViewById(R.id.rootView);
    mAddTagView = layoutView.findViewById(R.id.addTagView);
    mAddTagTv = (TextView) layoutView.findViewById(R.id.addTagTv);
    mAddTagRedPointTv = (TextView) layoutView.findViewById(R.id.redPointTv);
    mSendCommunityView = layoutView.findViewById(R.id.sendCommunityView);
    mSelectCommunityView = layoutView.findViewById(R.id.selectCommunityView);
    mCommunityIv = (RoundedImageView) layoutView.findViewById(R.id.communityIconIv);
    mCommunityNameTv = (TextView) layoutView.findViewById(R.id.communityNameTv);
    mSelectCommunityIv = (ImageView) layoutView.findViewById(R.id.selectCommunityIv);
    mMoreCommunityView = layoutView.findViewById(R.id.moreCommunityView);
  }

  /**
   * Empty hook where a subclass can bind data after the views are found and before the listeners
   * are attached.
   */
  protected void bindData() {

  }

  protected void setListener() {
    mAddTagView.setOnClickListener(this);
    mMoreCommunityView.setOnClickListener(this);
    mSelectCommunityView.setOnClickListener(this);
  }

  public void setItemOnClickListener(OnClickListener onClickListener) {
    mItemOnClickListener = onClickListener;
  }

  public void setAddTagRedPointTvVisible(int visible) {
    mAddTagRedPointTv.setVisibility(visible);
  }

  public void setAddTagText(String tagName) {
    mAddTagTv.setText(tagName);
  }

  public View getRtView() {
    return mRtView;
  }

  @Override
  public void onClick(View v) {
    // Forwards the clicked view unchanged, so the receiver checks it or its id to know which row
    // was pressed.
    if (mItemOnClickListener != null) {
      mItemOnClickListener.onClick(v);
    }
  }

  public void hideAll() {
    // Hides only the root with GONE. To show it again, a caller goes through getRtView.
    mRtView.setVisibility(View.GONE);
  }

  public void setSendCommuntiyViewVisible (int visible) {
    mSendCommunityView.setVisibility(visible);
  }

  public void setSendCommunity(BaseGame sendCommunity) {
    // A null community is ignored, which leaves the previously shown icon and name in place.
    if (sendCommunity == null) {
      return;
    }

    // Loads from the picture URL and icon value into a 40 dp square, converted to pixels, and
    // shows img_default as the placeholder.
    ImageUrlBuilder.load(mCommunityIv, sendCommunity.getGIconPicUrl(), sendCommunity.getGIcon(),
        R.drawable.img_default, ScreenUtils.dp2px(40.0f), ScreenUtils.dp2px(40.0f));

    mCommunityNameTv.setText(sendCommunity.getGName());
  }

  public void setCommunitySelect(boolean select) {
    mCommunitySelected = select;

    // true shows checked_ and false shows checked.
    mSelectCommunityIv.setImageResource(select ? R.drawable.checked_ : R.drawable.checked);
  }

  public boolean isCommunitySelect () {
    return mCommunitySelected;
  }

  public void setAddTagViewVisible(int visibility) {
    mAddTagView.setVisibility(visibility);
  }
}
