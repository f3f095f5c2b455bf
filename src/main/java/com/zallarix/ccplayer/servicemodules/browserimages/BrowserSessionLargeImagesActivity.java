/*
 * Shows images from a chat session full screen and offers to save an image or forward it to a
 * contact. Forwarding is a round trip: the chosen image's id is kept in pendingTargetId and
 * SelectLinkmanActivity is started. The answer comes back through onNewIntent with a chat type and
 * a target id. A WhisperLoadTask then reads the Whisper with the kept id through WhisperDao on the
 * app's task executor and tags it with the chosen target. handleMessage then opens the send
 * confirmation for it. Images load from the bitmap cache as in the other viewers.
 */
package com.zallarix.ccplayer.servicemodules.browserimages;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.app.NetworkManager;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.dao.WhisperDao;
import com.zallarix.ccplayer.servicemodules.session.whisper.WhisperSendHelper;
import com.zallarix.ccplayer.servicemodules.session.models.Whisper;
import com.zallarix.ccplayer.servicemodules.session.views.SelectLinkmanActivity;
import com.zallarix.lib.showlargeimage.display.ImageUtils;
import com.zallarix.lib.showlargeimage.showimage.OnImageInfo;
import com.zallarix.lib.showlargeimage.showimage.ShowImageWindowActivity;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

public class BrowserSessionLargeImagesActivity extends ShowImageWindowActivity implements BaseActivity.HandlerProvider {

    /**
     * Display size captured in onCreate and used to build the cache lookup key.
     */
    private int screenWidth;
    private int screenHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
    }

    @Override
    protected void bindData() {
        super.bindData();
    }

    @Override
    protected void loadImage(OnImageInfo image) {
        // A null image, or a miss on both cache keys, shows lose_img. A recycled bitmap counts as
        // a miss.
        if (image == null) {
            smoothImageView.setImageResource(R.drawable.lose_img);
            return;
        }

        String originalUrl = image.getOriginalImageUrl();
        String url = ImageUtils.passThroughUri(originalUrl, 1);
        String cacheUrl = ImageUtils.buildImageUri(url, true, screenWidth, screenHeight);
        Bitmap cache = NetworkManager.getInstance().getBitmap(cacheUrl);
        if (null == cache || cache.isRecycled()) {
            if (image.getCacheUrlKey() != null) {
                cache = NetworkManager.getInstance().getBitmap(image.getCacheUrlKey());
            }
        }
        if (null != cache && !cache.isRecycled()) {
            smoothImageView.setImageBitmap(cache);
        } else {
            smoothImageView.setImageResource(R.drawable.lose_img);
        }
    }

    @Override
    protected String[] buildDialogItems(OnImageInfo image) {
        // onImageItemClick reads the same array again, so the row texts it compares match the rows
        // shown here.
        return getStringArray(R.array.items_browser_session_larger_images);
    }

    @Override
    protected void onImageItemClick(OnImageInfo image, AdapterView<?> parent, View view, int position, long id) {
        final String[] itemValues = getStringArray(R.array.items_browser_session_larger_images);
        String itemValue = ((TextView) view).getText().toString();
        // Entry 0 saves the image. Entry 1 remembers the image's id and opens contact selection,
        // whose answer arrives later in onNewIntent.
        if (TextUtils.equals(itemValue,itemValues[0])){
            saveImageAsync(image);
        }else if (TextUtils.equals(itemValue,itemValues[1])) {
            pendingTargetId = image.getId();
            selectLinkman();
        }

    }

    @Override
    protected void reportPageShown() {
        // Does not call super. It sets indicator mode 1, starting at the initial position, over
        // the list size.
        imageWindowView.setIndicatorMode(1, getInitPosition(), imageList.size());
    }

    private void selectLinkman() {
        Intent intent = SelectLinkmanActivity.createIntent(this, 2);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Being static, the class holds no implicit reference to the activity; the activity goes to
     * the TaskRunnable base instead. executeTask returns the loaded Whisper, or null when none is
     * stored under that id.
     */
    private static class WhisperLoadTask extends BaseActivity.TaskRunnable {
        private int whisperId;
        private int sessionType;
        private int rightId;

        WhisperLoadTask(int task, BrowserSessionLargeImagesActivity anchor, int whisperId, int sessionType, int rightId) {
            super(task, anchor);
            this.whisperId =whisperId;
            this.sessionType=sessionType;
            this.rightId=rightId;
        }

        /**
         * A Whisper that is found is tagged with the chosen session type and target id so
         * handleMessage can read them back. A null result passes through untouched.
         */
        protected Whisper loadWhisper() {
            Whisper whisper = WhisperDao.getWhisper(whisperId);
            if (whisper != null) {
                whisper.setSessionType(sessionType);
                whisper.setRightId(rightId);
            }

            return whisper;
        }

        @Override
        protected Object executeTask() {
            return loadWhisper();
        }
    }

    /**
     * Id of the image picked for forwarding, -1 until one is picked. It has to survive the trip to
     * the contact screen, because this same instance receives the answer in onNewIntent.
     */
    private int pendingTargetId = -1;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the contacts-return action is handled. Both extras default to -1, so a missing or
        // non-positive chat type or target leads to a failure toast instead of a load.
        if ("action_back_from_select_contacts".equals(intent.getAction())) {
            int type = intent.getIntExtra("chat_type", -1);
            int id = intent.getIntExtra("share_target", -1);
            if (type > 0 && id > 0) {
                // Task code 0 here is the value handleMessage checks for in msg.what.
                AppContext.getInstance().executeTask(new WhisperLoadTask(0,this, pendingTargetId, type, id));
            } else {
                ToastUtil.show(this, AppInfoUtil.getStringSafe(R.string.msg_select_failure));
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.obj is cast to Whisper. When no Whisper was stored, it is null and nothing is shown.
        if (msg.what == 0) {
            Whisper whisper = (Whisper) msg.obj;
            if (whisper != null) {
                WhisperSendHelper.showSendConfirm(this, whisper, whisper.getSessionType(), whisper.getRightId());
            }
        }
    }
}
