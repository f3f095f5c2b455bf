/*
 * Runnable that starts the splash flow for its SplashActivity through SplashSwitchControlHelper.
 */
package com.zallarix.ccplayer.servicemodules;

class SplashJumpTask
    implements Runnable
{

    final SplashActivity activity;

    public void run()
    {
        SplashSwitchControlHelper.startSplash(activity);
    }

    SplashJumpTask(SplashActivity splashactivity)
    {
        activity = splashactivity;
    }
}
