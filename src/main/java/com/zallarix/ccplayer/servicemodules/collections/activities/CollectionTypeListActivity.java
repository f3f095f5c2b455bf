/*
 * Opens a single-fragment screen whose content is a CollectionListMoreFragment built from a map of
 * string parameters. start stores the HashMap in the intent as a Serializable, getIntentData reads
 * it back, and createFragment passes it on unchanged.
 */
package com.zallarix.ccplayer.servicemodules.collections.activities;

import android.content.Context;
import android.content.Intent;

import com.zallarix.ccplayer.base.BaseActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.collections.fragments.CollectionListMoreFragment;

import java.util.HashMap;

public class CollectionTypeListActivity extends BaseActivityFragment {
    private HashMap<String, String> params;

    public static void start(Context context, HashMap<String, String> params) {
        Intent intent = new Intent(context, CollectionTypeListActivity.class);
        intent.putExtra("params", params);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // The cast is unchecked, and if the extra is missing, params stays null and that null
        // reaches newInstance.
        params = (HashMap<String, String>) intent.getSerializableExtra("params");
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        return CollectionListMoreFragment.newInstance(params);
    }
}
