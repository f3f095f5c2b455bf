package com.zallarix.ccplayer.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zallarix.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for the list adapters: holds the context and the rows (list), counts and hands out rows,
 * and routes clicks of its item views (the adapter or a ViewHolder as their listener) to
 * handleOnClick.
 *
 * @param <T> the type of one row
 */
public abstract class BaseListAdapter<T> extends BaseAdapter implements View.OnClickListener {

    protected Context context;

    /**
     * The rows; never null, setData copies into it or replaces it.
     */
    protected List<T> list;

    protected LayoutInflater mLayoutInflater;

    /**
     * The item layout given to the constructor, 0 when the subclass inflates its own views.
     */
    protected int mLayoutId;

    public BaseListAdapter(Context context, List<T> list) {
        this(context, 0, list);
    }

    public BaseListAdapter(Context context, int layoutId, List<T> list) {
        this.context = context;
        this.mLayoutId = layoutId;
        this.list = list != null ? list : new ArrayList<T>();
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates the constructor's item layout; subclasses with their own rows override this.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(mLayoutId, parent, false);
        }
        return convertView;
    }

    public List<T> getData() {
        return list;
    }

    public void setData(List<T> data) {
        list = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data != null) {
            list.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public boolean isEmpty() {
        return list.isEmpty();
    }

    /**
     * Called when the owning screen is destroyed, to let go of what the rows hold.
     */
    public void onDestroy() {
    }

    @Override
    public void onClick(View v) {
        try {
            handleOnClick(v);
        } catch (Throwable tr) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable(BaseActivity.COMMON_TAG, tr);
            }
        }
    }

    protected void handleOnClick(View v) {
    }

    /**
     * Base of the adapters' row holders: the holder can listen to its own views' clicks, which
     * reach handleOnClick.
     */
    public static class ViewHolder implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            try {
                handleOnClick(v);
            } catch (Throwable tr) {
                if (LogUtil.isLoggable()) {
                    LogUtil.logThrowable(BaseActivity.COMMON_TAG, tr);
                }
            }
        }

        protected void handleOnClick(View v) {
        }
    }
}
