/*
 * Hosts StoryCoverFragment for a caller that waits for a result, since start() uses
 * startActivityForResult. Results from screens opened here are passed on to the fragment.
 */
package com.zallarix.ccplayer.servicemodules.story.activities;

import android.content.Intent;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.story.fragments.StoryCoverFragment;

public class StoryCoverActivity extends BaseActivityFragment implements BaseActivity.HandlerProvider {
    /**
     * Set when createFragment runs and null before then, which the result forwarding checks.
     */
    private StoryCoverFragment coverFragment;

    public static void start(BaseActivity activity, int requestCode) {
        final Intent intent = new Intent(activity, StoryCoverActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        return coverFragment =StoryCoverFragment.newInstance();
    }

    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleOnActivityResult(requestCode, resultCode, data);
        if(coverFragment!=null){
            coverFragment.handleOnActivityResult(requestCode, resultCode, data);
        }
    }
}
