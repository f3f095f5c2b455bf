/*
 * Shows one special's articles. start packs the special's id, title, type, image and list position
 * into extras, getIntentData reads them back, and bindData sets the heading, attaches the adapter
 * to the shared articles list and asks for the first page. Each server answer is appended to that
 * one list, which the adapter, the empty view and openArticle all read. A tapped row opens that
 * article's url in WebActivity.
 */
package com.zallarix.ccplayer.servicemodules.informationspecial.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.community.models.GameStrategy;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.search.views.SearchResultAdapter;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * An information special ("mid"): its title and the articles it gathers, each opening its page.
 */
public class InformationSpecialActivity extends BaseActivity {

    static final String MODULE = "special";
    static final int PAGE_SIZE = 20;

    /**
     * Read from the "mid" extra, 0 when the extra is missing, and sent as is with the request.
     */
    private int mid;
    private String title;
    private int type;
    private String image;
    private int position;
    /**
     * Owned by this screen and shared with the adapter by reference. Only showArticles adds to it,
     * and only GameStrategy items, which is what lets openArticle cast.
     */
    private final List<ISearchItemModel> articles = new ArrayList<ISearchItemModel>();
    private SearchResultAdapter adapter;

    public static void start(Context context, int mid, String title, int type, String image, int position) {
        Intent intent = new Intent(context, InformationSpecialActivity.class);
        intent.putExtra("mid", mid);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("image", image);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_special);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        mid = intent.getIntExtra("mid", 0);
        title = intent.getStringExtra("title");
        type = intent.getIntExtra("type", 0);
        image = intent.getStringExtra("image");
        position = intent.getIntExtra("position", 0);
    }

    @Override
    protected void bindData() {
        super.bindData();
        ((TextView) findViewById(R.id.special_title)).setText(
                TextUtils.isEmpty(title) ? getString(R.string.information_special) : title);
        ListView listView = (ListView) findViewById(R.id.special_list);
        // The adapter must exist before loadArticles runs, because showArticles calls
        // notifyDataSetChanged on it when the answer arrives.
        adapter = new SearchResultAdapter(this, articles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                openArticle(index);
            }
        });
        loadArticles();
    }

    void loadArticles() {
        // Paging key: 0 asks for the first page, otherwise it is the id of the last article held.
        // For example, after 20 articles whose last id is 512, the next request carries 512.
        int lastId = articles.isEmpty() ? 0 : articles.get(articles.size() - 1).getId();
        ApiRequests.getGameStrategies(this, CacheMode.NO_CACHE, mid, PAGE_SIZE, type, lastId, 2, MODULE, "",
                new ModelCallback<LzyResponse<ArrayList<GameStrategy>>>() {
                    @Override
                    public void onSuccess(LzyResponse<ArrayList<GameStrategy>> response, Call call, Response raw) {
                        // getData may be null, and showArticles treats that as a page with nothing
                        // new.
                        showArticles(response.getData());
                    }

                    @Override
                    public void onFailure(LzyResponse<ArrayList<GameStrategy>> response, Call call, Response raw,
                                          Exception e) {
                        // On failure the list stays as it was and only the server's description is
                        // shown.
                        ToastUtil.show(InformationSpecialActivity.this, ApiRequests.getResponseDesc(response));
                    }
                });
    }

    void showArticles(List<GameStrategy> list) {
        // A null page adds nothing but still refreshes the adapter and the empty view.
        if (list != null) {
            articles.addAll(list);
        }
        adapter.notifyDataSetChanged();
        // The empty view depends on the whole list, not on this page, so an empty later page
        // leaves it hidden.
        findViewById(R.id.special_empty).setVisibility(articles.isEmpty() ? View.VISIBLE : View.GONE);
    }

    void openArticle(int index) {
        // An out-of-range index is ignored rather than thrown.
        if (index < 0 || index >= articles.size()) {
            return;
        }
        GameStrategy article = (GameStrategy) articles.get(index);
        WebActivity.start(this, article.getUrl(), article.getTitle());
    }

    public int getMid() {
        return mid;
    }

    public int getPosition() {
        return position;
    }
}
