/*
 * Vertical input bar with a toolbar of four icon buttons and an emotion keyboard panel whose
 * visibility the owner controls. Construction runs fixed steps: inflate the layout, look up views,
 * give the emoji panel its data, then attach click handlers. Each step is a protected hook a
 * subclass can replace. Every icon click is routed through this view's onClick to one external
 * listener. The show and hide methods switch the toolbar, divider and panel together and swap the
 * face icon to match.
 */
package com.zallarix.ccplayer.servicemodules.community.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallarix.ccplayer.servicemodules.emoji.EmojiManager;
import com.zallarix.widget.emotionkbd.EmotionKeyBoard;
import com.cyrovel.youxin.R;

public class BaseInputBarView extends LinearLayout
    implements View.OnClickListener {

  // 视图
  protected View mToolBarViwDivider;
  protected View mToolBarView;

  protected ImageView mPhotoIv;

  protected ImageView mFaceIv;

  protected ImageView mAtIv;

  protected ImageView mFontStyleIv;

  protected View mEmotionKeyBoardViewDivider;

  protected View mEmotionKeyBoardView;

  protected EmotionKeyBoard mEmotionKeyBoard;


  // 接口
  private OnClickListener mItemOnClickListener;


  public BaseInputBarView(Context context) {
    super(context);
    init();
  }

  public BaseInputBarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public BaseInputBarView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  /**
   * Runs from every constructor, so overridden hooks execute inside the superclass constructor,
   * before a subclass's own field initializers. The order matters: findView needs the inflated
   * tree, and bindData and setListener use the fields that findView fills.
   */
  protected void init() {
    setOrientation(LinearLayout.VERTICAL);

    View layoutView = getLayoutView();
    findView(layoutView);

    bindData();

    setListener();
  }

  /**
   * Inflates with this view as parent, so the returned view is the bar itself. An override must
   * supply a layout holding every id that findView looks up, or the casts and the later calls
   * fail.
   */
  protected View getLayoutView() {
    return View.inflate(getContext(), R.layout.view_base_input_bar, this);
  }

  protected void findView(View layoutView) {
    mToolBarViwDivider = layoutView.findViewById(R.id.toolBarViewDivider);
    mToolBarView = layoutView.findViewById(R.id.toolBarView);
    mPhotoIv = (ImageView) layoutView.findViewById(R.id.photoIv);
    mFaceIv = (ImageView) layoutView.findViewById(R.id.faceIv);
    mAtIv = (ImageView) layoutView.findViewById(R.id.atIv);
    mFontStyleIv = (ImageView) layoutView.findViewById(R.id.fontStyleIv);
    mEmotionKeyBoardViewDivider = layoutView.findViewById(R.id.emotionKeyBoardViewDivider);
    mEmotionKeyBoardView = layoutView.findViewById(R.id.emotionKeyBoardView);
    mEmotionKeyBoard = (EmotionKeyBoard) layoutView.findViewById(R.id.emotionKeyBoard);
  }

  protected void bindData() {
    mEmotionKeyBoard.setBuilder(EmojiManager.createPanel(new String[]{"baozi", "emotion"}));
  }

  protected void setListener() {
    mPhotoIv.setOnClickListener(this);
    mFaceIv.setOnClickListener(this);
    mAtIv.setOnClickListener(this);
    mFontStyleIv.setOnClickListener(this);
  }

  /**
   * Only one listener is kept, so a second call replaces the first, and null switches forwarding
   * off.
   */
  public void setItemOnClickListener(OnClickListener onClickListener) {
    mItemOnClickListener = onClickListener;
  }

  @Override
  public void onClick(View v) {
    if (mItemOnClickListener != null) {
      mItemOnClickListener.onClick(v);
    }
  }

  public void setAtViewVisible(int visible) {
    mAtIv.setVisibility(visible);
  }

  public void setEmotionKeyBoardViewVisible(int visible) {
    mEmotionKeyBoardView.setVisibility(visible);
  }

  public void changeItemUI(boolean photo, boolean emoji, boolean at, boolean fontStyle, boolean extra) {
    // Each true flag picks the drawable whose name ends in an underscore. For the face icon, true
    // gives icon_biaoqing and false gives icon_jianpan.
    mPhotoIv.setImageResource(photo ? R.drawable.icon_img_ : R.drawable.icon_img);
    mFaceIv.setImageResource(emoji ? R.drawable.icon_biaoqing : R.drawable.icon_jianpan);
    mAtIv.setImageResource(at ? R.drawable.icon_at_ : R.drawable.icon_at);
    mFontStyleIv.setImageResource(fontStyle ? R.drawable.icon_aa_ : R.drawable.icon_aa);
  }

  public void setFaceIvDrawable(int id) {
    mFaceIv.setImageResource(id);
  }

  public void setFontStyleIvDrawable(int id) {
    mFontStyleIv.setImageResource(id);
  }

  /**
   * Disabled icons ignore clicks and are drawn at half opacity. Enabling them restores full
   * opacity.
   */
  public void setInputBarEnable(boolean enable) {
    mPhotoIv.setEnabled(enable);
    mFaceIv.setEnabled(enable);
    mAtIv.setEnabled(enable);
    mFontStyleIv.setEnabled(enable);

    mPhotoIv.setAlpha(enable ? 1.0f : 0.5f);
    mFaceIv.setAlpha(enable ? 1.0f : 0.5f);
    mAtIv.setAlpha(enable ? 1.0f : 0.5f);
    mFontStyleIv.setAlpha(enable ? 1.0f : 0.5f);
  }

  public EmotionKeyBoard getEmotionKeyBoard() {
    return mEmotionKeyBoard;
  }

  public void showToolBarAndSoftKeyBoard() {
    mToolBarView.setVisibility(View.VISIBLE);
    mEmotionKeyBoardViewDivider.setVisibility(View.VISIBLE);
    mEmotionKeyBoardView.setVisibility(View.GONE);

    mFaceIv.setImageResource(R.drawable.icon_biaoqing);
  }

  /**
   * Sets the face icon to icon_jianpan, while showToolBarAndSoftKeyBoard sets icon_biaoqing, so
   * the icon reflects whichever of the two ran last.
   */
  public void showToolBarAndEmotionKeyBoard() {
    mToolBarView.setVisibility(View.VISIBLE);
    mEmotionKeyBoardViewDivider.setVisibility(View.VISIBLE);
    mEmotionKeyBoardView.setVisibility(View.VISIBLE);

    mFaceIv.setImageResource(R.drawable.icon_jianpan);
  }

  public void hideAll() {
    mToolBarView.setVisibility(View.GONE);
    mEmotionKeyBoardViewDivider.setVisibility(View.GONE);
    mEmotionKeyBoardView.setVisibility(View.GONE);
  }

  public boolean isEmotionKeyBoardShow() {
    // Reads the live visibility, so INVISIBLE and GONE both count as not shown, whichever method
    // set them.
    return mEmotionKeyBoardView.getVisibility() == View.VISIBLE;
  }

  public void hidePhotoView () {
    mPhotoIv.setVisibility(View.GONE);
  }

  public boolean isHidePhotoView () {
    // Only GONE counts as hidden; an INVISIBLE photo icon reports false.
    return mPhotoIv.getVisibility() == View.GONE;
  }
}
