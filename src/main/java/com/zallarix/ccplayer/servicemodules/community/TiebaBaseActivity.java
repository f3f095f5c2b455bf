/*
 * Base for post list screens. getData first reads the database cache, then auto-refreshes the list
 * after a delay of 100; onStop writes the cache on a background task unless isLoadCache is set.
 * Subclasses fill in the empty cache hooks and setViewContentOnlyOnce. Long-pressing an item opens
 * a shared copy or copy-and-delete popup, whose taps QuickActionItemClickListener handles.
 */
package com.zallarix.ccplayer.servicemodules.community;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.app.TaskManager;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.lib.showlargeimage.showimage.DisplayUtil;
import com.zallarix.util.ClipboardUtil;
import com.zallarix.util.Logger2;
import com.zallarix.widget.popup.ActionItem;
import com.zallarix.widget.popup.ActionListPopup;
import com.cyrovel.youxin.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TiebaBaseActivity<T> extends BaseXListViewActivity<T> {
	protected boolean isInitial = true;
	private final int ID_COPY = 1;
	private final int ID_DELETE = 2;
	public boolean isLoadCache = false;

	protected String localJsonString = null;
	protected String networkJsonString = null;

	private ActionListPopup longChickQuickAction;

	protected void getData() {
		//1.读取数据库缓存
		readDataFromDbCache();
		//2.延迟一段时间再刷新列表
		TaskManager.runUIDelayed(new DelayedRefreshRunnable(this), 100);
	}

	@Override
	protected void bindData() {
		super.bindData();
		getRefreshListView().setDivider(null);
		getRefreshListView().setDividerHeight(0);
	}

	@Override
	protected void setListener() {
		super.setListener();

	}

	/**
	 * The one-time setup runs on the first call only; auto-load is re-enabled on every call.
	 */
	protected void refreshViewContent() {
		if (isInitial) {
			setViewContentOnlyOnce();
			isInitial = false;
		}
		getRefreshListView().setAutoLoadEnable(true);
	}

	protected void setViewContentOnlyOnce() {};

	public void showLongChickQuickAction(View parentView, int myUid, String itemContent, final TiebaControlUtil.TieziDeleteDelegate deleteItemDelegate) {

		// Location id 1 marks a copy-only menu and 3 a copy-and-delete menu; the popup is rebuilt
		// only when the wanted kind differs from the cached one.
		int menuLocationId = 1;
		if (deleteItemDelegate != null) {
			menuLocationId = 3;
		}

		if (longChickQuickAction == null || !longChickQuickAction.matchesLocationId(menuLocationId)) {
			final List<ActionItem> popupItems = new ArrayList<ActionItem>();
			popupItems.add(new ActionItem(ID_COPY, getString(R.string.copy), null, 0));
			if (deleteItemDelegate != null) {
				popupItems.add(new ActionItem(ID_DELETE, getString(R.string.delete), null, 0));
			}
			longChickQuickAction = new ActionListPopup(this, DisplayUtil.dip2px(230.0F), 1);
			longChickQuickAction.setCancelable(true);
			longChickQuickAction.setLocationId(menuLocationId);
			longChickQuickAction.setItems(popupItems);
		}

		// Data is refreshed on every show. With no delegate, an older deleteId and delegate may
		// stay in the popup, but a copy-only menu has no delete item to read them.
		longChickQuickAction.putData("content", itemContent);

		if (deleteItemDelegate != null) {
			longChickQuickAction.putData("deleteId", myUid);
			longChickQuickAction.putData("delegate", deleteItemDelegate);
		}
		final ActionListPopup.OnItemClickListener itemClickListener = new QuickActionItemClickListener(this);
		longChickQuickAction.setOnItemClickListener(itemClickListener);
		try {
			// Shown centred on the parent's parent; any failure to show, such as a bad window
			// token, is caught and only logged.
			longChickQuickAction.showAtLocation((View)parentView.getParent(), Gravity.CENTER, 0, 0);
		} catch (Throwable throwable) {
			if (throwable instanceof WindowManager.BadTokenException) {
				Logger2.d("帖子", "未知错误导致 showLongChickQuickAction parentView="+parentView);
			}
			if (Logger2.isDebug()) {
				Logger2.logException("HomeActivity", throwable);
			}
		}
	}

	final void copy(String content) {
		ClipboardUtil.copyText(this, content);
	}

	protected void writeDataToDbCache() {
	}
	
	protected void readDataFromDbCache() {
	}

	 @Override
     protected void onStop() {
         super.onStop();
         // Skipped while isLoadCache is true; otherwise the subclass's writeDataToDbCache runs
         // through AppContext's task executor.
         if(!isLoadCache) {
             AppContext.getInstance().executeTask(new WriteDataToDbJob(this));
         }
     }
	 
	 // 在后台任务中写缓存，弱引用避免持有Activity
	 public static class WriteDataToDbJob implements Runnable {
	        private WeakReference<TiebaBaseActivity> ref;
	        public WriteDataToDbJob(TiebaBaseActivity activity) {
	            this.ref = new WeakReference<TiebaBaseActivity>(activity);
	        }
	        @Override
	        public void run() {
	            TiebaBaseActivity activity = ref.get();
	            // The activity may already be collected by the time the task runs, in which case
	            // the write is skipped.
	            if (activity != null) {
	                activity.writeDataToDbCache();
	            }
	        }
	    }
	
}
