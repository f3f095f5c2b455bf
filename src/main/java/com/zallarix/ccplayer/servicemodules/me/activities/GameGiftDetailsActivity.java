/*
 * Shows a gift pack fetched by the id in the start intent and lets the user claim a code for it.
 * bindData hides the content and posts the detail request, and GameGiftCallback reports to
 * onGetGameGiftSuccess or onGetGameGiftFailed. showGameGift binds whichever pack is held, while a
 * claim goes through GiftCodeCallback to the two code handlers. The requestingCode flag allows
 * only one claim in flight at a time, and a pre-draw listener keeps the content at least as tall
 * as its parent.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.api.HttpRequests;
import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.servicemodules.me.gift.GameGiftContainer;
import com.zallarix.ccplayer.servicemodules.me.models.GameGift;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ClipboardUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.TimeFormatter;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import org.greenrobot.eventbus.EventBus;

/**
 * One gift pack: the game, what the pack holds, how many codes remain and the claim period. The
 * button claims a code (or copies the one claimed); "open game" goes to the game.
 */
public class GameGiftDetailsActivity extends BaseTitleBarActivity {

    private static final String EXTRA_GIFT_ID = "gift_id";

    /**
     * Read from the start intent; it is 0 when the extra is missing, and it is sent as-is in the
     * detail request.
     */
    int giftId;
    /**
     * Null until a detail reply carries a pack; a later reply with no pack keeps the one already
     * held.
     */
    GameGift gameGift;
    ImageView iconView;
    View contentView;
    private TextView nameText;
    private TextView gameNameText;
    private TextView remainderText;
    private TextView timeText;
    private TextView contentText;
    private TextView codeText;
    private TextView actionButton;
    private View openGameButton;
    /**
     * Set while a claim request is pending, so repeated taps send one request; both code handlers
     * clear it.
     */
    private boolean requestingCode;

    public static void start(Context context, int giftId) {
        Intent intent = new Intent(context, GameGiftDetailsActivity.class);
        intent.putExtra(EXTRA_GIFT_ID, giftId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_gift_details);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        giftId = intent.getIntExtra(EXTRA_GIFT_ID, 0);
    }

    @Override
    protected void findView() {
        super.findView();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
        mTitleBar.setTitle(getString(R.string.gift_details));
        contentView = findViewById(R.id.gift_content_layout);
        iconView = (ImageView) findViewById(R.id.gift_icon_iv);
        nameText = (TextView) findViewById(R.id.gift_name_tv);
        gameNameText = (TextView) findViewById(R.id.gift_game_name_tv);
        remainderText = (TextView) findViewById(R.id.gift_remainder_tv);
        timeText = (TextView) findViewById(R.id.gift_time_tv);
        contentText = (TextView) findViewById(R.id.gift_content_tv);
        codeText = (TextView) findViewById(R.id.gift_code_tv);
        actionButton = (TextView) findViewById(R.id.gift_action_btn);
        openGameButton = findViewById(R.id.open_game_btn);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // INVISIBLE rather than GONE keeps the content laid out, so the pre-draw sizing can run
        // before any pack has arrived.
        contentView.setVisibility(View.INVISIBLE);
        requestGift();
    }

    @Override
    protected void setListener() {
        super.setListener();
        actionButton.setOnClickListener(new GiftDetailsClickListener(this));
        openGameButton.setOnClickListener(new OpenGameClickListener(this));
        contentView.getViewTreeObserver().addOnPreDrawListener(new GiftDetailsPreDrawListener(this));
    }

    private void requestGift() {
        // The pack id goes in the query string of a POST, and the reply goes to GameGiftCallback.
        HttpRequests.post(this, ApiUrls.getBaseUrl() + "/gift/detail?giftId=" + giftId, new GameGiftCallback(this));
    }

    final void onGetGameGiftSuccess(GameGift gift) {
        // A null pack is ignored, so showGameGift redraws the pack already held, or returns if
        // none has arrived yet.
        if (gift != null) {
            gameGift = gift;
        }
        showGameGift();
    }

    final void onGetGameGiftFailed(String message) {
        ToastUtil.show(message);
    }

