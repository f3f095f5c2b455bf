/*
 * Adapts a draggable list of games that is split by a marker entry whose gId is -1, shown as the
 * category row. Clicking a row above the marker selects it and reports it through onClickItem.
 * Clicking a row below the marker moves it to just above the marker and reports it through
 * onFollowGame. Dropping a dragged row reorders the shared list and passes it to onDrag. isEdit
 * picks the category row's contents, and mSelectGId picks the highlighted row.
 */
package com.zallarix.ccplayer.servicemodules.community.adapers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.roundedimageview.RoundedImageView;
import com.cyrovel.youxin.R;
import com.mobeta.android.dslv.DragSortListView;

import java.util.List;

public class AddGameAdapter extends BaseListAdapter<BaseGame> implements DragSortListView.DropListener {
	
    /**
     * The category row is the marker entry with gId -1; every other entry uses TYPE_ITEM.
     */
    public static final int TYPE_CATEGORY_ITEM = 0;
    public static final int TYPE_ITEM = 1;
    
    /**
     * This is read when setDragSortListView runs and each time the category row binds. setIsEdit
     * alone neither refreshes the list nor changes drag enabling.
     */
    boolean isEdit = false;
    
    OnViewClick mOnViewClick;
    DragSortListView mDragSortListView;
    /**
     * gId of the highlighted game. setViewsContent compares each row against it, and onClick sets
     * it for any row except the marker.
     */
    private int mSelectGId;

    public AddGameAdapter(Context context, List<BaseGame> list) {
        super(context, list);
    }

    @Override
    public void setData(List<BaseGame> list) {
        // Passing the same list instance does nothing. Clearing it first would also empty the
        // source before addAll copied it.
        if (this.list != list) {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }
    public void setIsEdit(boolean isEdit){
    	this.isEdit = isEdit;
    }
    
    public void setSelectGId(int selectGId) {
        this.mSelectGId = selectGId;
    }
    
    /**
     * Returns the position of the category row, or the item count if there is none.
     */
    public int getCategoryIndex(){
    	// Returns the first marker index. For example, [A, B, marker, C] gives 2, and a list with
    	// no marker gives list.size().
    	for(int i=0,len=list.size(); i<len; i++){
    		if(list.get(i).getGId()==-1){
    			return i;
    		}
    	}
    	return getCount();
    }

    @Override
    public int getItemViewType(int position) {
    	boolean isCategoryItem = list.get(position).getGId()==-1;
    	return isCategoryItem?TYPE_CATEGORY_ITEM:TYPE_ITEM;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	View view = convertView;
        switch(getItemViewType(position)){
        case TYPE_CATEGORY_ITEM:
        	view = getCategoryItemView(view, parent);
            break;
        case TYPE_ITEM:
        	view=getItemView(position, view, parent);
            break;
        }
        
        return view;
    }
    
    protected View getCategoryItemView(View itemView, ViewGroup parent){
        CategoryViewHolder viewHold;
        // A recycled view is reused only if it carries the category tag key; any other view is
        // replaced by a newly inflated category layout.
        if (itemView != null && itemView.getTag(R.layout.add_game_list_category_item) != null) {
            viewHold = (CategoryViewHolder) itemView.getTag();
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.add_game_list_category_item, parent, false);
            itemView.setTag(R.layout.add_game_list_category_item, 1);
            viewHold = new CategoryViewHolder();
            viewHold.findViews(itemView);
            itemView.setTag(viewHold);
        }
        viewHold.setViewsContent();
        viewHold.setListener(itemView);
        return itemView;
    }
    
