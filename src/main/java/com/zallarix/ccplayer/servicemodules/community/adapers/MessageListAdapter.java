/*
 * Binds notification messages into rows that show the sender's avatar, styled name, title, time,
 * optional content, source post and tag. Row clicks open the sender's profile or the source post's
 * web page. convert stores the row's PostMsg on the nick, avatar and post views, keyed by each
 * view's own id, and handleOnClick reads it back with v.getTag(v.getId()) to decide what to open.
 */
package com.zallarix.ccplayer.servicemodules.community.adapers;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.community.models.PostMsg;
import com.zallarix.ccplayer.servicemodules.customuserinfoviews.CustomUserInfoView;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.visituserdetail.views.VisitUserDetailActivity;
import com.zallarix.util.LogUtil;
import com.zallarix.util.TimeFormatter;
import com.zallarix.widget.AvatarPendantView;
import com.cyrovel.youxin.R;

import java.util.List;

/**
 * 通知列表适配器
 */
public class MessageListAdapter extends BaseListAdapter<PostMsg> {

    private int mType;

    public MessageListAdapter(Context context, List<PostMsg> datas, int type) {
        super(context, R.layout.item_message, datas);
        mType = type;
    }

    @Override
    protected void convert(ViewHolder helper, PostMsg model, int position) {
        // The first row has no divider.
        helper.setVisibility(R.id.divider, position == 0 ? View.GONE : View.VISIBLE);

        AvatarPendantView headAPV = helper.getView(R.id.head_view);
        headAPV.setData(model.getUser());

        TextView nickTv = helper.getView(R.id.tv_nick);
        ImageView userSexIv = helper.getView(R.id.userSexIv);
        CustomUserInfoView.applyTitleAndSex(nickTv, model.getUser().getUserName(),
                ContextCompat.getColor(getContext(), R.color.game_hub_blue), R.drawable
                        .custom_user_info_title_red, model.getUser().getPlusV(), R.drawable
                        .custom_user_info_title_light_blue, userSexIv, model.getUser().getSex());
        helper.setText(R.id.tipsTv, model.getTitle());

        helper.setText(R.id.timeTv, TimeFormatter.formatTime(model.getExt().getTime()));

        // only type 1 shows the content text
        if (mType == 1) {
            helper.setVisibility(R.id.contentTv, TextUtils.isEmpty(model.getContent()) ? View.GONE : View.VISIBLE);
        } else {
            helper.setVisibility(R.id.contentTv, View.GONE);
        }
        // The text is set even when the view is hidden, so every recycled row carries the current
        // message's content.
        helper.setText(R.id.contentTv, model.getContent());

        // The post and tag views are hidden when their text is empty and shown otherwise, so a
        // recycled row never keeps an earlier row's visibility.
        helper.setVisibility(R.id.postTv, TextUtils.isEmpty(model.getExt().getSource().getTitle()) ? View.GONE : View.VISIBLE);
        helper.setText(R.id.postTv, model.getExt().getSource().getTitle());

        helper.setVisibility(R.id.tagTv, TextUtils.isEmpty(model.getExt().getModules().getText()) ? View.GONE : View.VISIBLE);
        helper.setText(R.id.tagTv, model.getExt().getModules().getText());

        // Using the view id as the tag key lets the shared click handler fetch the right model for
        // whichever view was tapped.
        helper.setKeyedTag(R.id.tv_nick, R.id.tv_nick, model);
        helper.setKeyedTag(R.id.avatarIv, R.id.avatarIv, model);
        helper.setKeyedTag(R.id.postTv, R.id.postTv, model);
    }

    @Override
    public void onViewHolderCreated(ViewHolder viewHolder, View itemView) {
        // Listeners are set once per holder, and this adapter handles all three click sources.
        viewHolder.setOnClickListener(R.id.tv_nick, this);
        AvatarPendantView headView = viewHolder.getView(R.id.head_view);
        headView.setOnAvatarClickListener(this);

        viewHolder.setOnClickListener(R.id.postTv, this);
    }

    @Override
    protected void handleOnClick(View v) {
        // Any exception while reading the model or opening a screen is caught and logged only in
        // debug builds, so the tap simply does nothing.
        try {
            PostMsg model = (PostMsg) v.getTag(v.getId());
            switch (v.getId()) {
                case R.id.postTv:
                    WebActivity.start(context, model.getExt().getSource().getUrl());
                    break;
                case R.id.tv_nick:
                // Tapping the nickname or the avatar opens the sender's detail page.
                case R.id.avatarIv:
                    VisitUserDetailActivity.startVisitUserDetail(context, model.getUser());
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            if (LogUtil.isDebug()) {
                LogUtil.logThrowable("MessageListAdapter", e);
            }
        }
    }

}
