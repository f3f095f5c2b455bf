/*
 * Lists games and returns the one the user taps to the caller. bindData builds an ArrayAdapter
 * over the games list, then requests the flagged community game lists; both the cached and the
 * network answer go through showGames, which refills the list with followed games before the
 * others. A tap hands that row's game to selectGame, which sets RESULT_OK with the id and name and
 * finishes. The intent extra only switches the title.
 */
package com.zallarix.ccplayer.servicemodules.trends.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.CommunityGameLists;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Picks one game, followed games first: the result carries "gameid" and "gamename".
 */
public class SelectGameActivity extends BaseActivity {

    /**
     * Backing list of the adapter: showGames changes it in place and notifies, so it must keep the
     * same instance.
     */
    private final List<BaseGame> games = new ArrayList<BaseGame>();
    private ArrayAdapter<BaseGame> adapter;
    private boolean isSettingLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_game);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // Read under the key isSettingLable exactly; a caller using any other key gets false and
        // the plain title.
        isSettingLabel = intent.getBooleanExtra("isSettingLable", false);
    }

    @Override
    protected void bindData() {
        super.bindData();
        ((TextView) findViewById(R.id.select_game_title)).setText(
                isSettingLabel ? R.string.select_game_label : R.string.select_game);
        ListView listView = (ListView) findViewById(R.id.select_game_list);
        adapter = new ArrayAdapter<BaseGame>(this, android.R.layout.simple_list_item_1, games) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The stock layout gives a TextView; its text is replaced with the game name,
                // since ArrayAdapter would otherwise show the object's toString.
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(getItem(position).getGName());
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes games directly, which holds because the adapter shows that same
                // list.
                selectGame(games.get(position));
            }
        });
        // The cache answer can arrive before the network one, so the list may be filled twice;
        // showGames clears first, so rows are not duplicated.
        ApiRequests.requestCommunityGameListsFlagged(this, 0, true, new ModelCallback<LzyResponse<CommunityGameLists>>() {
            @Override
            public void onCacheSuccess(LzyResponse<CommunityGameLists> response, Call call) {
                showGames(response.getData());
            }

            @Override
            public void onSuccess(LzyResponse<CommunityGameLists> response, Call call, Response raw) {
                showGames(response.getData());
            }

            @Override
            public void onFailure(LzyResponse<CommunityGameLists> response, Call call, Response raw, Exception e) {
                // A failure leaves whatever list is already shown, such as the cached one.
                ToastUtil.show(SelectGameActivity.this, ApiRequests.getResponseDesc(response));
            }
        });
    }

    void showGames(CommunityGameLists lists) {
        // Null data leaves the current rows untouched.
        if (lists == null) {
            return;
        }
        games.clear();
        // Follows come first, e.g. follows [A, B] and unfollows [C] give rows A, B, C.
        games.addAll(lists.getFollows());
        games.addAll(lists.getUnFollows());
        adapter.notifyDataSetChanged();
    }

    void selectGame(BaseGame game) {
        Intent data = new Intent();
        data.putExtra("gameid", game.getGId());
        data.putExtra("gamename", game.getGName());
        // The caller reads gameid and gamename from this intent in its onActivityResult.
        setResult(RESULT_OK, data);
        finish();
    }
}
