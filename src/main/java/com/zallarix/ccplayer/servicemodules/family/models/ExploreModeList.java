/*
 * Parses a list of explore entries with an order key, the key name suggesting paging; each entry
 * wraps an ExploreModelSecondItem in a CommonModel. The static create methods load that same JSON
 * shape from bundled asset files under "test/" and return only the list part. They all go through
 * createTestData, which reads the asset with Gson using the application's AssetManager.
 */
package com.zallarix.ccplayer.servicemodules.family.models;

import android.content.res.AssetManager;

import com.zallarix.ccplayer.app.AppContext;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExploreModeList implements Serializable {

    private static final long serialVersionUID = 3943311367159149950L;

    @SerializedName(value = "orderKey")
    private String mOrderKey;

    @SerializedName(value = "list")
    private List<CommonModel<ExploreModelSecondItem>> mData;

    public String getOrderKey() {
        return mOrderKey;
    }

    public void setOrderKey(String orderKey) {
        this.mOrderKey = orderKey;
    }

    public List<CommonModel<ExploreModelSecondItem>> getData() {
        return mData;
    }

    public void setData(List<CommonModel<ExploreModelSecondItem>> data) {
        this.mData = data;
    }

    /**
     * Each of these four builders differs only in the asset path it reads.
     */
    public static List<CommonModel<ExploreModelSecondItem>> createExploreData() {
        return createTestData("test/explore.json");
    }

    public static List<CommonModel<ExploreModelSecondItem>> createFamilyMoreData() {
        return createTestData("test/family-more.json");
    }

    public static List<CommonModel<ExploreModelSecondItem>> createFamilyCareerData() {
        return createTestData("test/family-career.json");
    }

    public static List<CommonModel<ExploreModelSecondItem>> createMemberGatherData() {
        return createTestData("test/member-gather.json");
    }

    /**
     * Always returns a new list; when the asset cannot be opened or read, the IOException is
     * printed and the list stays empty.
     */
    private static List<CommonModel<ExploreModelSecondItem>> createTestData(String assetFile) {
        List<CommonModel<ExploreModelSecondItem>> list = new ArrayList<>();
        AssetManager assetManager = AppContext.getInstance().getAssets();
        // try-with-resources closes the JsonReader, the InputStreamReader and the stream in
        // reverse order, even when parsing throws.
        try (InputStream inputStream = assetManager.open(assetFile);
             InputStreamReader reader = new InputStreamReader(inputStream);
             JsonReader jsonReader = new JsonReader(reader)) {
            Gson gson = new Gson();
            // Gson maps the top-level "orderKey" and "list" keys onto a temporary ExploreModeList,
            // and only its list is copied out.
            ExploreModeList exploreModeList = gson.fromJson(jsonReader, ExploreModeList.class);
            list.addAll(exploreModeList.getData());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }
}
