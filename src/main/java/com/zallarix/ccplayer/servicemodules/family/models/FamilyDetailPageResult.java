/*
 * Family home-page result that extends RecommendResult with an intro and the list of users who
 * joined, both defaulting to empty values. Its factory does not use a network response: it builds
 * an instance from a JSON file in the app assets by streaming the file through Gson.
 */
package com.zallarix.ccplayer.servicemodules.family.models;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.recommend.model.RecommendResult;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 家族详情
 *
 */

public class FamilyDetailPageResult extends RecommendResult {
    private static final long serialVersionUID = -2677131187283093680L;

    @SerializedName("intro")
    private String mIntro = "";

    @SerializedName("users")
    private List<User> mJoinUsers = new ArrayList<>();


    public String getIntro() {
        return mIntro;
    }

    /**
     * 加入此家族的用户
     */
    public List<User> getJoinUsers() {
        return mJoinUsers;
    }


    public static FamilyDetailPageResult createFamilyDetailPageResult() {
        return createTestData("test/family-main.json");
    }

    private static FamilyDetailPageResult createTestData(String filename){
        FamilyDetailPageResult data = new FamilyDetailPageResult();
        // Try-with-resources closes the asset stream, the reader and the JsonReader whether
        // parsing succeeds or fails.
        try (InputStream is = AppContext.getInstance().getAssets().open(filename);
             InputStreamReader inputReader = new InputStreamReader(is);
             JsonReader reader = new JsonReader(inputReader)) {
            Gson gson = new Gson();
            data = gson.fromJson(reader, FamilyDetailPageResult.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return data;
    }

}
