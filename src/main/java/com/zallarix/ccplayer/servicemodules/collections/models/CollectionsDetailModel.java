/*
 * Detail form of a collection that adds category, tags, catalogue, rewards, co-authors and edit
 * time to CollectionModel. Several getters replace a null list or result with an empty one, which
 * covers fields left null, for example by deserialization. createJson builds a JSON body from the
 * editable fields, isValidate checks the fields the form requires, and clone copies those editable
 * fields into a fresh object.
 */
package com.zallarix.ccplayer.servicemodules.collections.models;

import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.util.LogUtil;
import com.zallarix.util.sendsystem.UploadImageItem;
import com.zallarix.widget.TagView;
import com.zallarix.widget.util.ToastUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类名称：作品集详情
 */
public class CollectionsDetailModel extends CollectionModel implements Serializable {
    private static final long serialVersionUID = -2968975485706241256L;

    /**
     * 分类
     **/
    @SerializedName("category")
    private CollectionCategoryModel mCategoryModel = new CollectionCategoryModel();


    /**
     * 标签
     **/
    @SerializedName("tags")
    private List<TagView.Tag> mTags = new ArrayList<>();
    /** 作品集目录列表 */
    @SerializedName("postList")
    private CatalogueListResult mCatalogueListResult = new CatalogueListResult();

    @SerializedName("rewardList")
    private RewardListResult mRewardListResult = new RewardListResult();
    /**
     * 其他共创人
     **/
    @SerializedName("authorList")
    private ArrayList<User> mAuthors = new ArrayList<>();

    //编辑时间
    @SerializedName("editTime")
    private long mEditTime;



    public CollectionCategoryModel getCategoryModel() {
        return mCategoryModel;
    }

    public void setCategoryModel(CollectionCategoryModel categoryModel) {
        mCategoryModel = categoryModel;
    }


    public List<TagView.Tag> getTags() {
        // A null tag list is recreated empty with capacity 5, and callers may add to the returned
        // list.
        if(mTags == null){
            mTags = new ArrayList<>(5);
        }
        return mTags;
    }

    public void setTags(List<TagView.Tag> tags) {
        mTags = tags;
    }


    public String getTagsText() {
        // Null or empty tags give an empty string, which also keeps the substring below from
        // running on an empty builder.
        if (mTags == null || mTags.size() == 0) return "";

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mTags.size(); i++) {
            builder.append(mTags.get(i).getName()).append(",");
        }

        // Drops the trailing comma: names a and b build "a,b," and return "a,b".
        return builder.toString().substring(0, builder.length() - 1);
    }

    /**
     * Joins tag ids the same way as getTagsText, so ids 3 and 7 give "3,7".
     */
    public String getTagIdsText() {
        if (mTags == null || mTags.size() == 0) return "";

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mTags.size(); i++) {
            builder.append(mTags.get(i).getId()).append(",");
        }

        return builder.toString().substring(0, builder.length() - 1);
    }


    /**
     * Read and written only through the accessors below; neither createJson nor clone includes it.
     */
    private UploadImageItem mUploadImageItem;


    public UploadImageItem getUploadImageItem() {
        return mUploadImageItem;
    }

    public void setUploadImageItem(UploadImageItem uploadImageItem) {
        mUploadImageItem = uploadImageItem;
    }

    /**
     * Only name, intro, category and tags are written; cover, authors and catalogue are left out.
     */
    public String createJson() {

        JSONObject object = new JSONObject();
        try {
            object.put("name", getName());
            object.put("intro", getIntro());

            // The category is nested as the JSON that CollectionCategoryModel builds.
            object.put("category", mCategoryModel.createJson());

            JSONArray tagArray = new JSONArray();
            // Reads mTags directly rather than through getTags, so a null list throws here and the
            // catch leaves only the fields already put.
            for (int i = 0; i < mTags.size(); i++) {
                tagArray.put(mTags.get(i).createJson());
            }

            object.put("tags", tagArray);

        } catch (Exception e) {
            // Any error is logged only when logging is enabled, and the method still returns
            // whatever the object holds.
            if (LogUtil.isLoggable()) {
                LogUtil.logDebug("collection", (Object) e);
            }
        }

        return object.toString();
    }


    public List<CollectionCategoryModel> getCatalogueList() {
        return getCatalogueListResult().getCategoryModelList();
    }


    public CatalogueListResult getCatalogueListResult() {
        if (mCatalogueListResult == null) {
            mCatalogueListResult = new CatalogueListResult();
        }
        return mCatalogueListResult;
    }

    public void setCatalogueListResult(CatalogueListResult catalogueListResult) {
        this.mCatalogueListResult = catalogueListResult;
    }

    @Override
    public boolean isValidate() {
        // Checks stop at the first failure and show one toast: a category id of 0 means no
        // category chosen, then an empty intro fails. Only when both pass do the base class checks
        // run.
        if (mCategoryModel.getId() == 0) {
            ToastUtil.show("请选择合集分类");
            return false;
        } else if (TextUtils.isEmpty(getIntro())) {
            ToastUtil.show("请输入简介");
            return false;
        }
        return super.isValidate();
    }

    @Override
    public CollectionsDetailModel clone(){
        // Copies only the editable fields; catalogue, rewards, authors and edit time stay at their
        // defaults.
        CollectionsDetailModel c = new CollectionsDetailModel();
        c.setId(getId());
        c.setName(getName());
        c.setCover(getCover());
        // The picture URL is rebuilt from the cover rather than copied.
        c.setCoverPicUrl(PicUrl.newPicUrl(getCover()));

        c.setDesc(getDesc());
        c.setIntro(getIntro());
        c.setUser(getUser());
        c.setCollectNum(getCollectNum());
        c.setIsMyCollect(getIsMyCollect());

        // The category is cloned deeply while the user is shared by reference.
        c.setCategoryModel(getCategoryModel().clone());

        // The tag list is new, but the Tag objects in it are the same instances.
        List<TagView.Tag> tags = new ArrayList<>(getTags().size());
        tags.addAll(getTags());
        c.setTags(tags);
        return c;
    }

    public RewardListResult getRewardListResult() {
        // Replaces a null reward result with an empty one, as getCatalogueListResult does.
        if (mRewardListResult == null) {
            mRewardListResult = new RewardListResult();
        }
        return mRewardListResult;
    }

    public void setRewardListResult(RewardListResult rewardListResult) {
        this.mRewardListResult = rewardListResult;
    }

    public long getEditTime() {
        return mEditTime;
    }

    public void setEditTime(long editTime) {
        mEditTime = editTime;
    }

    public ArrayList<User> getAuthors() {
        return mAuthors;
    }

    public void setAuthors(ArrayList<User> authors) {
        mAuthors = authors;
    }
}
