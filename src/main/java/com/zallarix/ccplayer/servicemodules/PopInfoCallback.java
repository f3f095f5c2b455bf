/*
 * Handles the response to the splash screen's pop-info request. On success the returned Extend is
 * stored in AppConfigManager, one of its pop tips is picked at random, saved as the launch tip and
 * shown in the splash activity's tip text; on failure the request is only logged. Each public
 * callback delegates to a helper of its own.
 */
package com.zallarix.ccplayer.servicemodules;

import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.discovery.models.Extend;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.util.LogUtil;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Response;

class PopInfoCallback extends ModelCallback<LzyResponse<Extend>>
{

    final SplashActivity activity;

    public void convertSuccessAfter(LzyResponse<Extend> obj, Call call, Response response, boolean flag)
    {
        handleSuccessAfter(obj, call, response, flag);
    }

    public void onFailure(LzyResponse<Extend> obj, Call call, Response response, Exception exception)
    {
        logPopInfoFailure(obj, call, response, exception);
    }

    public void onSuccess(LzyResponse<Extend> obj, Call call, Response response)
    {
        handlePopInfo(obj, call, response);
    }

    public void logPopInfoFailure(LzyResponse<Extend> lzyResponse, Call call, Response response, Exception exception)
    {
        if (LogUtil.isLoggable())
        {
            LogUtil.logInfo(activity.getClassSimpleName(), "/subapp/popinfo \u5931\u8d25");
        }
    }

    public void handleSuccessAfter(LzyResponse<Extend> lzyResponse, Call call, Response response, boolean flag)
    {
        // Keeps the base class's conversion behaviour unchanged.
        super.convertSuccessAfter(lzyResponse, call, response, flag);
    }

    public void handlePopInfo(LzyResponse<Extend> lzyResponse, Call call, Response response)
    {
        Extend extend = lzyResponse.getData();
        AppConfigManager.getInstance().setExtend(extend);
        List<String> poptips = extend.getPoptips();
        String tips = "";
        // With an empty tip list no launch tip is saved and the tip view is set to an empty
        // string.
        if (poptips.size() > 0)
        {
            // pick one random launch tip
            tips = poptips.get((new Random()).nextInt(poptips.size()));
            AppSettings.setLaunchTips(tips);
        }
        // The tip view may be absent, in which case only the stored values change.
        if (activity.tipTextView != null)
        {
            activity.tipTextView.setText(tips);
        }
    }

    PopInfoCallback(SplashActivity splashactivity)
    {
        activity = splashactivity;
    }
}
