/*
 * Text-change callback for create items that calls the activity's onItemsRestored whenever the tag
 * or the new content is null or empty; any change with both non-empty does nothing.
 */
package com.zallarix.ccplayer.servicemodules.family.activities;

import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.family.models.CreateItem;

class EmptyInputListener implements CreateItem.TextChangeListener {
    final FamilyCreateActivity activity;

    EmptyInputListener(FamilyCreateActivity parent){
        activity = parent;
    }

    @Override
    public void onTextChanged(String tag, String content){
        if(TextUtils.isEmpty(tag) || TextUtils.isEmpty(content)){
            activity.onItemsRestored();
        }
    }
}
