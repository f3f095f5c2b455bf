/*
 * Keeps one account's new-user guide progress (tags, users, greeting id and step), loaded lazily
 * from AppCacheStore and written back after every change. getInstance replaces the instance
 * whenever the logged-in account uid differs, so state never leaks between accounts.
 * createFragment records the step being shown, launchGuideIfNeeded restarts or resumes the guide
 * activity from that saved step, and upload submits the data, after which GuideCallback clears it.
 */
package com.zallarix.ccplayer.servicemodules.newuserguide;

import android.content.Context;
import android.content.Intent;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.newuserguide.activitys.NewUserGuideActivity;
import com.zallarix.ccplayer.servicemodules.newuserguide.fragments.BaseGuideFragment;
import com.zallarix.ccplayer.servicemodules.newuserguide.fragments.InterestedTagsFragment;
import com.zallarix.ccplayer.servicemodules.newuserguide.fragments.InterestedUsersFragment;
import com.zallarix.ccplayer.servicemodules.newuserguide.fragments.NewUserGiftFragment;
import com.zallarix.ccplayer.servicemodules.newuserguide.fragments.RewardGuideFragment;
import com.zallarix.ccplayer.servicemodules.newuserguide.fragments.SayHelloFragment;
import com.zallarix.ccplayer.servicemodules.newuserguide.models.NewUserGuideInfo;
import com.zallarix.ccplayer.settings.AppConfig;
import com.zallarix.util.LogUtil;
import com.zallarix.util.cache.AppCacheStore;

import java.util.ArrayList;

public class GuideManager
{
    private static GuideManager instance;
    /**
     * Account whose guide data this instance holds; also the cache key.
     */
    int accountUid;

    /**
     * In-memory copy of the cached guide; null until loaded, and still null when nothing is cached
     * for the account.
     */
    NewUserGuideInfo info;

    public static GuideManager getInstance()
    {
        // A new instance is made on first use and after an account switch; e.g. cached uid 7 with
        // current uid 9 gives a fresh instance for 9.
        if (instance == null || !instance.isCurrentUid(AppContext.getInstance().getAccountUid()))
            instance = new GuideManager(AppContext.getInstance().getAccountUid());
        return instance;
    }

    private GuideManager(int accountUid)
    {
        this.accountUid = accountUid;

    }

    private NewUserGuideInfo getInfo()
    {
        // Loads from the cache only once info is null, so changes made through the setters stay in
        // memory and are not overwritten.
        if (info == null)
        {
            info = AppCacheStore.getNewUserGuide(accountUid);
            if (LogUtil.isDebug())
                LogUtil.logDebug("NewUserGuideInfo", info == null ? "" : info.toString());
        }
        return info;
    }

    private boolean isCurrentUid(int accountUid)
    {
        return accountUid == this.accountUid;
    }


    /**
     * 保存设置的标签
     */
    public void saveTags(ArrayList<Integer> tags)
    {

        // When nothing is cached yet, a new info is created so the tags can be stored, then the
        // whole info is saved.
        if (getInfo() == null)
        {
            info = new NewUserGuideInfo();
        }
        getInfo().setTags(tags);
        persist();
    }

    /**
     * 保存当前的步骤
     */
    public void saveStep(int step)
    {
        // Same create-then-persist path as saveTags, used by createFragment to remember which page
        // is showing.
        if (getInfo() == null)
        {
            info = new NewUserGuideInfo();
        }
        getInfo().setStep(step);
        persist();
    }


    /**
     * 保存感兴趣的用户ID
     *
     * @param userIds 用户的id
     */
    public void saveUsers(ArrayList<Integer> userIds)
    {
        if (getInfo() == null)
        {
            info = new NewUserGuideInfo();
        }
        getInfo().setUsers(userIds);
        persist();
    }

    /**
     * 保存招呼信的ID
     *
     * @param id 招呼信的ID
     */
    public void saveHelloId(int id)
    {
        if (getInfo() == null)
        {
            info = new NewUserGuideInfo();
        }
        getInfo().setHelloId(id);
        persist();
    }




    /**
     * 判断是否需要展示
     */
    public boolean launchGuideIfNeeded(Context activity, Intent intent, int requestCode, boolean needClear)
    {
        boolean shown = false;
        // Returns false at once when the guide is disabled in the app config.
        if (AppConfig.isGuideEnabled())
        {
            // needClear forces a fresh start at step 1 whatever step is saved.
            if (needClear)
            {
                NewUserGuideActivity.start(activity, 1, intent, requestCode);
                //清除展示标识
                AppContext.getInstance().getAccount().clearShowGuideFlag();
                shown = true;
            }
            else if (getInfo() != null && getInfo().getStep() > 0)
            {
                //从保存的步骤继续
                switch (getInfo().getStep())
                {
                    case 1:
                        NewUserGuideActivity.start(activity, 1, intent, requestCode);
                        break;
                    case 2:
                        NewUserGuideActivity.start(activity, 2, intent, requestCode);
                        break;
                    case 3:
                        NewUserGuideActivity.start(activity, 3, intent, requestCode);
                        break;
                    case 4:
                        NewUserGuideActivity.start(activity, 4, intent, requestCode);
                        break;
                    // A saved step above 4 starts nothing, returns false and leaves the show flag
                    // as it is.
                    default:
                        return shown;
                }
                //清除展示标识
                AppContext.getInstance().getAccount().clearShowGuideFlag();
                // E.g. saved step 3 starts the guide activity at step 3, clears the flag and
                // returns true.
                shown = true;
            }
        }
        return shown;
    }





    public void persist()
    {
        // Writes the whole current info under the account uid.
        AppCacheStore.saveNewUserGuide(accountUid, getInfo());
    }


    /**
     * 提交所有的选择给后台
     */
    public void upload(Context context)
    {
        // Nothing is sent when no guide data exists; on success GuideCallback removes the local
        // copy.
        if (getInfo() != null)
        {
            ApiRequests.submitNewUserGuide(context, getInfo(), new GuideCallback(this));
        }
    }



    /**
     * Saves the step first so a later launch resumes here; steps other than 2 to 5, such as 0 or
     * 1, give the tags page.
     */
    public static BaseTitleBarFragment createFragment(int step)
    {
        getInstance().saveStep(step);
        BaseGuideFragment fragment;
        switch (step)
        {

            case 2:
                fragment = new InterestedUsersFragment();
                break;
            case 3:
                fragment = new SayHelloFragment();
                break;
            case 4:
                fragment = new RewardGuideFragment();
                break;
            case 5:
                // The gift page ends the guide: step 0 overwrites the 5 just saved, so
                // launchGuideIfNeeded will not resume it.
                getInstance().saveStep(0);
                fragment = new NewUserGiftFragment();
                break;
            default:
                fragment = new InterestedTagsFragment();
        }
        return fragment;
    }

}
