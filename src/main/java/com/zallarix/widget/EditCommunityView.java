/*
 * Edit panel for game sections, with an added grid the user can reorder and delete from and a
 * not-added grid whose items are reported on tap. setGameData and bindGameData fill both adapters
 * and take a snapshot of the added ids, which hasGameChanged later compares against. The edit
 * button toggles showEditMode and hideEditMode, which animate contentLayout between the game-list
 * text's rectangle and the full screen width; canEdit decides whether a tap deletes or follows.
 * Deleting goes through moveItem, which appends the game to the target adapter, animates it,
 * removes it from the source when the animation ends, and shows delete icons after the next
 * layout. Presses outside the content report dismissal to the listener.
 */
package com.zallarix.widget;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.app.TaskManager;
import com.zallarix.ccplayer.servicemodules.community.customviews.IconGridViewAdapter;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.lib.showlargeimage.showimage.DisplayUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.Logger2;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.widget.DragGridView.DragGridView;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑栏目控件
 */
public class EditCommunityView extends LinearLayout {
	
	// 当前是否是编辑模式
	boolean canEdit = false;
	
	/**
	 * Mutable rectangle used as the animated value of the edit-mode animators; the constructor
	 * takes left, right, top, bottom, which is not the order of View.layout (left, top, right,
	 * bottom).
	 */
	public class Bounds {
		public int left;
		public int right;
		public int top;
		public int bottom;

		public Bounds() {

		}

		public Bounds(int left, int right, int top, int bottom) {
			this.left = left;
			this.right = right;
			this.top = top;
			this.bottom = bottom;
		}
	}
	
	// 栏目改变事件监听器
	public interface GameChangedListener {
		void onGameChanged(int fromPosition, BaseGame game);
	}

	// 第一次添加游戏事件监听器
	public interface FirstAddGameListener {
		void onFirstAddGame(BaseGame baseGame);
	}
	
	// 添加栏目事件监听器
	public interface GameFollowListener {
		void onGameFollow(BaseGame baseGame);
	}
	
	// 控件消失事件监听器
	public interface ViewDismissListener {
		void onViewDismiss();
	}
	
	public EditCommunityView(Context context) {
		super(context);
		initView();
	}

