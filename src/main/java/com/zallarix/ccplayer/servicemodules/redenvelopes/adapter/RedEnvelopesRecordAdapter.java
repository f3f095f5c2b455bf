/*
 * Binds red-envelope record rows into a list: each row shows the record's title, content and the
 * user's avatar. While binding, the record's User is stored on the name and head views, and clicks
 * on either view open that user's detail page. onViewHolderCreated wires the listeners once per
 * holder, and bindView refreshes the tags on every bind, so recycled rows always open the user of
 * their current record.
 */
package com.zallarix.ccplayer.servicemodules.redenvelopes.adapter;

import android.content.Context;
import android.view.View;

import com.adapters.listview.common.CommonAdapter;
import com.adapters.listview.common.ViewHolder;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.redenvelopes.models.RedEnvelopesRecordList;
import com.zallarix.ccplayer.servicemodules.visituserdetail.views.VisitUserDetailActivity;
import com.zallarix.widget.AvatarPendantView;
import com.cyrovel.youxin.R;

import java.util.List;

public class RedEnvelopesRecordAdapter extends CommonAdapter<RedEnvelopesRecordList.RedEnvelopesRecord> {


    public RedEnvelopesRecordAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, RedEnvelopesRecordList.RedEnvelopesRecord item, int position) {
        bindView(holder, item, position);
    }

    /**
     * The User is stored under a key equal to each view's own id, which is what lets handleOnClick
     * find it with v.getTag(v.getId()).
     */
    protected void bindView(ViewHolder holder, final RedEnvelopesRecordList.RedEnvelopesRecord item, final int position) {
        holder.setText(R.id.nameTv, item.getTitle());
        holder.setText(R.id.contentTv, item.getContent());
        AvatarPendantView headIv = holder.getView(R.id.headIv);
        headIv.setData(item.getUser());
        holder.setKeyedTag(R.id.nameTv, R.id.nameTv, item.getUser());
        holder.setKeyedTag(R.id.headIv, R.id.headIv, item.getUser());
    }

    @Override
    public void onViewHolderCreated(ViewHolder holder, View itemView) {
        // The adapter itself is registered as the listener, so all clicks from every row go
        // through handleOnClick.
        holder.setOnClickListener(R.id.nameTv, this);
        AvatarPendantView headIv = holder.getView(R.id.headIv);
        // The avatar is made clickable before its listener is set so clicks on it reach this
        // adapter.
        headIv.setAvatarClickable(true);
        headIv.setOnClickListener(this);
    }

    @Override
    protected void handleOnClick(View v) {
        switch (v.getId()) {
            case R.id.headIv:
            case R.id.nameTv:
                Object tag = v.getTag(v.getId());
                // A missing or non-User tag, such as a row not yet bound, is skipped rather than
                // cast.
                if (tag instanceof User) {
                    User user = (User) tag;
                    VisitUserDetailActivity.startVisitUserDetail(getContext(), user);
                }
                break;
            default:
                break;
        }
    }

}
