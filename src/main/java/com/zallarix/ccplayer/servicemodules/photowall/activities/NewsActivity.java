package com.zallarix.ccplayer.servicemodules.photowall.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseFragment;
import com.zallarix.ccplayer.servicemodules.community.fragments.MessageListFragment;
import com.zallarix.ccplayer.servicemodules.home.models.YXCategory;

/**
 * The news of the user's own photo wall (likes and comments on the pictures): the message list of
 * message type type. history 1 opens it with no new news, 0 with newsCount new ones.
 */
public class NewsActivity extends BaseActivity {

    public static void start(Context context, int history, int newsCount, int type) {
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("history", history);
        intent.putExtra("newsCount", newsCount);
        intent.putExtra("type", type);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_parent);
    }

    @Override
    protected void bindData() {
        super.bindData();
        addFragment();
    }

    @Override
    protected BaseFragment createFragment() {
        YXCategory category = new YXCategory(getIntent().getIntExtra("type", 0), "");
        // With new news the list is shown at once, as resumed; history opens paused until shown.
        boolean hasNews = getIntent().getIntExtra("history", 1) == 0;
        return MessageListFragment.createFragment(category, !hasNews, hasNews);
    }
}
