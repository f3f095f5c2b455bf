/*
 * Binds a list of BaseRecommend posts to recycled item_top_post rows, each with a title that opens
 * the post and a spread bar that can appear only on the last row. The host swaps the list with
 * setData and sets the bar's visibility with setSpreadLyVisible; both call notifyDataSetChanged,
 * so every visible row is bound again. A tap on the bar goes to the SpreadLyDelegate, if one is
 * set, as CLICK_SPREAD.
 */
package com.zallarix.ccplayer.servicemodules.community.adapers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.community.activities.WebSubjectArticleActivity;
import com.zallarix.ccplayer.servicemodules.recommend.model.BaseRecommend;
import com.cyrovel.youxin.R;

import java.util.List;

/**
 * Rows of a community's top posts. A tap opens the post; the last row of the list can carry the
 * "spread" bar that shows the hidden top posts (its tap reaches the delegate as 1).
 */
public class TopPostAdapter extends BaseAdapter {

    /** The code the delegate gets for a tap on the spread bar. */
    public static final int CLICK_SPREAD = 1;

    /**
     * Receives CLICK_SPREAD from the spread bar; the argument is that code, not the row position.
     */
    public interface SpreadLyDelegate {
        void onClick(int position);
    }

    private final Context mContext;
    private List<BaseRecommend> mData;
    /** 0: the posts always shown, 1: the hidden ones. */
    private final int mType;
    /**
     * The visibility the last row's bar gets; it is GONE until setSpreadLyVisible is called, so a
     * new adapter shows no bar.
     */
    private int mSpreadLyVisible = View.GONE;
    private SpreadLyDelegate mSpreadLyDelegate;

    public TopPostAdapter(Context context, List<BaseRecommend> data, int type) {
        mContext = context;
        mData = data;
        mType = type;
    }

    public void setData(List<BaseRecommend> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setSpreadLyVisible(int visible) {
        mSpreadLyVisible = visible;
        notifyDataSetChanged();
    }

    public void setSpreadLyDelegate(SpreadLyDelegate delegate) {
        mSpreadLyDelegate = delegate;
    }

    public int getType() {
        return mType;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is bound.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public BaseRecommend getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever setData reorders or replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_top_post, parent, false);
        final BaseRecommend post = getItem(position);
        TextView titleTv = (TextView) view.findViewById(R.id.topPostTitleTv);
        titleTv.setText(post.getTitle());
        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebSubjectArticleActivity.startToMe(mContext, post.getId(), 0, 0, 0);
            }
        });
        TextView spreadLy = (TextView) view.findViewById(R.id.spreadLy);
        spreadLy.setText(R.string.top_post_spread);
        // Each recycled view gets its title, listeners and visibility set again, or a reused row
        // would keep its old bar. Example: with three posts getCount() is 3, so only position 2
        // takes mSpreadLyVisible and positions 0 and 1 are forced to GONE.
        spreadLy.setVisibility(position == getCount() - 1 ? mSpreadLyVisible : View.GONE);
        spreadLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSpreadLyDelegate != null) {
                    mSpreadLyDelegate.onClick(CLICK_SPREAD);
                }
            }
        });
        return view;
    }
}
