/*
 * Opens the community editor with a Game copy of the chosen community and fills the inherited
 * create form with its name, intro and icon. On confirm, the screen closes at once when nothing
 * differs. Otherwise fillGame marks each changed field and then hands over to the parent's fill
 * and send. Update flags are cleared when the intent is read, so only differences from the values
 * the screen opened with are marked.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBCommunityUpdate;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.util.ImageUrlBuilder;
import com.cyrovel.youxin.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits a community's icon, name and introduction. Only what changed is marked in the game's
 * update flag, which makes SendManager send the update request; success posts
 * EBCommunityUpdate.
 */
public class EditCommunityActivity extends CreateCommunityActivity {

    public static void startToMe(Context context, BaseGame game) {
        Intent intent = new Intent(context, EditCommunityActivity.class);
        // A plain BaseGame is wrapped in a new Game so that getIntentData can cast the extra back.
        // A Game is passed on as it is.
        intent.putExtra("game", game instanceof Game ? game : new Game(game));
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        Object game = intent.getSerializableExtra("game");
        // A missing extra, or one that is not a Game, gives an empty Game instead of null.
        mGame = game instanceof Game ? (Game) game : new Game();
        // Clearing here, before any fillGame call, keeps flags already set on the passed object
        // out of this edit.
        mGame.clearUpdateFlag();
    }

    @Override
    protected void bindData() {
        super.bindData();
        mNameEt.setText(mGame.getGName());
        mIntroEt.setText(mGame.getGIntro());
        // With no icon key, no image load is started.
        if (!TextUtils.isEmpty(mGame.getGIcon())) {
            ImageUrlBuilder.loadImage(mIconIv, mGame.getGIconPicUrl(), mGame.getGIcon(), R.drawable.icon_default_avatar_110, 0, 0);
        }
    }

    @Override
    protected int getTitleRes() {
        return R.string.edit_community;
    }

    @Override
    protected void fillGame(String name, String intro) {
        // TextUtils.equals treats two nulls as equal, so a name that was null and is still null
        // sets no flag. If the name goes from "A" to "B" and the intro is unchanged, only
        // UPDATE_COMMUNITY_NAME is set.
        if (!TextUtils.equals(name, mGame.getGName())) {
            mGame.setUpdateFlag(Game.UPDATE_COMMUNITY_NAME);
        }
        if (!TextUtils.equals(intro, mGame.getGIntro())) {
            mGame.setUpdateFlag(Game.UPDATE_COMMUNITY_INTRO);
        }
        // Any non-empty icon path counts as an icon change; it is not compared with the old icon.
        if (!TextUtils.isEmpty(mIconPath)) {
            mGame.setUpdateFlag(Game.UPDATE_COMMUNITY_ICON);
        }
        super.fillGame(name, intro);
    }

    /**
     * Nothing changed: the screen closes without a request.
     */
    @Override
    protected void handleRightTextButtonClicked() {
        // Trimming means an edit that only adds spaces around the text counts as no change.
        String name = mNameEt.getText().toString().trim();
        String intro = mIntroEt.getText().toString().trim();
        // These are the three conditions fillGame checks; when all of them hold, nothing would be
        // marked.
        if (TextUtils.equals(name, mGame.getGName()) && TextUtils.equals(intro, mGame.getGIntro())
                && TextUtils.isEmpty(mIconPath)) {
            finish();
            return;
        }
        super.handleRightTextButtonClicked();
    }

    @Override
    protected void onSent(Game game) {
        // The edited game is posted so that other screens can take the update; the second argument
        // is always false here.
        EventBus.getDefault().post(EBCommunityUpdate.getInstance(game, false));
    }
}
