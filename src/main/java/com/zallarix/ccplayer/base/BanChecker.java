/*
 * Decides from stored preferences whether the user is under a ban and, if so, shows a message
 * dialog with a complain button and, for a timed ban, a live countdown. checkBan reads the stored
 * ban state and info, works out the time left and hands the built dialog to a BanDialogHost.
 * buildBanDialog starts a BanCountDownTimer whose one-second ticks are turned into day, hour,
 * minute and second text. That text passes through a TickListener to BanDialogCallback, which
 * updates or dismisses the dialog. When the timer finishes it clears the stored ban state and
 * info, so a later checkBan returns false.
 */
package com.zallarix.ccplayer.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.home.models.BanInfo;
import com.zallarix.ccplayer.settings.prefs;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.util.TimeFormatter;
import com.zallarix.widget.dialog.MessageDialog;
import com.cyrovel.youxin.R;

/**
 * Simple tool class for ban time checking and notify user if it takes effect.
 */
public class BanChecker {

    /**
     * Time updating callback listener.
     */
    interface TickListener {

        /**
         * Called with the formatted time left on each tick, and with null once the countdown
         * finishes.
         */
        public void onTextUpdate(String banTime);

    }

    /**
     * Receives the ban dialog that was shown.
     */
    public interface BanDialogHost {
        public void setDialog(Dialog dialog);
    }

    /**
     * Check ban time here, and also notify the user if it's banned.
     */
    public static boolean checkBan(Context context, BanDialogHost host) {
        // Stays false for a null context or a zero ban state. It becomes true whenever the stored
        // ban text is non-empty, even when a timed ban has already run out and no dialog is shown.
        boolean result = false;
        if (null != context) {
            if (prefs.getBanState() != 0) {
                String banTime = prefs.getBanInfo();
                BanInfo banInfo = new BanInfo(banTime);
                if (!TextUtils.isEmpty(banTime)) {
                    // -1 marks a permanent ban: it reaches buildBanDialog as the string "-1",
                    // which picks the permanent message and skips the countdown.
                    if (banInfo.mBanTime == -1) {
                        // host is used without a null check here and at the timed branch, and it
                        // receives null when buildBanDialog declines a finishing activity.
                        host.setDialog(createBanDialog(context, banInfo.mBanTime));
                    }else {
                        long curTime = TimeFormatter.getCurrentTime();
                        if (LogUtil.isDebug()) {
                            LogUtil.debug("禁言时间查", "curTime="+curTime);
                        }
                        // Time elapsed since creation is compared with the ban length. For
                        // example, a length of 600000 with creation 100000 before now gives
                        // realBan 500000, which the timer then runs as milliseconds. Once the
                        // elapsed time reaches the length, nothing is shown and the stored ban is
                        // left as it is.
                        if (curTime - banInfo.mCreateTime < banInfo.mBanTime) {
                            long realBan = (banInfo.mBanTime - (curTime - banInfo.mCreateTime));
                            if (LogUtil.isDebug()) {
                                LogUtil.debug("禁言时间查", (banInfo.mBanTime+"   "+curTime+"   "+banInfo.mCreateTime));
                                LogUtil.debug("禁言时间查", String.valueOf(realBan));
                            }
                            host.setDialog(createBanDialog(context, realBan));
                        }
                    }
                    result = true;
                }
            }else{
                result = false;
            }
        }
        return result;
    }

    /**
     * Creates the ban dialog with a complain button that opens the feedback page.
     */
    public static Dialog createBanDialog(Context context, long banTime) {
        // banTime becomes a decimal string, so a permanent ban stays recognisable as "-1" further
        // down.
        View.OnClickListener feedbackClickListener = new FeedbackClickListener(context);
        return buildBanDialog(context, String.valueOf(banTime), AppInfoUtil.getStringSafe(R.string.complain), feedbackClickListener, AppInfoUtil.getStringSafe(R.string.confirm));
    }

