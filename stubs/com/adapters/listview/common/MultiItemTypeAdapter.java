package com.adapters.listview.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.adapters.listview.common.delegate.ItemViewDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the base-adapter library's list adapter: each row is bound by the first
 * registered delegate whose isForViewType accepts it; row views are reused per delegate. It is
 * also the click listener its delegates hand to their rows: a click goes to handleOnClick.
 */
public class MultiItemTypeAdapter<T> extends BaseAdapter implements View.OnClickListener {

    protected Context context;
    protected List<T> datas;
    private final List<ItemViewDelegate<T>> delegates = new ArrayList<>();

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas != null ? datas : new ArrayList<T>();
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        return datas;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, delegates.size());
    }

    @Override
    public int getItemViewType(int position) {
        T item = datas.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate accepts the item at position " + position);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewDelegate<T> delegate = delegates.get(getItemViewType(position));
        int layoutId = delegate.getItemViewLayoutId();
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
        if (holder == null || holder.layoutId != layoutId) {
            View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = createViewHolder(itemView);
            holder.layoutId = layoutId;
            itemView.setTag(holder);
            onViewHolderCreated(holder, itemView);
        }
        delegate.convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    /** The holder of a newly inflated row. */
    protected ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(context, itemView);
    }

    /** Called once for each newly inflated row, before it is first bound. */
    public void onViewHolderCreated(ViewHolder holder, View itemView) {
    }

    @Override
    public void onClick(View v) {
        handleOnClick(v);
    }

    /** A click on a view that a delegate gave this adapter as its listener. */
    protected void handleOnClick(View v) {
    }
}
