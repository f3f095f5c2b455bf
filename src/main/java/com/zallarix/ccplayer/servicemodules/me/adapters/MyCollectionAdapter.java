package com.zallarix.ccplayer.servicemodules.me.adapters;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.zallarix.ccplayer.servicemodules.me.models.MyCollection;
import com.zallarix.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The collection rows of MyShoucangActivity: the same rows as CollectionAdapter, with the list
 * replaced by setData and a row removed after it has collapsed.
 */
public class MyCollectionAdapter extends CollectionAdapter {

    private XListView listView;

    public MyCollectionAdapter(Context context, List<MyCollection> datas) {
        super(context, datas);
    }

    /** The list showing the rows; it stops loading more once the last row is gone. */
    public void setListView(XListView listView) {
        this.listView = listView;
    }

    /** Shows items; an ArrayList is held itself, so a removed row leaves the caller's list too. */
    public void setData(List<MyCollection> items) {
        setData2(items instanceof ArrayList ? (ArrayList<MyCollection>) items : new ArrayList<>(items));
    }

    /** Collapses the row's view over 500 ms, then drops the item at position. */
    public void removeItem(View view, final int position) {
        Animation animation = new CollectionCollapseAnimation(this, view, view.getMeasuredHeight());
        animation.setDuration(500);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                if (position >= 0 && position < getData().size()) {
                    getData().remove(position);
                }
                notifyDataSetChanged();
                if (getData().isEmpty() && listView != null) {
                    listView.setPullLoadEnable(false);
                }
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        view.startAnimation(animation);
    }
}