    /**
     * Binds the pack. The button copies a claimed code, and is off for a pack that is overdue or
     * has no codes left.
     */
    final void showGameGift() {
        if (gameGift == null) {
            return;
        }
        contentView.setVisibility(View.VISIBLE);
        // The icon is requested at 55dp square converted to pixels, for example 165 by 165 on a
        // screen with a density factor of 3.
        int size = ScreenUtils.dp2px(55f);
        ImageUrlBuilder.loadImage(iconView, gameGift.getIconPicUrl(), gameGift.getIconInitUrl(), R.drawable.img_default, size, size);
        nameText.setText(gameGift.getName());
        gameNameText.setText(gameGift.getGameName());
        remainderText.setText(getString(R.string.gift_remainder_format, gameGift.getRemainder()));
        // A pack without a positive end time shows no period at all, even when it has a start
        // time.
        timeText.setText(gameGift.getEndTime() > 0
                ? TimeFormatter.formatDate(gameGift.getStartTime()) + " ~ " + TimeFormatter.formatDate(gameGift.getEndTime())
                : "");
        contentText.setText(gameGift.getContent());
        openGameButton.setVisibility(TextUtils.isEmpty(gameGift.getGameId()) ? View.GONE : View.VISIBLE);

        // A non-empty code counts as claimed and is checked first, so a claimed pack keeps the
        // copy action even when it is overdue or sold out.
        boolean claimed = !TextUtils.isEmpty(gameGift.getGiftCode());
        codeText.setVisibility(claimed ? View.VISIBLE : View.GONE);
        codeText.setText(gameGift.getGiftCode());
        if (claimed) {
            actionButton.setText(R.string.copy_gift_code);
            actionButton.setEnabled(true);
        } else if (gameGift.isOverdue()) {
            actionButton.setText(R.string.gift_overdue);
            actionButton.setEnabled(false);
        } else if (gameGift.getRemainder() <= 0) {
            actionButton.setText(R.string.gift_none_left);
            actionButton.setEnabled(false);
        } else {
            actionButton.setText(R.string.get_gift_code);
            actionButton.setEnabled(true);
        }
    }

    final void onGiftButtonClick() {
        if (gameGift == null) {
            return;
        }
        // Uses the same claimed test as showGameGift: with a code, the tap copies it; without one,
        // it claims a code unless a claim is already pending.
        if (!TextUtils.isEmpty(gameGift.getGiftCode())) {
            ClipboardUtil.copy(this, gameGift.getGiftCode(), getString(R.string.msg_copy_gif_code_success));
        } else if (!requestingCode) {
            requestingCode = true;
            showProcessingDialog();
            // The claim uses the id of the loaded pack, not giftId from the intent.
            HttpRequests.post(this, ApiUrls.getBaseUrl() + "/gift/receive?giftId=" + gameGift.getId(), new GiftCodeCallback(this));
        }
    }

    /**
     * The claimed code is kept on the pack, one code fewer remains, and the lists showing the pack
     * are told.
     */
    final void onGetGiftCodeSuccess(String code) {
        requestingCode = false;
        hideProcessingDialog();
        // gameGift is non-null here because a claim is only sent after the null check in
        // onGiftButtonClick.
        gameGift.setGiftCode(code);
        // The remainder drops by one but never below zero: 3 becomes 2, and 0 stays 0.
        gameGift.setRemainder(Math.max(0, gameGift.getRemainder() - 1));
        showGameGift();
        // The event wraps this same pack object, carrying the new code and the reduced count.
        EventBus.getDefault().post(new GameGiftContainer.GameGiftHolder(gameGift));
    }

    final void onGetGiftCodeFailed(String message) {
        requestingCode = false;
        hideProcessingDialog();
        ToastUtil.show(message);
    }

    /**
     * Once laid out, the content is stretched to at least the height left under the title bar,
     * so the buttons sit at the bottom of a short pack.
     */
    final void adjustLayout() {
        View parent = (View) contentView.getParent();
        // The minimum height is set only when it differs from the parent's height, so repeated
        // pre-draw passes do not keep requesting layout when nothing has changed.
        if (parent != null && contentView.getMinimumHeight() != parent.getHeight()) {
            contentView.setMinimumHeight(parent.getHeight());
        }
    }
}
