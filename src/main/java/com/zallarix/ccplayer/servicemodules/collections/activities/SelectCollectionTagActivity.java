/*
 * Tag picker for collections that reuses AddTagActivity and is started for a result. It sets mGame
 * to a fresh BaseGame in place of any game the parent read from the intent.
 */
package com.zallarix.ccplayer.servicemodules.collections.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zallarix.ccplayer.servicemodules.community.activities.AddTagActivity;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;

/**
 * 收藏夹, 选择标签
 */
public class SelectCollectionTagActivity extends AddTagActivity {

    public static void startForResult(Context context, int requestCode) {
        Intent intent = new Intent(context, SelectCollectionTagActivity.class);
        ((Activity)context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // This runs after super.getIntentData, so it overwrites whatever mGame the parent set.
        mGame = new BaseGame();
    }
}
