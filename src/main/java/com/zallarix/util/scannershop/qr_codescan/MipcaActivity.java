/*
 * The camera starts only once the preview surface exists and the camera permission is granted;
 * onResume, surfaceCreated and the permission callback each call startCamera, which returns early
 * until both hold. Frames are requested one at a time: each is decoded on its own HandlerThread
 * and the result is passed back to the main thread, which hands a found code to onResultHandler or
 * asks for the next frame. mScanning ends that loop once a code is found or the camera stops. Both
 * success and failure of the bind request end in handleBindQrcSuccess through onBindResult.
 */
package com.zallarix.util.scannershop.qr_codescan;

import android.Manifest;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.lib.permission.PermissionCallback;
import com.zallarix.lib.permission.PermissionChecker;
import com.zallarix.util.LogUtil;
import com.zallarix.widget.util.ToastUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A QR code scanner: the back camera's preview frames are decoded with ZXing until a code is
 * read, which is handed to onResultHandler. bindQrc sends the read code (mQrcResult) with the
 * screen's action (mQuType) and data (mContent) to the server, which binds it to this account;
 * the server's code goes to handleBindQrcSuccess.
 */
public abstract class MipcaActivity extends BaseTitleBarActivity implements SurfaceHolder.Callback {

    private static final String TAG = "MipcaActivity";

    protected int mQuType;
    protected String mContent;
    protected String mQrcResult;
    protected TextView tips_tv;
    private TextView mWebTipsTv;
    private TextView mBottomTipsTv;
    private SurfaceView mPreviewView;

