/*
 * Lists the users who liked one photo wall picture. onCreate builds a plain ListView and asks
 * ApiRequests.getPhotoWall for the wall with this id. PhotoWallFavorsCallback then answers through
 * onFavorsLoaded or onLoadFavorsFailed. favors and the adapter's text rows are filled in the same
 * order, so a row's position picks its user.
 */
package com.zallarix.ccplayer.servicemodules.photowall.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.servicemodules.photowall.models.PwFavor;
import com.zallarix.ccplayer.servicemodules.visituserdetail.views.VisitUserDetailActivity;
import com.zallarix.widget.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Everyone who liked one photo wall picture (favorCount in all), read from the picture's detail;
 * a tap opens that user.
 */
public class PhotoWallFavorsActivity extends BaseActivity {

    /**
     * Kept index-aligned with the adapter's text rows.
     */
    final ArrayList<PwFavor> favors = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private int wallId;

    public static void start(Context context, int type, int wallId, int favorCount) {
        Intent intent = new Intent(context, PhotoWallFavorsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("wallId", wallId);
        intent.putExtra("favorCount", favorCount);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wallId = getIntent().getIntExtra("wallId", 0);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores a tap on a row that has no user behind it.
                if (position < favors.size()) {
                    VisitUserDetailActivity.start(PhotoWallFavorsActivity.this, favors.get(position));
                }
            }
        });
        setContentView(listView);
        ApiRequests.getPhotoWall(this, wallId, new PhotoWallFavorsCallback(this, wallId));
    }

    void onFavorsLoaded(int wallId, List<PwFavor> users) {
        // Drops an answer that is for a different wall id.
        if (wallId != this.wallId) {
            return;
        }
        // Both lists are cleared together so they stay aligned. A null list leaves the screen
        // empty.
        favors.clear();
        adapter.clear();
        if (users != null) {
            for (PwFavor favor : users) {
                favors.add(favor);
                // A user with no nickname shows its uid as text, e.g. uid 1024 shows "1024".
                adapter.add(favor.getNickname() == null ? String.valueOf(favor.getUid()) : favor.getNickname());
            }
        }
        adapter.notifyDataSetChanged();
    }

    void onLoadFavorsFailed(Exception e) {
        // Shows the exception's message, or empty text when there is no exception or message.
        ToastUtil.show(this, e != null && e.getMessage() != null ? e.getMessage() : "");
    }
}
