/*
 * A screen with three menu rows whose clicks come back to this activity and reach handleOnClick.
 * There, the row's id picks one of three class names, and open starts that screen with an explicit
 * intent built from the name alone. The layout is set in onCreate, the title in bindData and the
 * click listeners in setListener.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.base.TitleBarActivity;

/**
 * The ways to find friends: search by number, the phone's address book, and recommended friends.
 * The screens are named by class, so this menu does not depend on their code.
 */
public class FriendSearchMenuActivity extends TitleBarActivity {

    /**
     * These are fully qualified class names, resolved only when the intent starts. A renamed or
     * moved screen class therefore fails at that moment, not at compile time.
     */
    static final String SEARCH_FRIEND = "com.zallarix.ccplayer.servicemodules.search.views.SearchFriendActivity";
    static final String PHONE_FRIEND = "com.zallarix.ccplayer.servicemodules.session.activities.PhoneFriendActivity";
    static final String RECOMMEND_FRIEND = "com.zallarix.ccplayer.servicemodules.session.activities.RecommendFriendActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_search_menu);
    }

    @Override
    protected void bindData() {
        super.bindData();
        setTitleBarTitle(getString(R.string.add_friend_title));
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewById(R.id.menu_search_friend).setOnClickListener(this);
        findViewById(R.id.menu_phone_friend).setOnClickListener(this);
        findViewById(R.id.menu_recommend_friend).setOnClickListener(this);
    }

    @Override
    protected void handleOnClick(View v) {
        // The base handling runs first. Ids not matched below do nothing here.
        super.handleOnClick(v);
        int id = v.getId();
        if (id == R.id.menu_search_friend) {
            open(SEARCH_FRIEND);
        } else if (id == R.id.menu_phone_friend) {
            open(PHONE_FRIEND);
        } else if (id == R.id.menu_recommend_friend) {
            open(RECOMMEND_FRIEND);
        }
    }

    /**
     * setClassName with this context takes the app's own package, so each name must be an activity
     * of this app declared in its manifest, or startActivity throws.
     */
    private void open(String screen) {
        Intent intent = new Intent();
        intent.setClassName(this, screen);
        startActivity(intent);
    }

}
