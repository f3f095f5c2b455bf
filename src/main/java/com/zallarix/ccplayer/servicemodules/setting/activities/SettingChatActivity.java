/*
 * Shows a single check box that mirrors the stored audio mode: bindData checks it when AppSettings
 * reports mode 1. Every toggle writes 1 or 0 back at once, so the screen needs no save button. The
 * title bar shows no right button.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

/**
 * Chat settings: whether voice messages play through the earpiece (audio mode 1) or the speaker
 * (0).
 */
public class SettingChatActivity extends BaseTitleBarActivity {

    /**
     * Checked means the earpiece.
     */
    private CheckBox earpieceBox;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingChatActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_chat);
    }

    @Override
    protected void findView() {
        super.findView();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
        earpieceBox = (CheckBox) findViewById(R.id.setting_chat_earpiece);
    }

    @Override
    protected void bindData() {
        super.bindData();
        setTitleBarTitle(AppInfoUtil.getStringSafe(R.string.setting_chat));
        // Any stored mode other than 1 shows as unchecked.
        earpieceBox.setChecked(AppSettings.getAudioMode() == 1);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Each change is stored immediately: checking stores 1 (earpiece), unchecking stores 0
        // (speaker).
        earpieceBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettings.setAudioMode(isChecked ? 1 : 0);
            }
        });
    }
}
