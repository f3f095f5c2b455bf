package fm.jiecao.jcvideoplayer_lib;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the JiaoZi/JC video player (a video player, not served), under the shrunk member
 * names its one subclass overrides. It holds a start button and a play button and a play state;
 * nothing is decoded. The seek, volume and brightness dialogs are the subclass's.
 */
public abstract class JCVideoPlayerStandard extends FrameLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_ERROR = 7;

    /** Play state. */
    protected int i = STATE_NORMAL;
    /** The address being played. */
    protected String m;
    /** The large start button. */
    protected ImageView p;
    /** The play button of the bottom bar. */
    protected ImageView ac;
    protected Dialog ae;
    protected ProgressBar af;
    protected TextView ag;
    protected TextView ah;
    protected ImageView ai;
    protected Dialog aj;
    protected ProgressBar ak;
    protected TextView al;
    protected ImageView am;
    protected Dialog an;
    protected ProgressBar ao;
    protected TextView ap;

    public JCVideoPlayerStandard(Context context) {
        super(context);
        a(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        a(context);
    }

    /** Builds the buttons; a click on either starts or stops playing. */
    public void a(Context context) {
        p = new ImageView(context);
        ac = new ImageView(context);
        addView(p, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(ac, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
        OnClickListener toggle = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (i == STATE_PLAYING) {
                    i = STATE_NORMAL;
                    a();
                } else {
                    c();
                }
            }
        };
        p.setOnClickListener(toggle);
        ac.setOnClickListener(toggle);
    }

    /** Shows the buttons for the play state. */
    public void a() {
        p.setVisibility(i == STATE_PLAYING ? GONE : VISIBLE);
    }

    /** Playing came to its end: back to the first state. */
    public void b() {
        i = STATE_NORMAL;
        a();
    }

    /** Asked before playing over a mobile network; this player starts at once. */
    public void c() {
        z();
    }

    /** Starts playing. */
    public void z() {
        i = STATE_PLAYING;
        a();
    }

    /** The player failed with what and extra. */
    public void a(int what, int extra) {
        i = STATE_ERROR;
        a();
    }

    /** Shows the seek dialog: change, current time, target position, total time text, total. */
    public abstract void a(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration);

    /** Shows the volume dialog. */
    public abstract void a(float deltaY, int volumePercent);

    /** Shows the brightness dialog. */
    public abstract void a(int brightnessPercent);

    /** Clears the controls from the picture while a dialog shows. */
    public void B() {
        p.setVisibility(GONE);
    }
}
