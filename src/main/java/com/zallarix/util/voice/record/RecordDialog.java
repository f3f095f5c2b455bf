/*
 * Wraps a centred, non-touchable Dialog that shows recording feedback: a microphone image whose
 * clip level follows loudness, a cancel or warning image, and a hint text. show, showCancelHint
 * and showTooShort each choose which image is visible and what the text says, reusing the same
 * dialog. setLevel and setText update it while it is open, and dismiss hides it.
 */
package com.zallarix.util.voice.record;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

public class RecordDialog {

    private Dialog dialog;

    private ImageView micImage;

    private ImageView cancelImage;

    private TextView timeText;

    /**
     * Taken from micImage in the constructor, so the layout's microphone_image must hold a
     * ClipDrawable or the cast there throws.
     */
    private ClipDrawable levelDrawable;

    /**
     * Both hint strings are resolved once, when the class is first loaded, and every instance
     * shares them.
     */
    private static final String SLIDE_UP_HINT = AppInfoUtil.getStringSafe(R.string.slide_up_to_cancel);

    private static final String LOOSE_TO_CANCEL_HINT = AppInfoUtil.getStringSafe(
            R.string.loose_to_cancel);

    public RecordDialog(Context context) {
        dialog = new Dialog(context, R.style.video_style_dialog_progress);
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.view_microphone_wave, null);
        micImage = (ImageView) rootView.findViewById(R.id.microphone_image);
        cancelImage = (ImageView) rootView.findViewById(R.id.microphone_cancel_image);
        timeText = (TextView) rootView.findViewById(R.id.time_text);
        micImage.setScaleType(ImageView.ScaleType.FIT_START);
        levelDrawable = (ClipDrawable) micImage.getDrawable();
        // Level 0 clips the drawable completely, so the level meter starts empty.
        levelDrawable.setLevel(0);
        dialog.setContentView(rootView);
        if (dialog.getWindow() != null) {
            // With FLAG_NOT_TOUCHABLE the dialog window receives no touches. The finger's move and
            // up events therefore keep going to the view underneath that started the recording.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(lp);
        }
    }

    public void show() {
        if (dialog != null) {
            cancelImage.setVisibility(View.GONE);
            micImage.setVisibility(View.VISIBLE);
            timeText.setText(SLIDE_UP_HINT);
            // Clears any background set by showCancelHint so the plain hint shows again.
            timeText.setBackgroundResource(0);
            dialog.show();
        }
    }

    public void showCancelHint() {
        if (dialog != null) {
            cancelImage.setBackgroundResource(R.drawable.chat_popup_cancel);
            cancelImage.setVisibility(View.VISIBLE);
            micImage.setVisibility(View.GONE);
            timeText.setBackgroundResource(R.drawable.shape_voice_record_tips);
            timeText.setText(LOOSE_TO_CANCEL_HINT);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    public void showTooShort() {
        cancelImage.setBackgroundResource(R.drawable.chat_popup_tishi);
        cancelImage.setVisibility(View.VISIBLE);
        micImage.setVisibility(View.GONE);
        timeText.setBackgroundResource(0);
        timeText.setText(AppInfoUtil.getStringSafe(R.string.recording_time_too_short));
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setText(String text) {
        if (timeText != null) {
            timeText.setText(text);
        }
    }

    /**
     * ClipDrawable levels run from 0 to 10000, and VoiceRecorder sends levels in that range.
     */
    public void setLevel(int level) {
        if (levelDrawable != null) {
            levelDrawable.setLevel(level);
        }
    }

}
