package com.zallarix.ccplayer.base;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zallarix.util.LogUtil;

import java.util.AbstractList;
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

    public Context context;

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

    /**
     * A BaseListAdapter over another list adapter: rows, row views and changes are the other
     * adapter's, and getData is a read-only view of its rows.
     */
    public static <T> BaseListAdapter<T> wrap(Context context, final BaseAdapter rows) {
        final BaseListAdapter<T> wrapper = new BaseListAdapter<T>(context, new AbstractList<T>() {
            @SuppressWarnings("unchecked")
            @Override
            public T get(int index) {
                return (T) rows.getItem(index);
            }

            @Override
            public int size() {
                return rows.getCount();
            }
        }) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return rows.getView(position, convertView, parent);
            }

            @Override
            public int getViewTypeCount() {
                return rows.getViewTypeCount();
            }

            @Override
            public int getItemViewType(int position) {
                return rows.getItemViewType(position);
            }
        };
        rows.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                wrapper.notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                wrapper.notifyDataSetInvalidated();
            }
        });
        return wrapper;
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
     * Inflates the constructor's item layout, keeps a ViewHolder on it (onViewHolderCreated once)
     * and binds the row in convert; subclasses with their own rows override this.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = mLayoutInflater.inflate(mLayoutId, parent, false);
            holder = new ViewHolder(context, convertView);
            convertView.setTag(holder);
            onViewHolderCreated(holder, convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convert(holder, getItem(position), position);
        return convertView;
    }

    /**
     * Called once for each new row, to set up what stays the same while the row is recycled.
     */
    public void onViewHolderCreated(ViewHolder holder, View itemView) {
    }

    /**
     * Binds one row's views to its item.
     */
    protected void convert(ViewHolder holder, T item, int position) {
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
     * Base of the adapters' row holders: finds a row's views (the recommend ViewHolder) and can
     * listen to its own views' clicks, which reach handleOnClick.
     */
    public static class ViewHolder extends com.zallarix.ccplayer.servicemodules.recommend.adapter.ViewHolder
            implements View.OnClickListener {

        public ViewHolder() {
            this(null, null);
        }

        public ViewHolder(Context context, View itemView) {
            super(context, itemView);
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
    }
}
