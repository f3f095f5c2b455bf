/*
 * Paged container for a unified list, holding its groups, a paging key and an optional empty-state
 * model. updateData merges a newly fetched page into the list, either replacing the contents on
 * refresh or appending with same-type merging at the join.
 */
package com.zallarix.ccplayer.servicemodules.unification.models;

import android.text.TextUtils;

import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommonModelList implements Serializable {
    private static final long serialVersionUID = 1994627088753884508L;

    /**
     * The list starts as an empty ArrayList, so clear, addAll and updateData work before any data
     * has been set.
     */
    @SerializedName(value = "list")
    private List<CommonChildrenModel> mData = new ArrayList<>();

    /**
     * Paging cursor for the next request. updateData overwrites it with every incoming page.
     */
    @SerializedName(value = "orderKey")
    private String orderKey;

    @SerializedName(value = "empty")
    private EmptyModel mEmptyModel;

    public String getOrderKey() {
        return orderKey;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public List<CommonChildrenModel> getData() {
        return mData;
    }

    public void setData(List<CommonChildrenModel> data) {
        this.mData = data;
    }

    public EmptyModel getEmptyModel() {
        return mEmptyModel;
    }

    public void setEmptyModel(EmptyModel emptyModel) {
        this.mEmptyModel = emptyModel;
    }

    public void clear() {
        mData.clear();
    }


    /**
     * The type value is passed to BaseXListViewActivity.isTypeRefresh. Example: the existing last
     * group has type "A" and 3 children, and the incoming page is [A with 2 children, B]. The last
     * group then ends with 5 children and B is appended as a new group.
     */
    public void updateData(int type,CommonModelList commonModelList) {
        // The order key is copied before the empty check, so an empty page still advances or
        // replaces the cursor.
        setOrderKey(commonModelList.getOrderKey());
        // A refresh clears the list first. A refresh that returns an empty page therefore leaves
        // the list empty.
        if (BaseXListViewActivity.isTypeRefresh(type)) {
            mData.clear();
        }
        List<CommonChildrenModel> temp = commonModelList.getData();
        // A null or empty page adds nothing. Apart from the key update and any refresh clear, it
        // is a no-op.
        if (temp == null || temp.size() == 0) return;
        CommonChildrenModel lastModel = null;
        if (mData.size() > 0) lastModel = mData.get(mData.size() - 1);
        CommonChildrenModel firstModel = temp.get(0);
        // Merging only happens at the join between the old last group and the new first group, and
        // only when their type strings are equal, with two null types counting as equal.
        if (lastModel != null  && TextUtils.equals(firstModel.getType(), lastModel.getType())) {
            // merge the first incoming group into the last existing group of the same type
            if (lastModel.getChildrenList() != null) {
                int len = temp.size();
                for (int i = 0;i < len;i++)  {
                    CommonChildrenModel tempChildModel = temp.get(i);
                    // Only index 0 can merge. If its child list is null, it is appended as a
                    // separate group instead, and every later group is always appended.
                    if(i == 0 && tempChildModel.getChildrenList() != null
                            && TextUtils.equals(tempChildModel.getType(), lastModel.getType())){
                        lastModel.getChildrenList().addAll(tempChildModel.getChildrenList());
                    } else {
                        mData.add(tempChildModel);
                    }
                }

            } else {
                // The last group has no child list to append into, so the whole page is added,
                // which can leave two adjacent groups of the same type.
                mData.addAll(temp);
            }
        } else {
            mData.addAll(temp);
        }
    }

    /**
     * Plain append with no refresh handling, type merge or order-key update.
     */
    public void addAll(List<CommonChildrenModel> itemModels) {
        mData.addAll(itemModels);
    }
}