	public EditCommunityView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public EditCommunityView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only a press outside the vertical span of contentLayout is handled here; e.g. with
		// content from 200 to 900, a press at y=150 dismisses, while a press at y=500 goes on to
		// the children.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int y = (int) event.getY();
			int t = contentLayout.getTop();
			int b = contentLayout.getBottom();
			if (y < t || y > b) {
				// 点击不在内容区域，通知控件消失
				if (viewDismissListener != null) {
					viewDismissListener.onViewDismiss();
				}
				// Asks the parent not to intercept the rest of this gesture, and returning true
				// consumes it so no child receives it.
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			} 
		}
		return super.dispatchTouchEvent(event);
	}
	
	/*
	 *初始化界面 
	 */
	protected void initView() {
		// Inflated with no parent and then added to this layout below, so the root's XML layout
		// params are not applied.
		rootView = LayoutInflater.from(getContext()).inflate(R.layout.edit_hubgame_layout_index, null);
		
		contentLayout = rootView.findViewById(R.id.content_ly);
		gameIcon = (CircleImageView)rootView.findViewById(R.id.game_icon_iv);
		gameName = (TextView)rootView.findViewById(R.id.game_name_tv);
		gameListText = (TextView)rootView.findViewById(R.id.game_list_tv);
		animationIcon = (ImageView)rootView.findViewById(R.id.animation_iv);
		
		editTipBox = rootView.findViewById(R.id.edit_hubgame_edittip_box);	
		editButton = (TextView)rootView.findViewById(R.id.edit_hub_game_edit_btn);
		Drawable iconEdit = getResources().getDrawable(R.drawable.shequ_icon_editgame);
		int size = DisplayUtil.dp2px(18.0F);
		// Compound drawables need explicit bounds, so the icon gets an 18dp square before it is
		// set to the left of the button text.
		iconEdit.setBounds(0, 0, size, size);
		editButton.setCompoundDrawables(iconEdit, null, null, null);
		
		addBox = rootView.findViewById(R.id.edit_hubgame_add_box);
		// 没有游戏了添加提示
		noGameTips = rootView.findViewById(R.id.no_game_tips);
		// 没有可添加的游戏
		noGameAddTips = rootView.findViewById(R.id.no_game_add_tips);
		addedGrid = (DragGridView)rootView.findViewById(R.id.gridview);
		addedGrid.setFixedFirst(false); // 不设置首个不可拖动
		notAddedGrid = (DragGridView)rootView.findViewById(R.id.gridview_notadd);
		notAddedGrid.setEnableDrag(false); // 未添加的游戏不能拖动
		
		addView(rootView);
		
		// Empty lists give the adapters and updateAddedIds something to work with until
		// setGameData replaces them.
		addedGames = new ArrayList<BaseGame>();
		notAddedGames = new ArrayList<BaseGame>();
		
		// 已添加游戏的Adapter
		addedAdapter = new IconGridViewAdapter(getContext(), addedGames);
		// 未添加游戏的Adapter
		notAddedAdapter = new IconGridViewAdapter(getContext(), notAddedGames);
		
		addedGrid.setAdapter(addedAdapter);
		notAddedGrid.setAdapter(notAddedAdapter);
		
		// Listeners are bound last, after every view and adapter they refer to exists.
		bindListeners();
	}
	
	/**
	 * 显示编辑模式
	 */
	public void showEditMode() {
		// The adapter enters edit mode at once; canEdit itself only becomes true in
		// onAnimationEnd.
		addedAdapter.setCanEdit(true);
		editTipBox.setVisibility(View.VISIBLE);
		addBox.setVisibility(View.GONE);
		// 属性值动画
		ValueAnimator animator = new ValueAnimator();
		// 原始大小
		final Bounds bBounds = new Bounds(gameListText.getLeft(), 
				gameListText.getRight(), gameListText.getTop(), gameListText.getBottom());
		// The start is gameListText's rectangle within its own parent; the end spans the screen
		// width at contentLayout's current top and bottom.
		Bounds eBounds = new Bounds(0, DisplayUtil.getScreenWidth(), contentLayout.getTop(), contentLayout.getBottom());
		animator.setObjectValues(bBounds, eBounds);
		animator.setEvaluator(new TypeEvaluator<Bounds>() {
			@Override
			public Bounds evaluate(float fraction, Bounds startValue, Bounds endValue) {
				// Linear interpolation per edge; e.g. a left edge going from 40 to 0 is 20 at
				// fraction 0.5. Each result is truncated to int.
				float left = startValue.left + (endValue.left - startValue.left) * fraction;
				float right = startValue.right + (endValue.right - startValue.right) * fraction;
				float top = startValue.top + (endValue.top - startValue.top) * fraction;
				float bottom = startValue.bottom + (endValue.bottom - startValue.bottom) * fraction;
				return new Bounds((int) left, (int) right, (int) top, (int) bottom);
			}
		});
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animator) {
				Bounds value = (Bounds) animator.getAnimatedValue();
				// layout() is called directly on each frame, without requestLayout, so a later
				// layout pass from the parent places the view by its own measure again.
				contentLayout.layout(value.left, value.top, value.right,
						value.bottom);
			}
		});
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationCancel(Animator arg0) {
			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				// Puts gameListText back at the start rectangle captured before the animation.
				// canEdit turns true only here, so item taps during the 250 ms animation still
				// follow games instead of deleting them.
				gameListText.layout(bBounds.left, bBounds.top, bBounds.right, bBounds.bottom);
				editButton.setText("完成");
				canEdit = true;
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public void onAnimationStart(Animator arg0) {
			}
		});
		animator.setDuration(250);
		animator.start();
	}

	/**
	 *隐藏编辑模式 
	 */
	public void hideEditMode() {
		// Edit mode ends at once, so taps during the closing animation follow games, and pending
		// layout callbacks do not show delete icons.
		canEdit = false;
		ValueAnimator animator = new ValueAnimator();
		final int tBottom = contentLayout.getTop();
		// tBottom holds the content's current top. tTop holds its bottom, reduced by the
		// difference between the addBox and editTipBox heights when addBox is visible; e.g. bottom
		// 800, addBox 120 and tip 40 give 720.
		final int tTop = contentLayout.getBottom() - ((addBox.getVisibility() == View.VISIBLE) ? (addBox.getHeight() - editTipBox.getHeight()) : 0);
		// The reverse of showEditMode: from full width back to gameListText's rectangle.
		Bounds bBounds = new Bounds(0, DisplayUtil.getScreenWidth(), contentLayout.getTop(), contentLayout.getBottom());
		Bounds eBounds = new Bounds(gameListText.getLeft(), gameListText.getRight(), gameListText.getTop(),
				gameListText.getBottom());
		animator.setObjectValues(bBounds, eBounds);
		animator.setEvaluator(new TypeEvaluator<Bounds>() {
			@Override
			public Bounds evaluate(float fraction, Bounds startValue, Bounds endValue) {
				float left = startValue.left + (endValue.left - startValue.left)
						* fraction;
				float right = startValue.right
						+ (endValue.right - startValue.right) * fraction;
				float top = startValue.top
						+ (endValue.top - startValue.top) * fraction;
				float bottom = startValue.bottom
						+ (endValue.bottom - startValue.bottom) * fraction;
				return new Bounds((int) left, (int) right, (int) top,
						(int) bottom);
			}
		});
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animator) {
				Bounds value = (Bounds) animator.getAnimatedValue();
				contentLayout.layout(value.left, value.top, value.right,
						value.bottom);
			}
		});
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationCancel(Animator arg0) {
			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				// The final frame snaps the content to full width between tBottom and tTop, rather
				// than leaving it at the gameListText rectangle.
				contentLayout.layout(0, tBottom, DisplayUtil.getScreenWidth(), tTop);
				editButton.setText("设置");
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public void onAnimationStart(Animator arg0) {
			}
		});
		animator.setDuration(250);
		animator.start();
	}
	
	/*
	 * 设置栏目数据
	 */
	protected void setGameData(List<BaseGame> addedList, List<BaseGame> notaddList) {
		// Stores the caller's lists and hands them to both adapters, then refreshes the id
		// snapshot; hasGameChanged measures changes from this point.
		addedGames = addedList;
		notAddedGames = notaddList;
		addedAdapter.setData(addedGames);
		addedAdapter.notifyDataSetChanged();
		notAddedAdapter.setData(notAddedGames);
		notAddedAdapter.notifyDataSetChanged();
		updateAddedIds();
	}
	
	/**
	 * 绑定栏目数据 
	 */
	public void bindGameData(List<BaseGame> addList, List<BaseGame> notaddList, BaseGame game) {
		setGameData(addList, notaddList);
		// 设置当前游戏
		if (game != null) {
			// With a null game, neither the name nor the icon is touched, so the previous values
			// stay.
			gameName.setText(game.getGName());
			PicUrl picUrl = game.getGIconPicUrl();
			ImageUrlBuilder.loadImage(gameIcon,
					picUrl, game.getGIcon(),
					R.drawable.img_default, ImageUrlBuilder.DEFAULT_SIZE);
		}
	}
	
	/**
	 * 设置第一次添加游戏事件监听器 
	 */
    public void setFirstAddGameListener(FirstAddGameListener l) {
    	firstAddGameListener = l;
    }
    
    // 更新已经添加的栏目id
    private void updateAddedIds() {
    	// Rebuilds the snapshot of added ids in their current order; a null list leaves it empty.
    	addedGameIds.clear();
    	if (addedGames != null) {
	        for (BaseGame game : addedGames) {
	        	addedGameIds.add(Integer.valueOf(game.getGId()));
	        }
    	}
    }
    
    public List<BaseGame> getAddedGames() {
    	return addedGames;
    }
    
    public List<BaseGame> getNotaddGames() {
    	return notAddedGames;
    }

    /**
     * 设置栏目改变监听器
     */
	public void setGameChangedListener(GameChangedListener l) {
		gameChangedListener = l;
	}

	/**
	 * 栏目点击事件监听器
	 */
	public void setGameFollowListener(GameFollowListener l) {
		gameFollowListener = l;
	}
	
	/**
	 * 栏目是否改变
	 */
	public boolean hasGameChanged() {
		// Returns false for a null list. Otherwise it compares sizes, then ids position by
		// position, so the same games in a new order also count as changed; e.g. snapshot [3,5,7]
		// against current [3,7,5] differs at index 1.
		boolean result = false;
		if (addedGames != null) {
			if (addedGames.size() == addedGameIds.size()) {
				changed = false;
				for (int i = 0; i < addedGameIds.size(); i++) {
					if (addedGames.get(i).getGId() != addedGameIds.get(i).intValue()) {
						changed = true;
						// 有顺序修改
						break;
					}
				}
			} else { // 有新增或删除游戏
				changed = true;
			}
			result = changed;
		}
		return result;
	}

	/**
	 * 播放栏目面板的动画效果
	 */
	final void playTipAnimation() {
		// Plays scale_top_out on the tip box, then at 125 ms, halfway through its 250 ms, starts
		// scale_top_in on the same box; the listeners swap the tip and add box visibility at the
		// start and end of these animations.
		Animation animationIn = AnimationUtils.loadAnimation(getContext(), R.anim.scale_top_out);
		animationIn.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation arg0) {
				editTipBox.setVisibility(View.GONE);
				addBox.setVisibility(View.VISIBLE);
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			@Override
			public void onAnimationStart(Animation arg0) {
			}
		});
		animationIn.setDuration(250);
		final Animation animationOut = AnimationUtils.loadAnimation(getContext(), R.anim.scale_top_in);
		animationOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation arg0) {
				editTipBox.setVisibility(View.VISIBLE);
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			@Override
			public void onAnimationStart(Animation arg0) {
				addBox.setVisibility(View.GONE);
			}
		});
		animationOut.setDuration(250);
		editTipBox.startAnimation(animationIn);
		TaskManager.runUIDelayed(new Runnable() {
			@Override
			public void run() {
				editTipBox.startAnimation(animationOut);
			}
		}, 125L);
	}

	// 绑定事件监听
	private void bindListeners() {
		// 点击编辑按钮
		editButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (view.getId() == R.id.edit_hub_game_edit_btn) {
					// The tag holds the next action: null or true enters edit mode, so the first
					// tap enters it, and false leaves it.
					if (view.getTag() == null || (Boolean)view.getTag() == true) {
						view.setTag(false);
						showEditMode();
					} else {
						view.setTag(true);
						hideEditMode();
					}
				}
			}
		});
		
		notAddedGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,	int position, long arg3) {
				// A tapped not-added game is only passed to the follow listener; nothing is moved
				// here.
				BaseGame baseGame = notAddedAdapter.getList().get(position);
				if (gameFollowListener != null) {
					gameFollowListener.onGameFollow(baseGame);
				}
			}
		});
		
		// 添加删除监听器
		addedAdapter.setOnDeleteListener(new IconGridViewAdapter.OnDeleteListener() {
					@Override
					public void onDelete(int position) {
						// Grid children exist only for visible items, so the child index is the
						// adapter position minus the first visible position; e.g. position 7 with
						// first visible position 4 is child 3.
						View view = addedGrid.getChildAt(position - addedGrid.getFirstVisiblePosition());
						BaseGame game = addedAdapter.getList().get(position);
						moveItem(view, position, addedAdapter, notAddedAdapter);
						if (gameChangedListener != null) {
							gameChangedListener.onGameChanged(position,	game);
						}
					}
				});
		
		addedGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,	int position, long arg3) {
				BaseGame game = addedAdapter.getList().get(position);
				// Outside edit mode a tap follows the game; in edit mode a tap moves it out, but
				// never the last remaining game.
				if (canEdit) {
					if (addedAdapter.getList().size() > 1) {
						// 执行删除动画
						moveItem(view, position, addedAdapter, notAddedAdapter);
						if (gameChangedListener != null) { // 通知上层，游戏有改变
							gameChangedListener.onGameChanged(position,	game);
						}
					}
				} else {
					if (gameFollowListener != null) {
						gameFollowListener.onGameFollow(game);
					}
				}
			}
		});
		
		// Clicks on the background, the current game's icon or its name all ask the listener to
		// dismiss.
		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (viewDismissListener != null) {
					viewDismissListener.onViewDismiss();
				}
			}
		});
		
		gameIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (viewDismissListener != null) {
					viewDismissListener.onViewDismiss();
				}
			}
		});
		
		gameName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (viewDismissListener != null) {
					viewDismissListener.onViewDismiss();
				}
			}
		});
	}
	
	final void updateEmptyViews() {
		// A null or empty list shows its tip and hides its grid; each grid is checked on its own.
		if (addedGames == null || addedGames.size() <= 0) {
			noGameTips.setVisibility(View.VISIBLE);
			addedGrid.setVisibility(View.GONE);
		} else {
			noGameTips.setVisibility(View.GONE);
			addedGrid.setVisibility(View.VISIBLE);
		}
		if (notAddedGames == null || notAddedGames.size() <= 0) {
			noGameAddTips.setVisibility(View.VISIBLE);
			notAddedGrid.setVisibility(View.GONE);
		} else {
			noGameAddTips.setVisibility(View.GONE);
			notAddedGrid.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 设置控件消失事件监听器
	 */
	public void setOnViewDismissDelegate(ViewDismissListener l) {
		viewDismissListener = l;
	}
	
	final void moveItem(final View innerLayout, final int position,
			final IconGridViewAdapter from, final IconGridViewAdapter to) {
		Logger2.debug("EditGamePopwindow", "moveItem,isMoving:" + moving);
		// 是否滑动中
		if (moving) {
			return;
		}
		// The guard stays set until the add animation's end callback below clears it.
		moving = true;
		BaseGame game = from.getList().get(position);
		Animation.AnimationListener addAnimation = new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// 添加动画结束后从原列表移除
				from.getList().remove(position);
				// Clears the guard, then refreshes the empty tips and the source grid now that the
				// item has been removed at its original position.
				moving = false;
				updateEmptyViews();
				from.notifyDataSetChanged();
			}
		};
		// The game is appended to the target first, so for a while it sits in both lists;
		// setAddAnimation targets its new last index, using animationIcon and the listener above.
		to.getList().add(game);
		to.setAddAnimation(to.getCount() - 1, animationIcon, addAnimation);
		// Empty tips are refreshed now for the target and again after removal for the source.
		updateEmptyViews();
		to.notifyDataSetChanged();
		// Delete icons are placed only after the grids have laid out with the new item.
		waitLayoutThenAnimate(to, innerLayout);
	}
	
	private void waitLayoutThenAnimate(final IconGridViewAdapter adapter, final View innerLayout) {
		if (rootView != null) {
			rootView.invalidate();
			rootView.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							ViewTreeObserver vto = rootView.getViewTreeObserver();
							// The listener removes itself on the first layout pass, so it runs
							// once per move.
							vto.removeOnGlobalLayoutListener(this);
							if (canEdit) {
								showDeleteIcons();
							}
						}
					});
		}
	}

	// 显示删除图标
	final void showDeleteIcons() {
		// With a single game none gets a delete icon, which matches the rule that the last game
		// cannot be removed.
		if (addedGrid.getCount() != 1) {
			for (int i = addedGrid.getFirstVisiblePosition(); i <= addedGrid.getLastVisiblePosition(); i++) {
				// 子view的下标从第一个可见项开始计算
				View innerLyt = addedGrid.getChildAt(i - addedGrid.getFirstVisiblePosition());
				View deleteImg = innerLyt.findViewById(R.id.item_del);
				// addedGames is read by adapter position i, and the current game never gets a
				// delete icon.
				BaseGame game = addedGames.get(i);
				if (deleteImg != null && game.getGId()!= nowGameId) {
					deleteImg.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * 设置当前玩到的游戏id 
	 */
	public void setNowGameId(int gameId) {
		// Also passed to both adapters through setNowGid when they exist.
		nowGameId = gameId;
		if (addedAdapter != null) {
			addedAdapter.setNowGid(nowGameId);
		}
		if (notAddedAdapter != null) {
			notAddedAdapter.setNowGid(nowGameId);
		}
	}

	/**
	 * Ids of the added games, in order, as of the last setGameData.
	 */
	private List<Integer> addedGameIds = new ArrayList<Integer>();
	/**
	 * Holds the last result of hasGameChanged.
	 */
	private boolean changed = false;	// 栏目是否有改变

	GameChangedListener gameChangedListener; // 栏目改变事件监听器
	FirstAddGameListener firstAddGameListener; // 第一次新增游戏事件监听器
	GameFollowListener gameFollowListener; // 栏目点击事件监听器
	ViewDismissListener viewDismissListener; // 界面消失事件监听器
	private TextView gameListText;

	View rootView;
	View editTipBox;
	View addBox;
	View contentLayout;

	private CircleImageView gameIcon; // 当前游戏的图标
	private TextView gameName;  // 当前游戏的名字
	private TextView editButton;  // 编辑按钮

	// 游戏列表，编辑时高度边长
	DragGridView addedGrid;
	DragGridView notAddedGrid;
	List<BaseGame> addedGames;
	List<BaseGame> notAddedGames;
	IconGridViewAdapter addedAdapter;
	IconGridViewAdapter notAddedAdapter;

	// 提示没有游戏，提示所有已选的栏目都已经添加
	private View noGameTips;
	private View noGameAddTips;
	/**
	 * Game whose delete icon showDeleteIcons never shows; starts at -1.
	 */
	int nowGameId = -1;

	/**
	 * Icon view handed to the target adapter's add animation.
	 */
	ImageView animationIcon;

	Animation moveAnimation;

	DragGridView dragGridView;
	
	/**
	 * Set while moveItem's animation runs, so overlapping moves are dropped.
	 */
	boolean moving = false;
	
}
