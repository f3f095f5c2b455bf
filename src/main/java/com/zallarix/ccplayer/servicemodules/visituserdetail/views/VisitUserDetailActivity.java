/*
 * Entry points that open a user's profile. The start overloads funnel into one that builds the
 * Intent: organizations go to OrganizationDetailActivity, uids accepted by User.isSysUser go to
 * SysAccountInfoActivity, and other users go to this activity. Once created, the activity copies
 * the Intent extras into a Bundle for NewVisitUserFragment and makes the status bar transparent on
 * newer APIs. Back presses go to the video player first.
 */
package com.zallarix.ccplayer.servicemodules.visituserdetail.views;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zallarix.ccplayer.base.BaseActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.login.models.IUser;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.organization.activities.OrganizationDetailActivity;
import com.zallarix.ccplayer.servicemodules.session.activities.SysAccountInfoActivity;
import com.zallarix.ccplayer.servicemodules.session.models.IContactsItemModel;
import com.zallarix.util.LogUtil;
import com.zallarix.widget.video.VideoPlayerStandard;
import com.gyf.barlibrary.ImmersionBar;

public class VisitUserDetailActivity extends BaseActivityFragment
{

    public static void start(Context context, IUser user)
    {
        startVisitUserDetail(context, user);
    }

    public static void startVisitUserDetail(Context context, IUser user)
    {
        // The organization check comes first, so only non-organization users reach uid routing;
        // this form passes the nickname, isSessionBack false and no origin.
        if(user.isOrganization())
        {
            OrganizationDetailActivity.start(context,user.getUid());
        } else
        {
            startVisitUserDetail(context, user.getUid(), user.getNickname(), user.getAvatar(), false, "");
        }
    }

    /**
     * Like the IUser form, but the name comes from getUserName and the caller's session flag and
     * origin are passed on.
     */
    public static void startVisitUserDetail(Context context, User user, boolean isSessionBack, String from)
    {
        if(user.isOrganization())
        {
            OrganizationDetailActivity.start(context,user.getUid());
        } else
        {
            startVisitUserDetail(context, user.getUid(), user.getUserName(), user.getAvatar(), isSessionBack, from);
        }
    }

    public static void startVisitUserDetail(Context context, int uid)
    {
        // The shorter overloads fill defaults step by step: empty name, empty avatar,
        // isSessionBack false, then an empty origin.
        startVisitUserDetail(context, uid, "");
    }

    public static void startVisitUserDetail(Context context, int uid, String name)
    {
        startVisitUserDetail(context, uid, name, "");
    }

    public static void startVisitUserDetail(Context context, int uid, String name, String avatar)
    {
        startVisitUserDetail(context, uid, name, avatar, false);
    }

    public static void startVisitUserDetail(Context context, int uid, String name, String avatar, boolean isSessionBack)
    {
        startVisitUserDetail(context, uid, name, avatar, isSessionBack, "");
    }

    /**
     * @param context 此Context不持有,因此请传activity.this
     * @param uid 访问的用户id
     * @param name 用户名
     * @param avatar 用户头像
     * @param isSessionBack 是否从会话列表进入个人详情页
     */
    public static void startVisitUserDetail(Context context, int uid, String name, String avatar, boolean isSessionBack, String from)
    {
        // A uid of zero or below starts nothing and reports nothing.
        if(uid > 0)
        {
            Class clz = getTargetClass(uid);
            Intent intent = new Intent(context, clz);
            // With SINGLE_TOP, if the target is already on top of the task, that instance receives
            // the Intent instead of a new one being created.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("id", uid);
            intent.putExtra("name", name);
            intent.putExtra("avatar", avatar);
            // "back" is put only for a non-empty origin, so the extra is absent when none is
            // given.
            if(!TextUtils.isEmpty(from))
            {
                intent.putExtra("back", from);
            }
            intent.putExtra("isBackToSessionPage", isSessionBack);
            context.startActivity(intent);
        }
    }

