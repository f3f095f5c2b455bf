/*
 * Shows the name, manifesto and avatar of the account whose id comes in the "id" extra, and opens
 * a chat with it from the show-message button. The User is looked up once in getIntentData, first
 * in the UserCache map and then through RelationSync. bindData and onClick both skip their work
 * when the User is null. Id 10003 opens WxTeamWhisperActivity and every other id opens
 * PersonalWhisperActivity, both with a final argument of 3.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.settings.UserCache;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.db.RelationSync;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.HeadImageView;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

public class SysAccountInfoActivity extends BaseTitleBarActivity{
    private HeadImageView headImageView;
    private TextView nameTextView;
    private TextView descTextView;
    private TextView showMsgTextView;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_account_info);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // A missing extra gives id 0, which is still looked up.
        int userId=intent.getIntExtra("id",0);
        user= UserCache.getInstance().getUsers().get(userId);
        if(user==null){
            user= RelationSync.getUser(userId);
        }
    }

    @Override
    protected void findView() {
        super.findView();
        headImageView=(HeadImageView)findViewById(R.id.imageview);
        nameTextView=(TextView)findViewById(R.id.name_textview);
        descTextView=(TextView)findViewById(R.id.desc_textview);
        showMsgTextView=(TextView)findViewById(R.id.showmsg_textview);
    }

    @Override
    protected void bindData() {
        super.bindData();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
        setTitleBarTitle(AppInfoUtil.getStringSafe(R.string.detailed_info));
        if(user!=null){
            PicUrl picUrl=user.initPicUrl(user.getAvatar());
            // Requests the avatar URL for a 55 dp head, converted to pixels, and loads it into a
            // 55 by 55 dp view with icon_default_avatar_110 as the fallback drawable.
            ImageUrlBuilder.loadImage(headImageView,picUrl,picUrl.getUrlBySize(ScreenUtils.dp2px(55), ImageUrlBuilder.PicType.HEADER), R.drawable.icon_default_avatar_110, ScreenUtils.dp2px(55), ScreenUtils.dp2px(55));
            nameTextView.setText(user.getUserName());
            descTextView.setText(user.getManifesto());
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        showMsgTextView.setOnClickListener(this);
    }

    /**
     * Calls super first so base click handling still runs before the show-message case.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id=view.getId();
        switch(id){
            case R.id.showmsg_textview:
                if(user!=null){
                    int userId=user.getUid();
                    String name=user.getUserName();
                    // Only this id is routed to the team chat screen; the choice rests on the uid
                    // alone.
                    if(userId==10003){
                        BaseWhisperActivity.startWhisper(this, WxTeamWhisperActivity.class,userId,name, 3);
                    }else{
                        BaseWhisperActivity.startWhisper(this, PersonalWhisperActivity.class,userId,name, 3);
                    }
                }
                break;
        }
    }
}
