package com.zallarix.ccplayer.servicemodules;

/**
 * Adds increment to the splash progress bar every 60 ms until it reaches 100. At that point the
 * splash starts only if ads are pending. Rescheduling stops once sSkipDelay is set. For example, an
 * increment of 2 takes 50 ticks, about 3 s.
 */
class SplashProgressTask
    implements Runnable
{

    final SplashActivity activity;
    final double increment;

    public void run()
    {
        if (!SplashSwitchControlHelper.sSkipDelay)
        {
            if (activity.timeProgressBar.getProgress() >= 100.0D)
            {
                if (activity.adsPending)
                {
                    SplashSwitchControlHelper.startSplash(activity);
                }
                return;
            } else
            {
                activity.timeProgressBar.setProgress(activity.timeProgressBar.getProgress() + increment);
                activity.mHandler.postDelayed(this, 60);
                return;
            }
        } else
        {
            return;
        }
    }

    SplashProgressTask(SplashActivity splashactivity, double step)
    {
        activity = splashactivity;
        increment = step;
    }
}
