/*
 * Turns press-and-hold touches into voice recordings. ACTION_DOWN opens the RecordDialog, requests
 * transient audio focus, and starts the VoiceRecorder and a countdown timer. When cancelling is
 * enabled, moves past the touch slop test the raw finger position against a screen rectangle to
 * set willCancel and switch the hints. ACTION_UP or ACTION_CANCEL then stops the recorder as
 * either cancelled or sent. Level and too-short results come back through a RecordHandler, and the
 * countdown tasks change countdown and the dialog through package-private members.
 */
package com.zallarix.util.voice.record;

import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.app.TaskManager;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.LogUtil;
import com.cyrovel.youxin.R;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class VoiceRecordButton
		implements AudioManager.OnAudioFocusChangeListener, View.OnTouchListener {

	public static final String TAG = VoiceRecordButton.class.getSimpleName();

	private static final String SLIDE_UP_HINT = AppInfoUtil.getStringSafe(R.string.slide_up_to_cancel);

	private static final String LOOSE_TO_SEND_HINT = AppInfoUtil.getStringSafe(R.string.loose_to_send);

	private static final String LOOSE_TO_CANCEL_HINT = AppInfoUtil.getStringSafe(R.string.loose_to_cancel);

	private static final String HOLD_TO_TALK_HINT = AppInfoUtil.getStringSafe(R.string.hold_to_talk);

	AudioManager audioManager;

	FragmentActivity activity;

	int layoutId;

	RecordDialog recordDialog;

	VoiceRecorder recorder;

	VoiceRecorder.RecordListener listener = null;

	/**
	 * Seconds left: reset to 60 at each start and decremented by the countdown step. At 10 the
	 * dialog shows the remaining time, and at 1 the recording stops.
	 */
	int countdown = 60;

	Timer timer = null;

	TimerTask timerTask = null;

	TextView hintView;

	/**
	 * canCancel turns on the slide handling in ACTION_MOVE. willCancel holds the last decision and
	 * chooses whether release cancels or sends.
	 */
	boolean canCancel = false, willCancel = false;

	private int touchSlop;

	private float startY;

	/**
	 * Built on the first qualifying move and then kept. It is in raw screen coordinates, to match
	 * getRawX and getRawY.
	 */
	Rect cancelArea;

	/**
	 * Created in the field initializer, so the button must be built on the thread whose Looper
	 * should handle recorder messages.
	 */
	private Handler handler = new RecordHandler(this);

	private boolean recording = false;

	public VoiceRecordButton(FragmentActivity activity, TextView hintView,
			VoiceRecorder.RecordListener listener) {
		this(activity, R.layout.view_microphone_wave, hintView, listener);
	}

	public VoiceRecordButton(FragmentActivity activity, int layoutId,
			TextView textView,
			VoiceRecorder.RecordListener listener) {
		this(activity, layoutId, textView, null, listener);
	}

	/**
	 * @param hintTextView 用于自定义提示文字, 输入为null 不起作用
	 */
	public VoiceRecordButton(FragmentActivity activity, int layoutId,
			TextView hintTextView, String unused,
			VoiceRecorder.RecordListener listener) {
		this.activity = activity;
		this.listener = listener;

		this.layoutId = layoutId;
		audioManager = (AudioManager) AppContext.getInstance().getSystemService(Context.AUDIO_SERVICE);
		this.hintView = hintTextView;

		// The minimum vertical travel, in pixels, before a move counts as a slide.
		touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
		createDialog();
		recorder = new VoiceRecorder(handler);
	}

	/**
	 * 设置是否可以取消
	 */
	public void setCanCancel(boolean canCancel) {
		LogUtil.logDebug(TAG, "setCanCancel");
		this.canCancel = canCancel;

		if (recordDialog != null) {
			if (canCancel) {
				recordDialog.setText(SLIDE_UP_HINT);
			} else {
				recordDialog.setText("至少得录1秒哦");
			}
		}
	}


	/**
	 * 开始录制音频
	 */
	private void startRecording() {
		LogUtil.logDebug(TAG, "start record: record isbusy=" + recorder.recording);
		// A press while the recorder is still busy does nothing, so no second timer or focus
		// request is made.
		if (!recorder.recording) {
			requestAudioFocus();
			recorder.start(listener);
			recording = true;
			countdown = 60;
			timer = new Timer();
			timerTask = new CountdownTask(this);
			timer.schedule(timerTask, 2000, 1000);
		}

	}

	void vibrate(int arg) {
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(arg);
		}
	}


	/**
	 * The recorder only sees a state change here. Its worker thread leaves the read loop on its
	 * next pass and then finishes, cancels or reports too-short on its own.
	 */
	final void stopRecording(boolean canceled) {
		LogUtil.logDebug(TAG, "stop record");
		abandonAudioFocus();
		recorder.stop(canceled);
		dismissDialog();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		recording = false;
	}

	final void updateCountdownHint() {
		if (recordDialog != null) {
			recordDialog.setText(String.format(Locale.getDefault(), "还可以说%ds", countdown));
		}
	}

	private void createDialog() {
		recordDialog = new RecordDialog(activity);
	}

	private void showDialog() {
		if (recordDialog != null) {
			recordDialog.show();
		}
	}

	private void showCancelHint() {
		if (recordDialog != null) {
			recordDialog.showCancelHint();
		}
	}

	final void showTooShort() {
		if (recordDialog != null) {
			recordDialog.showTooShort();
			TaskManager.runUIDelayed(new ResetHintTask(this), 450);
		}
	}

	final void dismissDialog() {
		if (recordDialog != null) {
			recordDialog.dismiss();
		}
	}


	public void setMaxDuration(long millis) {
		if (recorder != null) {
			// The value becomes the recorder's minDurationMillis, the length below which run
			// reports the recording as too short instead of finishing it.
			recorder.minDurationMillis = millis;
		}
	}

	public void setConvertToSpeex(boolean speex) {
		if (recorder != null) {
			recorder.convertToSpeex = speex;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (LogUtil.isDebug()) {
			LogUtil.logInfo(TAG, "event Action=" + event.getAction());
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = event.getY();
				showDialog();
				v.setPressed(true);
				startRecording();
				if (canCancel) {
					if (hintView != null) {
						hintView.setText(LOOSE_TO_SEND_HINT);
						hintView.setBackgroundResource(R.drawable.bg_chat_voice_press);
					}
					willCancel = false;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (canCancel) {
					float newY = event.getY();
					float deltaY = newY - startY;
					// Moves smaller than touchSlop from the last accepted Y are ignored. startY
					// then follows the finger, so each new decision needs a fresh slide.
					if (Math.abs(deltaY) < touchSlop) {
						break;
					}
					startY = newY;
					// Inside the rectangle the recording stays set to send and the plain dialog
					// returns. Outside it, the cancel hint shows and willCancel becomes true. For
					// example, a finger on the hint view keeps sending, while sliding well above
					// it switches to cancel.
					boolean cancel = isInCancelArea(event);
					if (cancel) {
						// Once countdown reaches 0 the hints are left alone, but willCancel is
						// still updated.
						if (countdown > 0) {
							LogUtil.logDebug(TAG, "MotionEvent.ACTION_MOVE");
							showDialog();
							if (hintView != null) {
								hintView.setText(LOOSE_TO_SEND_HINT);
							}
						}
						willCancel = false;
					} else {
						if (countdown > 0) {
							showCancelHint();
							if (hintView != null) {
								hintView.setText(LOOSE_TO_CANCEL_HINT);
							}
						}
						willCancel = true;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Both up and cancel stop the recording, so a gesture taken over by a parent view
				// still ends it.
				if (willCancel) {
					stopRecording(true);
				} else {
					stopRecording(false);
				}
				v.setPressed(false);
				willCancel = false;
				if (hintView != null) {
					hintView.setText(HOLD_TO_TALK_HINT);
					hintView.setBackgroundResource(R.drawable.bg_chat_voice_updown);
				}
				break;
		}
		// Returning true consumes the gesture so this listener keeps receiving the move and up
		// events.
		return true;
	}

	/**
	 * If hintView is visible, 40 px tall, and dp2px(85) returns 255, top moves up by 215. The area
	 * is then 255 px tall and ends at the view's bottom. Without a visible hint view, the area is
	 * a strip of that height across the bottom of the screen: as wide as the shorter side, with
	 * its bottom edge at the longer side.
	 */
	private void initCancelArea() {
		cancelArea = new Rect();
		int h = ScreenUtils.dp2px(85);

		TextView v = hintView;
		if (v != null) {
			v.getGlobalVisibleRect(cancelArea);
			if (cancelArea.width() > 0 && cancelArea.height() > 0) {
				if (cancelArea.height() < h) {
					cancelArea.top -= (h - cancelArea.height());
				}
				return;
			}
		}

		cancelArea.set(0, 0, ScreenUtils.getShorterSide(), h);
		int top = ScreenUtils.getLongerSide() - cancelArea.height();
		cancelArea.offset(0, top);
	}

	private boolean isInCancelArea(MotionEvent event) {
		if (cancelArea == null) {
			initCancelArea();
		}
		float x = event.getRawX();
		float y = event.getRawY();
		if (LogUtil.isDebug()) {
			LogUtil.logInfo(TAG, "rawX,rawY=" + x + "," + y);
			LogUtil.logInfo(TAG, cancelArea.toString());
		}
		return x >= cancelArea.left && x <= cancelArea.right
				&& y >= cancelArea.top && y <= cancelArea.bottom;
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
	}

	private void requestAudioFocus() {
		// The result is only logged, so recording starts even if focus is denied.
		int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		if (LogUtil.isDebug()) {
			LogUtil.logInfo(TAG, "request audio focus result: " + result);
		}
	}

	final void abandonAudioFocus() {
		int result = audioManager.abandonAudioFocus(this);
		if (LogUtil.isDebug()) {
			LogUtil.logInfo(TAG, "abandon audio focus result: " + result);
		}
	}

}
