/*
 * Lists the games a visited user manages and follows. start passes the uid and sex extras, which
 * getIntentData reads back and findView turns into the pronoun of the title. loadGames asks the
 * follow-games URL with the uid as a query, once on creation and again on each pull down. Its
 * callback passes the answer to showGames, which joins the two lists into one, or the error to
 * showError. A tap opens the game's link.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.api.HttpRequests;
import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.DoubleGameList;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.ListUtil;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The games a visited user manages and follows. A tap on a game follows the game's link.
 */
public class VisitUserFollowsActivity extends BaseXListViewActivity<BaseGame> {

    private int uid;
    private int sex;

    /**
     * The extra keys "uid" and "sex" must match those read in getIntentData.
     */
    public static void start(Context context, int uid, int sex) {
        Intent intent = new Intent(context, VisitUserFollowsActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("sex", sex);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_user_follows);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // A missing uid reads as 0 and a missing sex as -1.
        uid = intent.getIntExtra("uid", 0);
        sex = intent.getIntExtra("sex", -1);
    }

    @Override
    protected void findView() {
        super.findView();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
        // sex 0 is a woman; any other value reads as a man.
        mTitleBar.setTitle(String.format(Locale.getDefault(), getString(R.string.whose_follow_games_format), sex == 0 ? "她" : "他"));
    }

    @Override
    protected void bindData() {
        setAdapter(new GameAdapter(this, new ArrayList<BaseGame>()));
        super.bindData();
        loadGames(TYPE_INIT);
    }

    @Override
    protected void pullDownToRefresh() {
        super.pullDownToRefresh();
        loadGames(TYPE_REFRESH);
    }

    private void loadGames(int type) {
        // The uid goes into the query string, and each call hands its own load type to the
        // callback.
        HttpRequests.get(this, ApiUrls.getFollowGamesUrl() + "?uid=" + uid, 0, 0, 1, new VisitUserFollowsCallback(this, type));
    }

    /** The managed games first, then the followed ones. */
    final void showGames(DoubleGameList games) {
        List<BaseGame> list = new ArrayList<>();
        // A null answer gives an empty list, so the old rows are cleared, not kept.
        if (games != null) {
            list.addAll(games.getManages());
            list.addAll(games.getFollows());
        }
        getAdapter().setData(list);
        // The whole list comes in one answer and no later page is ever asked for, so the footer is
        // passed false.
        handleFooterView(false);
        succeed();
    }

    final void showError(Exception e) {
        fail(e);
    }

    @Override
    protected void handleOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        // ListUtil.getItem looks up the row by position, and the null checks make a missing game,
        // or a game with no link, do nothing.
        BaseGame game = ListUtil.getItem(getAdapter().getData(), position);
        if (game != null && game.getLink() != null) {
            game.getLink().linkTo(this);
        }
    }

    static class GameAdapter extends BaseListAdapter<BaseGame> {

        GameAdapter(Context context, List<BaseGame> list) {
            super(context, R.layout.item_visit_user_game, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            BaseGame game = getItem(position);
            // The 40 dp icon size is turned into pixels for both sides of the requested image.
            int size = ScreenUtils.dp2px(40f);
            ImageUrlBuilder.loadImage((ImageView) view.findViewById(R.id.game_icon), game.getGIconPicUrl(), game.getGIcon(),
                    R.drawable.img_default, size, size);
            ((TextView) view.findViewById(R.id.game_name)).setText(game.getGName());
            return view;
        }
    }
}