    private Camera mCamera;
    private HandlerThread mDecodeThread;
    private Handler mDecodeHandler;
    private final QRCodeReader mReader = new QRCodeReader();
    /**
     * True from a successful startCamera until a code is read or stopCamera runs; checked before
     * each frame request and before a decode result is used.
     */
    private volatile boolean mScanning;
    private boolean mSurfaceReady;
    private boolean mCameraGranted;
    /**
     * Message of the last bind answer; empty when the server sent none, which suppresses the
     * toast.
     */
    private String mBindDesc = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipca);
        // The camera opens only after the permission callback sets mCameraGranted.
        PermissionChecker checker = new PermissionChecker(this);
        setPermissionHelper(checker);
        checker.setPermissions(Manifest.permission.CAMERA)
                .setRationaleIds(R.string.rationale_msg_of_camera)
                .setPermissionListener(new CameraPermissionCallback())
                .start();
    }

    @Override
    protected void findView() {
        super.findView();
        mPreviewView = (SurfaceView) findViewById(R.id.mipca_preview);
        tips_tv = (TextView) findViewById(R.id.mipca_tips_tv);
        mWebTipsTv = (TextView) findViewById(R.id.mipca_web_tips_tv);
        mBottomTipsTv = (TextView) findViewById(R.id.mipca_bottom_tips_tv);
        // Registering the callback ties the camera to the surface's life through surfaceCreated
        // and surfaceDestroyed.
        mPreviewView.getHolder().addCallback(this);
    }

    /**
     * Shows or hides the tip above the frame and the one below it, with their texts.
     */
    protected void setTipsTv(boolean showWebTips, String webTips, boolean showBottomTips, String bottomTips) {
        mWebTipsTv.setVisibility(showWebTips ? View.VISIBLE : View.GONE);
        mWebTipsTv.setText(webTips);
        mBottomTipsTv.setVisibility(showBottomTips ? View.VISIBLE : View.GONE);
        mBottomTipsTv.setText(bottomTips);
    }

    /**
     * A code was read: scanning stops until the screen is shown again.
     */
    protected void onResultHandler(Result result) {
        mScanning = false;
    }

    /**
     * Sends the read code to the server; an empty code is not sent.
     */
    protected void bindQrc() {
        if (TextUtils.isEmpty(mQrcResult)) {
            return;
        }
        // The code goes as qrc, the screen's action as action, and mContent as ext, sent as an
        // empty string when null.
        OkGo.post(ApiUrls.getBaseUrl() + "/user/bindQrc").tag(getOkGoTag()).headers(ApiRequests.getCurrentHeaders())
                .params("qrc", mQrcResult).params("action", mQuType).params("ext", mContent == null ? "" : mContent)
                .execute(new BindQrcCallback());
    }

    /**
     * The server's answer to bindQrc (200 when bound): its message is shown.
     */
    protected void handleBindQrcSuccess(int errorCode) {
        // Subclasses override this to act on errorCode; this version only shows the stored desc.
        if (!TextUtils.isEmpty(mBindDesc)) {
            ToastUtil.showToast(mBindDesc);
        }
    }

    final void onBindResult(int code, String desc) {
        // Stored before the hook runs so handleBindQrcSuccess can read it; a null desc becomes
        // empty, so no toast is shown.
        mBindDesc = desc == null ? "" : desc;
        handleBindQrcSuccess(code);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startCamera();
    }

    @Override
    protected void onPause() {
        // Releasing the camera while paused frees it; onResume reopens it.
        stopCamera();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        startCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared first so a startCamera from onResume does nothing until a new surface is
        // created.
        mSurfaceReady = false;
        stopCamera();
    }

    private void startCamera() {
        // Repeated calls open the camera at most once.
        if (mCamera != null || !mSurfaceReady || !mCameraGranted) {
            return;
        }
        try {
            // Camera.open() opens the first back-facing camera and returns null when the device
            // has none.
            mCamera = Camera.open();
            if (mCamera == null) {
                return;
            }
            // Turns only the on-screen preview for a portrait screen; the frame bytes given to the
            // preview callback stay unrotated.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mPreviewView.getHolder());
            mCamera.startPreview();
            // A fresh decode thread for each camera start; stopCamera quits it.
            mDecodeThread = new HandlerThread(TAG);
            mDecodeThread.start();
            mDecodeHandler = new Handler(mDecodeThread.getLooper());
            mScanning = true;
            requestFrame();
        } catch (Exception e) {
            // Any failure while opening or starting the preview is logged, and stopCamera undoes
            // what was already set up.
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable(TAG, e);
            }
            stopCamera();
        }
    }

    private void stopCamera() {
        mScanning = false;
        if (mCamera != null) {
            // The callback is cleared before stopping and releasing so no frame is delivered for a
            // released camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        if (mDecodeThread != null) {
            // quit drops decodes still queued; a result posted afterwards is ignored while
            // mScanning is false.
            mDecodeThread.quit();
            mDecodeThread = null;
        }
    }

    private void requestFrame() {
        if (mCamera != null && mScanning) {
            // A one-shot callback delivers a single frame, so the next one is asked for only after
            // the previous one was decoded and frames never pile up on the decode thread.
            mCamera.setOneShotPreviewCallback(new FrameCallback());
        }
    }

    /**
     * Decodes one preview frame (NV21: its luminance plane) on the decode thread; a frame without
     * a code asks for the next one.
     */
    private class FrameCallback implements Camera.PreviewCallback {
        @Override
        public void onPreviewFrame(final byte[] data, Camera camera) {
            // The size is read per frame; for 640x480 the first 307200 bytes are the luminance
            // plane that the source reads.
            final Camera.Size size = camera.getParameters().getPreviewSize();
            mDecodeHandler.post(new Runnable() {
                @Override
                public void run() {
                    Result result = null;
                    try {
                        // The crop spans the whole frame from 0, 0 at full width and height, and
                        // false means the image is not mirrored.
                        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                                0, 0, size.width, size.height, false);
                        result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
                    } catch (Exception e) {
                        // no code in this frame
                    } finally {
                        // Clears the reader's state after every attempt, hit or miss, before the
                        // next frame.
                        mReader.reset();
                    }
                    final Result found = result;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the main thread; a result that arrives after stopCamera or
                            // after a code was already read is dropped.
                            if (!mScanning) {
                                return;
                            }
                            if (found != null) {
                                onResultHandler(found);
                            } else {
                                // No code in this frame: asking for the next one keeps the loop
                                // going.
                                requestFrame();
                            }
                        }
                    });
                }
            });
        }
    }

    private class CameraPermissionCallback implements PermissionCallback {
        @Override
        public void onPermissionGranted() {
            mCameraGranted = true;
            startCamera();
        }

        @Override
        public void onPermissionDenied() {
            // mCameraGranted stays false, so startCamera keeps returning early on this screen.
            ToastUtil.showToast(getString(R.string.rationale_msg_of_camera));
        }
    }

    private class BindQrcCallback extends com.lzy.okcallback.ModelCallback<LzyResponse> {
        @Override
        public void onSuccess(LzyResponse response, Call call, Response rawResponse) {
            onBindResult(response.getCode(), response.getDesc());
        }

        @Override
        public void onFailure(LzyResponse response, Call call, Response rawResponse, Exception e) {
            // On failure the code and desc come from the response through ApiRequests, so
            // handleBindQrcSuccess runs for both outcomes.
            onBindResult(ApiRequests.getResponseCode(response), ApiRequests.getResponseDesc(response));
        }
    }
}