    public View getItemView(int position, View itemView, ViewGroup parent){
    	ViewHolder viewHold;
        if (itemView != null && itemView.getTag(R.layout.add_game_list_item) != null) {
            viewHold = (ViewHolder) itemView.getTag();
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.add_game_list_item, parent, false);
            itemView.setTag(R.layout.item_label, TYPE_ITEM);
            viewHold = new ViewHolder();
            viewHold.findViews(itemView);
            itemView.setTag(viewHold);
        }
        // Content and the delete listener are rebound on every call, because a recycled holder may
        // now show a different game.
        viewHold.setViewsContent(getItem(position), position);
        viewHold.setListener(itemView, getItem(position) );
        return itemView;
    }
    

    @Override
    public void drop(int from, int to) {
    	 // Example: for [A, B, M, C], drop(3, 0) removes C and inserts it at 0, giving [C, A, B,
    	 // M]. The listener receives the adapter's own list, with null for the second argument.
    	 if (from != to) {
    		BaseGame game = list.get(from);
     		list.remove(game);
            list.add(to, game);
            notifyDataSetChanged();
            if(mOnViewClick!=null){
            	mOnViewClick.onDrag(list, null);
            }
            // If the marker is now the last row, the list scrolls to the end; otherwise the views
            // are redrawn in place.
            if(getCategoryIndex() +1 == list.size()){
            	if(mDragSortListView!=null){
            		 this.mDragSortListView.setSelection(list.size() - 1);
            	}
            }else{
            	if(mDragSortListView!=null){
            		 this.mDragSortListView.invalidateViews();
            	}
            }
        }
    }

	public void setOnViewClick(OnViewClick onViewClick){
        mOnViewClick = onViewClick;
    }
    public void setDragSortListView(DragSortListView dragSortListView){
    	this.mDragSortListView = dragSortListView;
        // Drag enabling copies isEdit at this moment, so the list must be set after setIsEdit for
        // edit mode to allow dragging. The argument must not be null.
        this.mDragSortListView.setDragEnabled(isEdit);
    }
    public void onClick(int position){
	    	// Out-of-range positions are ignored, and so is a click on the marker row itself.
	    	if(position<0 || position>=list.size()){
	    		return;
	    	}
	    	int categoryIndex = getCategoryIndex();
	    	if(position!=categoryIndex){
	    		BaseGame game = list.get(position);
	            mSelectGId = game.getGId();
		    	if(position<categoryIndex){
		    		if(game.isHasRedPoint()){
		    			game.setHasRedPoint(false);
		    			notifyDataSetChanged();
		    		}
		    		if(mOnViewClick!=null){
		    			// The loading flag is cleared and the click reported, with isEditGameFllow
		    			// false, only when a listener is set.
		    			game.setShowLoading(false);
						updateProgressbarVisible(View.VISIBLE, game.getGId());
		    			mOnViewClick.onClickItem(game, false);
		    		}
		    	}else{
		        	// Example: for [A, M, B, C], clicking position 2 removes B and inserts it at
		        	// the old marker index 1, giving [A, B, M, C].
		        	list.remove(game);
		        	list.add(categoryIndex, game);
		        	notifyDataSetChanged();
		        	
		        	// The same end-of-list check as in drop: the list scrolls to the last row when
		        	// the marker ends the list.
		        	if(getCategoryIndex() +1 == list.size()){
		        		if(mDragSortListView!=null){
		                	mDragSortListView.setSelection(list.size() - 1);
		        		}
		        	}else{
		        		if(mDragSortListView!=null){
		                	mDragSortListView.invalidateViews();
		        		}
		        	}
		        	 if(mOnViewClick!=null){
		        		 mOnViewClick.onFollowGame(game);
		        	 }
		    	}
	    	}
    }
    
    /**
     * A null or empty list gives false. Otherwise the result comes from
     * AppSettings.needsTitleGameRedPoint() as soon as any game has a red point.
     */
    public boolean hasRedPoints(){
    	if(list==null || list.size()==0){
    		return false;
    	}
    	boolean hasRedPoint;
    	for(int i=0,len=list.size(); i<len; i++){
    		BaseGame game = list.get(i);
    		hasRedPoint = game.isHasRedPoint();
    		if(hasRedPoint){
    			return AppSettings.needsTitleGameRedPoint();
    		}
    	}
    	return false;
    }
    
    /**
     * Clears the flag on every game, then redraws once.
     */
    public void clearAllRedPoints(){
    	if(list==null || list.size()==0){
    		return;
    	}
    	for(int i=0,len=list.size(); i<len; i++){
    		BaseGame game = list.get(i);
    		game.setHasRedPoint(false);
    	}
    	notifyDataSetChanged();
    }

	public void updateProgressbarVisible(int visiable, int gid) {
	}

    public class ViewHolder {
        RoundedImageView gameIconIv;// 图标
        TextView gameNameTv;// 名称
        View delView;
        View mRootView;
        
        private int gId;
        View redPointView;
        ProgressBar mProgressBar;
        ImageView mSelectedImageView;
        
        public void findViews(View itemView) {
        	mRootView = itemView;
            gameIconIv = (RoundedImageView) itemView.findViewById(R.id.game_icon_iv);
            gameIconIv.setRoundEnabled(true);
            gameNameTv = (TextView) itemView.findViewById(R.id.game_name_tv);
            delView = itemView.findViewById(R.id.del_rl);
            redPointView = itemView.findViewById(R.id.redPointView);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            mSelectedImageView = (ImageView) itemView.findViewById(R.id.selectedImageView);
        }

        public void setViewsContent(BaseGame game, int position) {
            gId = game.getGId();

            ImageUrlBuilder.loadImage(gameIconIv, game.getGIconPicUrl(), game.getGIcon(),R.drawable.img_default, ScreenUtils.dp2px(40), ScreenUtils.dp2px(40));

            gameNameTv.setText(game.getGName());
            
            // Text colour and check icon are set in both branches because a recycled holder may
            // have been highlighted before.
            if(game.getGId() == mSelectGId){
            	gameNameTv.setTextColor(AppConfigManager.getInstance().getThemeColor());
            	mSelectedImageView.setImageResource(R.drawable.top_icon_check);
            }else{
            	gameNameTv.setTextColor(AppInfoUtil.getColor(R.color.cl_33));
            	mSelectedImageView.setImageResource(R.drawable.top_icon_check_no);
            }

            redPointView.setVisibility(game.isHasRedPoint()?View.VISIBLE:View.GONE);
            
            mProgressBar.setVisibility(game.isShowLoading()?View.VISIBLE:View.GONE);
            
            // Personal-home rows get the page background and 10dp of bottom padding; other rows
            // reset both for the same recycling reason.
            if(game.isPersonalHome()){
	            mRootView.setBackgroundResource(R.color.bg_color);
	            mRootView.setPadding(0, 0, 0, ScreenUtils.dp2px(10));
            }else{
	            mRootView.setBackgroundResource(R.color.transparent);
	            mRootView.setPadding(0, 0, 0, 0);
            }
        }
        
        public void setListener(View itemView, final BaseGame game){
        	// The listener captures the game bound at this call and replaces any listener from an
        	// earlier bind.
        	delView.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View view) {
					switch (view.getId()) {
					case R.id.del_rl:
						if(mOnViewClick!=null){
							mOnViewClick.onDelItem(game);
						}
                        break;
					default:
						break;
				    }
				}
			}); 
        }
    }
    
    public class CategoryViewHolder {
    	public View editGameBtnView;
    	public View addGameTipView;
        
        public void findViews(View itemView) {
        	editGameBtnView = itemView.findViewById(R.id.edit_game_btn_rl);
        	addGameTipView = itemView.findViewById(R.id.add_game_tip_ly);
        }
        
        public void setViewsContent() {
        	// Edit mode shows the tip and hides the edit button; otherwise the reverse.
        	editGameBtnView.setVisibility(isEdit?View.GONE:View.VISIBLE);
        	addGameTipView.setVisibility(isEdit?View.VISIBLE:View.GONE);
        }

        public void setListener(View itemView){
        	itemView.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// onClickItem(null, true) is reported only when the clicked view's id is
					// edit_game_btn_rl.
					switch (view.getId()) {
					case R.id.edit_game_btn_rl:
				       	 	if(mOnViewClick!=null){
				       	 		mOnViewClick.onClickItem(null, true);
				       	 	}
						break;
					}
				}
			}); 
        }
    }

    public interface OnViewClick{
    	public void onClickItem(BaseGame game, boolean isEditGameFllow);
    	public void onDelItem(BaseGame game);
    	public void onFollowGame(BaseGame game);
    	/**
    	 * games is the adapter's live list, not a copy.
    	 */
    	public void onDrag(List<BaseGame> games, List<BaseGame> editGameList);
    }
}