    /**
     * Builds and shows the ban dialog, and starts the countdown when the ban is not permanent.
     */
    private static Dialog buildBanDialog(Context context, final String banTime, String subMessage, View.OnClickListener subListener, String sureMessage ) {
        //Check activity state.
        if (null != context && !(context instanceof Activity && ((Activity)context).isFinishing())) {
            //Create dialog instance.
            MessageDialog dialog = new MessageDialog(context);
            //Set message.
            String message = TextUtils.equals(banTime, String.valueOf(-1)) ? "你已被永久禁言" : "你当前处于禁言状态";
            //Set ban time.
            String time = TextUtils.equals(banTime, String.valueOf(-1)) ? null : banTime;
            dialog.setContent(message, time, subMessage, sureMessage, subListener,null);
            //Count down if have time.
            if (null != time && !TextUtils.equals(time,String.valueOf(-1))) {
                final Context hostContext = context;
                final TickListener dialogCallback = new BanDialogCallback(dialog);
                // Built with no callback because the wrapper below refers to timer itself, so
                // timer must exist before the wrapper can be assigned.
                final BanCountDownTimer timer = new BanCountDownTimer(Long.valueOf(time), 1000, null);
                timer.callback = new TickListener() {
                    @Override
                    public void onTextUpdate(String text) {
                        // A finishing activity detaches the callback so later ticks stop touching
                        // its dialog. The timer keeps running to onFinish and still clears the
                        // stored ban.
                        if (hostContext instanceof Activity && ((Activity) hostContext).isFinishing()) {
                            timer.callback = null;
                        } else {
                            dialogCallback.onTextUpdate(text);
                        }
                    }
                };
                // Once the dialog is closed the countdown only clears the stored ban when it ends.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        timer.callback = null;
                    }
                });
                timer.start();
            }
            dialog.show();
            return dialog;
        }else {
            return null;
        }
    }

    /**
     * counter for ban time checking , mainly for notify text updating event.
     */
    private static class BanCountDownTimer extends CountDownTimer {
        /**
         * Scratch values overwritten inside each onTick branch; they carry no meaning from one
         * tick to the next.
         */
        private long remainder = 0, secondRemainder = 0, tailRemainder = 0,  units = 0,quotient = 0, quotientMinutes = 0;

        /**
         * Null until buildBanDialog assigns it, and set back to null on dismiss or for a finishing
         * activity. After that, ticks are still formatted but not delivered.
         */
        private TickListener callback;

        BanCountDownTimer(long millisInFuture, long countDownInterval, TickListener callback) {
            super(millisInFuture, countDownInterval);
            this.callback = callback;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, truncated, so 59999 ms shows as 59 seconds.
            long time = millisUntilFinished / 1000;
            String msg;
            // Each branch builds days, hours, minutes and seconds, padding every field except days
            // to two digits. For example, 3725 s falls in the under-a-day branch: 3725 / 3600
            // gives 1 hour with 125 left over, and 125 splits into 2 minutes and 5 seconds, shown
            // as 0天01小时02分05秒.
            if (time < 60) {
                msg = "0天00小时00分" + (time < 10 ? "0" + time : time ) + "秒";
            } else if (time < 3600) { // 分、秒
                remainder = time % 60; //秒
                units = time / 60; //分钟
                msg = (remainder == 0) ?
                        "0天00小时" + (units < 10 ? "0" + units : units ) + "分00秒" :
                                "0天00小时" + (units < 10 ? "0" + units : units ) + "分" + (remainder < 10 ? "0" + remainder : remainder ) + "秒";
            } else if (time < 86400) { // 时、分、秒
                remainder = time % 3600; //秒
                units = time / 3600; //小时
                if (remainder == 0) { //0分
                    msg = "0天" + (units < 10 ? "0" + units : units ) + "小时00分00秒";
                } else {
                    if (remainder < 60) {
                        msg = "0天" + (units < 10 ? "0" + units : units ) + "小时00分" + (remainder < 10 ? "0" + remainder : remainder ) + "秒";
                    } else {
                        secondRemainder = remainder % 60;
                        quotient = remainder / 60;
                        msg = (secondRemainder == 0) ?
                                "0天" + (units < 10 ? "0" + units : units ) + "小时" + (quotient < 10 ? "0" + quotient : quotient ) + "分00秒" :
                                        "0天" + (units < 10 ? "0" + units : units ) + "小时" + (quotient < 10 ? "0" + quotient : quotient ) + "分" + (secondRemainder < 10 ? "0" + secondRemainder : secondRemainder ) + "秒";
                    }
                }

            } else { // 天、时、分、秒
                // For example, 90061 s gives 1 day with 3661 left over. That splits into 1 hour
                // with 61 left over, then 1 minute and 1 second, shown as 1天01小时01分01秒.
                remainder = time % 86400;
                units = time / 86400; //天
                if (remainder == 0) { //0小时
                    msg = (time / 86400) + "天00小时00分00秒";
                } else {
                    if (remainder < 60) {
                        msg = units + "天00小时00分" + (remainder < 10 ? "0" + remainder : remainder ) + "秒";
                    } else {
                        if(remainder < 3600){//0时
                            secondRemainder = remainder % 60;
                            quotient = remainder / 60;
                            msg = (secondRemainder == 0) ?
                                    units + "天00小时" + (quotient < 10 ? "0" + quotient : quotient ) + "分00秒" :
                                            units + "天00小时" + (quotient < 10 ? "0" + quotient : quotient ) + "分" + (secondRemainder < 10 ? "0" + secondRemainder : secondRemainder ) + "秒";
                        }else {
                            secondRemainder = remainder % 3600;
                            quotient = remainder / 3600;
                            if (secondRemainder == 0){
                                msg = units + "天" + (quotient < 10 ? "0" + quotient : quotient) + "小时00分00秒";
                            } else {
                                if (secondRemainder < 60){
                                    msg = units + "天" + (quotient < 10 ? "0" + quotient : quotient) + "小时00分" + (secondRemainder < 10 ? "0" + secondRemainder : secondRemainder) + "秒";
                                } else {
                                    tailRemainder = secondRemainder % 60;
                                    quotientMinutes = secondRemainder / 60;
                                    msg = (tailRemainder == 0) ?
                                            units + "天" + (quotient < 10 ? "0" + quotient : quotient) + "小时" + (quotientMinutes < 10 ? "0" + quotientMinutes : quotientMinutes) + "分00秒" :
                                                    units + "天" + (quotient < 10 ? "0" + quotient : quotient) + "小时" + (quotientMinutes < 10 ? "0" + quotientMinutes : quotientMinutes) + "分" + (tailRemainder < 10 ? "0" + tailRemainder : tailRemainder) + "秒";
                                }
                            }
                        }

                    }
                }
            }
            String text = String.format("距离禁言结束还有\n%s", msg);
            if (null != callback) {
                callback.onTextUpdate(text);
            }
        }

        @Override
        public void onFinish() {
            // Clears the stored ban so the next checkBan returns false, then sends null, which
            // BanDialogCallback takes as the signal to dismiss.
            prefs.setBanState(0);
            prefs.setBanInfo("");
            if (null != callback) {
                callback.onTextUpdate(null);
            }
        }
    }
}
