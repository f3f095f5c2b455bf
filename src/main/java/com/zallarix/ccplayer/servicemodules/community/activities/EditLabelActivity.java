/*
 * Shows a community's common labels in a drag-sortable list where the user can reorder them, open
 * one to edit it, or add one through the footer row. The labels come from the launching intent or,
 * when that carries none, from a network request; a failed request shows a retry empty view. An
 * id-to-position table records the last saved order. isSort compares the current list against that
 * table, onStop posts any new order on the event bus and sends it to the server, and onBackPressed
 * returns the outcome to the caller. Add, delete and rename events arrive through EventBus and
 * update the same list the adapter shows.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.api.HttpRequests;
import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.base.TitleBarActivity;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBAddET;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBDelET;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBSortET;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBUpdateET;
import com.zallarix.ccplayer.servicemodules.community.models.Label;
import com.zallarix.ccplayer.servicemodules.community.models.LabelList;
import com.zallarix.lib.network.api.NetworkType;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.zallarix.widget.xlistview.XListView;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.SimpleFailureCallback;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.DragSortListView.DropListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class EditLabelActivity extends TitleBarActivity{
    private DragSortListView dragSortListView;
    private LabelAdapter adapter;
    ArrayList<Label> commonLabelList;//常用的标签
    protected View emptyView;
    private View footerView;
    int gId;//用于区分是哪个社团
    
    /**
     * Set to true by the add, delete and rename event handlers, or by onBackPressed once a reorder
     * is found; it decides whether a result is set on back.
     */
    private boolean bChange = false;
    /** 标签的排列顺序映射关系   Id - 位置 **/
	Hashtable<Integer,Integer> idHashtable=new Hashtable<Integer, Integer>();

    /**
     * Packs the labels and the community id into a nested bundle under the key "bundle", which
     * getIntentData reads back.
     */
    public static void startToMe(Context context,ArrayList<Label> commonLabelList,int gId) {
        Intent intent = new Intent(context, EditLabelActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("commonLabelList", commonLabelList);
        bundle.putInt("gId", gId);
        intent.putExtra("bundle",bundle);
        context.startActivity(intent);
    }
    
    /**
     * The context must be an Activity, because it is cast to one to start this screen for a
     * result.
     */
    public static void startToMeForResult(Context context,int requestCode,ArrayList<Label> commonLabelList,int gId) {
        Intent intent = new Intent(context, EditLabelActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("commonLabelList", commonLabelList);
        bundle.putInt("gId", gId);
        intent.putExtra("bundle",bundle);
        ((Activity)context).startActivityForResult(intent, requestCode);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_label);
        // Registering here and unregistering in onDestroy keeps the onEventMainThread handlers
        // receiving events while another screen is open on top of this one.
        EventBus.getDefault().register(this);
    }

	@Override
	protected void onStop() {
		super.onStop();
		//停止了，就表示排序确定了
		if(isSort()){
		   	//发布修改的事件。
   			EBSortET eventBus = new EBSortET();
   			eventBus.datas = commonLabelList;
   			EventBus.getDefault().post(eventBus);
        	// Sends the ids in their new order as a comma-separated string, for example "9,5,3".
        	HttpRequests.modifyEliteTag(this, "order", gId,-1,null,this.getIdSequenceString(commonLabelList), null);
   			
        	//保存新的排序关系
        	idHashtable.clear();
        	// Rebuilding the table from the current list makes this order the new baseline, so
        	// isSort returns false until the user drags again.
        	for(int i=0;i<commonLabelList.size();i++){
        		idHashtable.put(commonLabelList.get(i).getId(), i);
        	}
		}
	}
    
    @Override
    public void onBackPressed() {
    	// When an event has already set bChange, bSort stays false and the order is not checked,
    	// so the plain result code 1 is used.
    	boolean bSort = false;
    	if(!bChange){
    		//判断是否排序了
    		bSort = isSort();
    		bChange = bSort;
    	}
    	
    	//判断是否有修改，如果有修改就继续传回新的列表到列表页中刷新
    	if(bChange){
    		Intent intent = getIntent();
        	
        	if(bSort)
        	{
        		// Result code 2 carries the reordered list back under "commonLabelList", while
        		// code 1 only signals that something changed; with no change, no result is set.
        		intent.putExtra("commonLabelList", commonLabelList);
        		setResult(2, intent);
        	}else{
        		setResult(1, intent);
        	}
    	}
    	
    	finish();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        Bundle bundle = intent.getBundleExtra("bundle");
        // Without the bundle the list stays null, which makes bindData fetch the labels from the
        // server.
        if (null != bundle) {
        	commonLabelList = bundle.getParcelableArrayList("commonLabelList");
        	gId = bundle.getInt("gId");
        }
    }


    @Override
    protected void findView() {
        super.findView();
		mTitleBar.setViewType(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE, TitleBar.TitleBarViewType.RIGHT_EMPTY);
        dragSortListView = (DragSortListView) findViewById(R.id.drag_sort_listview);

    }

    @Override
    protected void bindData() {
        super.bindData();
		mTitleBar.setTitle(getString(R.string.edit_label));
        // The footer is inflated here because setListView and setListener both use it.
        footerView = LayoutInflater.from(this).inflate(R.layout.item_label_bottom, null);
        if(null == commonLabelList){
			getEliteTag();
        }else{
        	setListView();
        }
		// The served DragSortListView has no pull-to-refresh: it always behaves as PullToRefreshBase.Mode.DISABLED.
    }
    
	// 获取标签列表
	final void getEliteTag()
	{
		HttpRequests.getEliteTags(this, ApiUrls.getEliteTagUrl(), gId,0,
				new SimpleFailureCallback<LzyResponse<LabelList>>() {
				@Override
				public void onFailure(LzyResponse<LabelList> data, Call call, Response response) {
					// A null response body gives an empty message to the failure handler.
					handleGetElitTagsFailure(data == null ? "" : data.getDesc());
				}
 
				@Override
				public void onSuccess(LzyResponse<LabelList> data, Call call,Response response) {
					handleGetElitTagsSuccess(data.getData());
				}
			});
	} 
	 
	 final void handleGetElitTagsFailure(String msg){
		 ToastUtil.show(msg );
		 setEmptyTipsForExcepion();
	 }
	 
	 final void handleGetElitTagsSuccess(LabelList listHot)
	 {	 
		 List<Label> listLabel = listHot.getCommonLabels();
		 for(int i=0;i<listLabel.size();i++) {
			 // Each fetched label is marked with type 1 before it joins the list.
			 listLabel.get(i).setType(1);
		 }
		 // An existing list is cleared and refilled in place rather than replaced.
		 if(null == commonLabelList){
			 commonLabelList = new ArrayList<Label>(10);
		 }else{
			 commonLabelList.clear();
		 }
		 commonLabelList.addAll(listLabel);
		 
		 setListView();
		 setEmptyViewVisible(View.GONE);
	 }

    protected void setListView(){
        
        // The controller starts drags and builds the floating row, and the adapter takes the drop
        // and reorders the list.
        final MyDSController controller = new MyDSController(dragSortListView);
        adapter = new LabelAdapter(getContext(), commonLabelList);
        
		dragSortListView.setFloatViewManager(controller);
		dragSortListView.setOnTouchListener(controller);
		dragSortListView.setDropListener(adapter);
		dragSortListView.addFooterView(footerView);
		// Dividers are hidden while the list is empty.
		dragSortListView.setDividerHeight(commonLabelList.size() > 0 ? 1 : 0);
		
		//保存排序关系
		for(int i=0;i<commonLabelList.size();i++){
			// For example, ids 5, 9 and 3 give 5→0, 9→1 and 3→2, the baseline that isSort compares
			// against.
			idHashtable.put(commonLabelList.get(i).getId(),i);
		}
		// The add footer is hidden once there are 8 or more labels: 7 shows it and 8 hides it. The
		// event handlers repeat this rule.
		footerView.setVisibility(commonLabelList.size() >= 8 ? View.GONE : View.VISIBLE);
		dragSortListView.setAdapter(adapter);
    }
    
	@Override
	protected void setListener() {
		super.setListener();
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 标签添加事件 点击添加标签
 				Log.e("Tag","footerView.setOnClickListener");
 				// The names of the current labels are passed on to ChangeLabelActivity.
 				ArrayList<String> tagList = new ArrayList<String>();

				for(int i=0;i<commonLabelList.size();i++){
					tagList.add(commonLabelList.get(i).getName());
				}
				ChangeLabelActivity.startToMeDot(EditLabelActivity.this, ChangeLabelActivity.TITLE_STRINGS[0], 0, gId,tagList);
			}
		});
		dragSortListView.setOnItemClickListener(this);
	}
  
	@Override
	protected void handleOnItemClickListener(AdapterView<?> parent, View view,
			int position, long id) {
		super.handleOnItemClickListener(parent, view, position, id);
		if(position>0){
			// Header rows are subtracted so the index points into the adapter's list.
			position -= dragSortListView.getHeaderViewsCount();
		}
		Label item = adapter.getItem(position);
		ChangeLabelActivity.startToMe(getContext(), ChangeLabelActivity.TITLE_STRINGS[1], item,gId);
	}

    /**
     * Starts a drag on long press and draws the floating copy of the dragged row.
     */
    private class MyDSController extends DragSortController {

        DragSortListView mDslv;

        MyDSController(DragSortListView dslv) {
            super(dslv);
            setDragInitMode(DragSortController.ON_LONG_PRESS);
            mDslv = dslv;
        }

        @Override
        public View onCreateFloatView(int position) {
            // A new row is built with no recycled view, so the floating copy is separate from the
            // row in the list, and it gets the dark mask background.
            View v = adapter.getView(position, null, mDslv);
            v.setBackgroundResource(R.color.activity_dark_mask);
            return v;
        }

        /**
         * The empty body replaces the base behaviour, so nothing is done with the float view when
         * it is removed.
         */
        @Override
        public void onDestroyFloatView(View v){
        }

        @Override
        public int startDragPosition(MotionEvent ev) {
            // Returns the position whose drag handle the touch hits, as the base controller works
            // it out.
            int res = super.dragHandleHitPosition(ev);
            return res;
        }
    }

    /**
     * Shows each label's name with a right arrow and, as the DropListener, applies a finished drag
     * to the backing list.
     */
    public class LabelAdapter extends BaseListAdapter<Label> implements DropListener{

        LabelAdapter(Context context, List<Label> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when none is recycled, and its ViewHolder is kept in the tag,
            // so a recycled row only needs its text reset.
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_label, parent, false);

                holder = new ViewHolder();
                holder.findView(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.setViewContent(position);
            return convertView;
        }


        public class ViewHolder {
            TextView labelTextView;
            ImageView arrowImageView;

            public void findView(View convertView) {
                labelTextView = (TextView) convertView.findViewById(R.id.label_tv);
                arrowImageView = (ImageView) convertView.findViewById(R.id.check_iv);

                arrowImageView.setImageResource(R.drawable.arrow_right);
            }

            public void setViewContent(int position) {
                Label label = getItem(position);
                labelTextView.setText(label.getName());
            }

        }


		@Override
		public void drop(int from , int to) {
			// A drop from 2 to 0 over [A, B, C] takes C out and inserts it at 0, giving [C, A, B];
			// equal positions need no change.
			if(from!=to){
				Label label = list.get(from);
				list.remove(label);
				list.add(to, label);
				notifyDataSetChanged();
			}
		}


    }
    /** 返回按标签的排序而组合的id字符串 **/
	public String getIdSequenceString(List<Label> datas){
		StringBuilder sBuilder=new StringBuilder();
		if(datas!=null){
			for(Label label:datas){
				sBuilder.append(label.getId());
				sBuilder.append(",");
			}
			// For ids 5, 9 and 3 the loop builds "5,9,3," and the last comma is then deleted,
			// giving "5,9,3".
			sBuilder.deleteCharAt(sBuilder.length()-1);
		}
		return sBuilder.toString();
	}

	/** 判断是否排序了. 排过序，就返回true **/
	public boolean isSort(){
		if(commonLabelList!=null){
			List<Integer> listId=new ArrayList<Integer>();
			for(Label label:commonLabelList){
				// Labels whose id is not in the table, such as ones added since the last save, are
				// skipped.
				Integer position=idHashtable.get(label.getId());
				if(position!=null){
					listId.add(position);
				}
			}
			//判断是否排序了
			for(int i=0;i<listId.size()-1;i++){
				// Any saved position larger than the next one means the order changed: positions
				// [1, 0, 2] for ids 9, 5, 3 return true at the first pair.
				int a=listId.get(i);
				int b=listId.get(i+1);	
				if(a>b){
					return true;		
				}
			}
		}
		return false;
	}
	
	public void onEventMainThread(EBAddET event) {
    	Label label = event.label;
    	// New labels go to the top of the list, which is then handed to the adapter again.
    	commonLabelList.add(0, label);
		dragSortListView.setDividerHeight(commonLabelList.size() > 0 ? 1 : 0);
		footerView.setVisibility(commonLabelList.size() >= 8 ? View.GONE : View.VISIBLE);
		adapter.setData(commonLabelList);
		bChange = true;
	}

	public void onEventMainThread(EBDelET event) {
		int id = event.id;
		for(Label temp:commonLabelList){
			if(temp.getId() ==id){
				// The loop breaks right after the removal, because going on with the for-each
				// iteration over the modified ArrayList could throw
				// ConcurrentModificationException.
				commonLabelList.remove(temp);
				break;
			}
		}
		dragSortListView.setDividerHeight(commonLabelList.size() > 0 ? 1 : 0);
		footerView.setVisibility(commonLabelList.size() >= 8 ? View.GONE : View.VISIBLE);
		adapter.setData(commonLabelList);
		bChange = true;
	}
	
	public void onEventMainThread(EBUpdateET event) {
		int id = event.id;
		String name = event.name;
		//精华标签不变
		if(getString(R.string.elite_tag).equals(name)){
			// Such an update also leaves bChange untouched.
			return;
		}
		
		for(Label temp:commonLabelList){
			if(temp.getId() ==id){
				temp.setName(name);
				break;
			}
		}
		adapter.setData(commonLabelList);
		bChange = true;
	} 
	
    public void setEmptyTipsForNoData(String msg) {
        // The stub is inflated on first use and the view is kept, since a ViewStub can only be
        // inflated once.
        if (emptyView == null) {
            emptyView = ((ViewStub) findViewById(R.id.empty_view_vs)).inflate();
        }
        String tips;
        // An empty or null message falls back to the default no-data text.
        if (TextUtils.isEmpty(msg)) {
            tips = getResources().getString(R.string.default_no_data_empty_tips);
        } else {
            tips = msg;
        }
        setEmptyViewVisible(View.VISIBLE);
        XListView.showEmptyView(emptyView, 0, R.drawable.default_empty_view, tips, "", null);
    }

    public void setEmptyTipsForExcepion() {
        if (emptyView == null) {
            emptyView = ((ViewStub) findViewById(R.id.empty_view_vs)).inflate();
        }

        final Resources resources = getResources();
        String firstParagraph = resources.getString(R.string.network_error_empty_desc);
        String secondParagraph = resources.getString(R.string.network_error_empty_detail);

        setEmptyViewVisible(View.VISIBLE);

        XListView.showEmptyView(emptyView, 0, R.drawable.icon_no_network,
                firstParagraph, secondParagraph, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	// The retry button repeats the label request.
                    	getEliteTag();
                    }
                }
        );
    }

    protected void setEmptyViewVisible(int visiblity) {
        // Before the stub is inflated there is nothing to toggle, and values other than GONE and
        // VISIBLE are ignored.
        if (emptyView == null)
            return;
        if (visiblity == View.GONE) {      // 有数据显示
            emptyView.setVisibility(View.GONE);
            dragSortListView.setVisibility(View.VISIBLE);
        } else if (visiblity == View.VISIBLE) {     // 没数据显示
            emptyView.setVisibility(View.VISIBLE);
            dragSortListView.setVisibility(View.GONE);
        }
    }
    
    
	@Override
	public void onNetConnected(NetworkType type) {
		// Fetches again on reconnect only while the empty view is showing.
		if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
			getEliteTag();
		}
	} 
}