    public static void startVisitUserDetail(Context context, IContactsItemModel item)
    {
        // Unlike the uid path, this one always marks the entry as coming from the session page and
        // as a friend; an id of zero or below starts nothing.
        if(item.getId() > 0)
        {
            // The screen is chosen from item.getId(), which getTargetClass checks with
            // User.isSysUser.
            Class clz = getTargetClass(item.getId());
            Intent intent = new Intent(context, clz);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("id", item.getId());
            intent.putExtra("name", item.getTitleText());
            intent.putExtra("avatar", item.getImageUrl().getUrl());
            intent.putExtra("isBackToSessionPage", true);
            intent.putExtra("isFriend", true);
            context.startActivity(intent);
        }
    }

    private static Class getTargetClass(int uid)
    {
        // Only the uid decides the screen; the organization check happens earlier, in the
        // user-based overloads.
        return User.isSysUser(uid) ? SysAccountInfoActivity.class : VisitUserDetailActivity.class;
    }

    @Override
    protected BaseTitleBarFragment createFragment()
    {
        // The arguments are attached before the fragment is returned, so its onCreate can read
        // them through getArguments.
        return bindArguments(getIntent(),new NewVisitUserFragment());
    }

    /**
     * Copies ten extras into the bundle, with defaults for missing ones: -1 for id, gid, msgType
     * and group_type, false for the booleans, null for the strings. Keys that the start methods
     * here never set, such as gid or isGroupMaster, keep these defaults unless the Intent carries
     * them.
     */
    protected BaseTitleBarFragment bindArguments(Intent intent, BaseTitleBarFragment fragmentObj)
    {
        String name = intent.getStringExtra("name");
        String avatar = intent.getStringExtra("avatar");
        int uid = intent.getIntExtra("id", -1);
        boolean isGroupMaster = intent.getBooleanExtra("isGroupMaster", false);
        int gid = intent.getIntExtra("gid", -1);
        int msgType = intent.getIntExtra("msgType", -1);
        String groupMemNick = intent.getStringExtra("group_mem_nick");
        int groupType = intent.getIntExtra("group_type", -1);
        boolean isBackToSessionPage = intent.getBooleanExtra("isBackToSessionPage", false);
        boolean isFriend = intent.getBooleanExtra("isFriend", false);

        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("avatar", avatar);
        bundle.putInt("id", uid);
        bundle.putBoolean("isGroupMaster", isGroupMaster);
        bundle.putInt("gid", gid);
        bundle.putInt("msgType", msgType);
        bundle.putString("group_mem_nick", groupMemNick);
        bundle.putInt("group_type", groupType);
        bundle.putBoolean("isBackToSessionPage", isBackToSessionPage);
        bundle.putBoolean("isFriend", isFriend);
        fragmentObj.setArguments(bundle);
        return fragmentObj;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Above API 19 the layout is made stable and the status bar transparent with dark icons.
        // Any exception from this setup is logged only when logging is on, and the screen still
        // opens.
        if (Build.VERSION.SDK_INT > 19) {
            try
            {
                getWindow().getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                ImmersionBar.with(this)
                        .statusBarDarkFont(true, 0.0F)
                        .statusBarAlpha(0.0F)
                        .init();
            } catch (Exception e)
            {
                if (LogUtil.isLoggable())
                {
                    LogUtil.logThrowable(getClassSimpleName(), e);
                }
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // When backPress() returns true the activity is not closed.
        if (!VideoPlayerStandard.backPress())
        {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Releases all video players after the base teardown.
        VideoPlayerStandard.releaseAllVideos();
    }

    @Override
    protected void startTrace() {
        startTraceInner();
    }

    @Override
    protected void pauseTrace() {
        pauseTraceInner();
    }

    @Override
    public String getAnalyticsTitle() {
        return "用户详情";
    }
}
