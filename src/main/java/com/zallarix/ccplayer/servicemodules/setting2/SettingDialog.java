/*
 * Watches the accelerometer and opens a small menu dialog when the phone is shaken.
 * registerSensorListener subscribes only when shake feedback is on in AppContext, and
 * unregisterSensorListener undoes it. onSensorChanged subtracts gravity from the reading's
 * magnitude and calls show when the result passes the threshold. show builds a list dialog handled
 * by SettingItemClickListener plus a screenshot button. dialogShowing is set when the dialog opens
 * and stops further shakes from opening another; this class never clears it, so that depends on
 * the dismiss listener it passes itself to.
 */
package com.zallarix.ccplayer.servicemodules.setting2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.setting.items.ClearCacheItem;
import com.cyrovel.youxin.R;

/**
 * The shake helper of every screen: while shaking is switched on, a shake of the phone opens a
 * small menu (clear the cache, check for a new version, cancel) and a screenshot of the screen for
 * a feedback.
 */
public class SettingDialog implements SensorEventListener {

    /** Acceleration beyond gravity, in m/s², that counts as a shake. */
    static final float SHAKE_THRESHOLD = 15f;

    final Activity context;
    AlertDialog alertDialog;
    boolean dialogShowing;
    private SensorManager sensorManager;
    final ScreenShotController screenShotController = new ScreenShotController();

    public SettingDialog(Activity activity) {
        this.context = activity;
    }

    public void show() {
        // Showing a dialog on a finishing activity fails with a bad window token, so nothing is
        // built then.
        if (dialogShowing || context.isFinishing()) {
            return;
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
                context.getResources().getStringArray(R.array.shake_dialog_items)));
        listView.setOnItemClickListener(new SettingItemClickListener(this));
        alertDialog = new AlertDialog.Builder(context).setView(listView)
                .setPositiveButton(R.string.shake_screen_shot, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A button click dismisses the AlertDialog. The capture draws the activity
                        // window's decor view, not the dialog's window.
                        screenShotController.capture(context);
                    }
                }).create();
        alertDialog.setOnDismissListener(new SettingDismissListener(this));
        // Set before show() so a shake sample arriving while the dialog opens cannot build a
        // second one.
        dialogShowing = true;
        alertDialog.show();
    }

    void showClearDialog() {
        // showClearDialog and checkUpdate assume show has already run, since alertDialog is null
        // until then.
        alertDialog.dismiss();
        ClearCacheItem.showClearCacheDialog(context);
    }

    /**
     * The parameter shadows the activity field: the update check uses the caller's context, while
     * the dialog dismissed belongs to the field's activity.
     */
    void checkUpdate(Context context) {
        alertDialog.dismiss();
        UpdateUtils.checkUpdate(context);
    }

    /**
     * Listens to the accelerometer while shaking is switched on in the settings.
     */
    public void registerSensorListener(Context context) {
        if (!AppContext.getInstance().isShakeFeedbackEnabled()) {
            return;
        }
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // getSystemService can return null, and getDefaultSensor returns null on a device without
        // an accelerometer; in either case nothing is registered and shakes go undetected.
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    public void unregisterSensorListener(Context context) {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            // Cleared so that a repeated call does nothing; the context parameter is not used.
            sensorManager = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Example: a phone lying still reads about 9.81 m/s², giving about 0. A jolt whose
        // magnitude reads 25 m/s² gives about 15.2, just over the threshold of 15.
        double acceleration = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        if (acceleration > SHAKE_THRESHOLD) {
            // Every sample above the threshold calls show; the dialogShowing check inside it keeps
            // a long shake from opening many dialogs.
            show();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
