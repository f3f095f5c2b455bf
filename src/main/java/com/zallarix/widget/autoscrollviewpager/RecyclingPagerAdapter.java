/*
 * Keeps the page views that destroyItem removes in pools keyed by getItemViewType. instantiateItem
 * takes the last pooled view of the page's type as convertView for getView. The type is stored in
 * a view tag, so destroyItem can return the view to the pool it came from.
 */
package com.zallarix.widget.autoscrollviewpager;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A PagerAdapter that hands page views that left the pager back to getView as convertView, as a
 * list adapter does, one pool per item view type.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final SparseArray<List<View>> scrap = new SparseArray<>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int type = getItemViewType(position);
        List<View> pool = scrap.get(type);
        // Takes from the end of the list, so no elements shift.
        View convertView = pool == null || pool.isEmpty() ? null : pool.remove(pool.size() - 1);
        View view = getView(position, convertView, container);
        view.setTag(R.id.recycling_pager_view_type, type);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        Object type = view.getTag(R.id.recycling_pager_view_type);
        // A view without the tag goes to pool 0.
        int key = type instanceof Integer ? (Integer) type : 0;
        List<View> pool = scrap.get(key);
        if (pool == null) {
            pool = new ArrayList<>();
            scrap.put(key, pool);
        }
        pool.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key object.
        return view == object;
    }
}
