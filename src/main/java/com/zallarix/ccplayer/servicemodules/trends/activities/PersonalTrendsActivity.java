/*
 * Shows one user's trends list in a PersonalTrendsFragment inside the shared activity_trends
 * layout. Each start overload packs the extras that getIntentData reads back. bindData titles the
 * screen with the name and installs the fragment; it shows the publish button and clears the red
 * point only when uid is the logged-in account. The publish button asks the fragment for its menu,
 * and every activity result goes to TrendsPublishActivity.onPhotoTaken with fromMySpace true.
 */
package com.zallarix.ccplayer.servicemodules.trends.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.trends.fragments.PersonalTrendsFragment;
import com.zallarix.ccplayer.servicemodules.trends.eventbuses.TrendsRedPointEvent;
import com.cyrovel.youxin.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The trends of one user ("uid"); the user's own screen can publish and clears the trends red
 * point (a TrendsRedPointEvent of 0). A picture taken from the publish menu (request 101) opens the
 * publish screen with it.
 */
public class PersonalTrendsActivity extends BaseActivity {

    private int uid;
    private String name;
    private int sex;
    private User user;
    private int redCount;
    private PersonalTrendsFragment fragment;

    /**
     * This overload puts no sex or user, so getIntentData falls back to sex 0 and a null user for
     * the fragment.
     */
    public static void start(Context context, int uid, String name, String avatar, boolean isVip, int redCount) {
        Intent intent = new Intent(context, PersonalTrendsActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("name", name);
        intent.putExtra("avatar", avatar);
        intent.putExtra("isVip", isVip);
        intent.putExtra("redCount", redCount);
        context.startActivity(intent);
    }

    public static void start(Context context, int uid, String name, int sex, User user, int redCount) {
        Intent intent = new Intent(context, PersonalTrendsActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("name", name);
        intent.putExtra("sex", sex);
        // The cast lets the intent carry the User as a Serializable; getIntentData casts it back.
        intent.putExtra("user", (java.io.Serializable) user);
        intent.putExtra("redCount", redCount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trends);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // A missing uid becomes 0, which isSelf then compares against the account uid.
        uid = intent.getIntExtra("uid", 0);
        name = intent.getStringExtra("name");
        sex = intent.getIntExtra("sex", 0);
        user = (User) intent.getSerializableExtra("user");
        redCount = intent.getIntExtra("redCount", 0);
    }

    /**
     * Checked against the current account each time it is called; bindData calls it twice.
     */
    public boolean isSelf() {
        return uid == AppContext.getInstance().getAccountUid();
    }

    @Override
    protected void bindData() {
        super.bindData();
        ((TextView) findViewById(R.id.trends_title)).setText(TextUtils.isEmpty(name) ? getString(R.string.trends) : name);
        findViewById(R.id.trends_publish).setVisibility(isSelf() ? View.VISIBLE : View.GONE);
        // Clears the red point only on the user's own page and only when the caller reported
        // unread items, e.g. redCount 3 on one's own page posts an event of 0, while the same
        // count on another user's page posts nothing.
        if (isSelf() && redCount > 0) {
            EventBus.getDefault().post(new TrendsRedPointEvent(0));
        }
        // commitAllowingStateLoss lets the swap go through even if the activity state was already
        // saved.
        fragment = PersonalTrendsFragment.newInstance(0, uid, sex, name, user);
        getSupportFragmentManager().beginTransaction().replace(R.id.trends_container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewById(R.id.trends_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on bindData having created the fragment before any click.
                fragment.showPublishMenu();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onPhotoTaken acts only on request 101 with RESULT_OK; true makes the published item go
        // out as TYPE_MY_TRENDS.
        TrendsPublishActivity.onPhotoTaken(this, requestCode, resultCode, true);
    }

    public int getUid() {
        return uid;
    }
}
