/*
 * Builds a fixed list of four actions and shows a chosen subset in one reused options dialog,
 * attached to an activity or a fragment. Each time the dialog is shown, the options are filtered
 * again and given a fresh click callback bound to the caller's context.
 */
package com.zallarix.ccplayer.servicemodules.family.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseFragment;
import com.zallarix.ccplayer.servicemodules.family.customviews.OptionsDialog;
import com.zallarix.ccplayer.servicemodules.unification.models.OptionsModel;

import java.util.ArrayList;
import java.util.List;

public class FamilyOptionsPresenter {
    OptionsDialog dialog;
    /**
     * Filled once in the constructor, in this order: scan, create family, create channel, create
     * collection.
     */
    private List<OptionsModel> options = new ArrayList<>();

    public FamilyOptionsPresenter(Context context) {
        initOptions();
        // A single dialog is created per presenter and reused; each show replaces its options.
        dialog = new OptionsDialog(context);
    }

    private void initOptions() {
        OptionsModel optionsModel1 = new OptionsModel();
        optionsModel1.setType("scan");
        optionsModel1.setTitle("扫一扫");
        options.add(optionsModel1);

        OptionsModel optionsModel2 = new OptionsModel();
        optionsModel2.setType("createFamily");
        optionsModel2.setTitle("创建家族");
        options.add(optionsModel2);

        OptionsModel optionsModel3 = new OptionsModel();
        optionsModel3.setType("createChannel");
        optionsModel3.setTitle("创建频道");
        options.add(optionsModel3);

        OptionsModel optionsModel4 = new OptionsModel();
        optionsModel4.setType("createGather");
        optionsModel4.setTitle("创建合集");
        options.add(optionsModel4);
    }

    public void showOptionsDialog(BaseActivity activity, String[] includes) {
        // With a null array nothing is filtered or shown.
        if (includes != null) {
            showFilteredOptions(activity, includes);
            activity.setDialog(dialog);
            activity.showDialog();
        }
    }

    public void showOptionsDialog(BaseFragment fragment, String[] includes) {
        // Both the fragment and the array must be non-null before anything is shown.
        if (fragment != null) {
            if (includes != null) {
                showFilteredOptions(fragment.getContext(), includes);
                fragment.setDialog(dialog);
                fragment.showDialog();
            }
        }
    }

    private void showFilteredOptions(Context context, String[] includes) {
        // keep only the options whose type is not listed in the given array
        List<OptionsModel> filterOptions = new ArrayList<>();
        int i, j;
        for (i = 0; i < options.size(); i++) {
            // The inner loop stops at the first matching type, which leaves j below
            // includes.length.
            for (j = 0; j < includes.length; j++) {
                if (TextUtils.equals(options.get(i).getType(), includes[j])) {
                    break;
                }
            }
            // j reaches includes.length only when no entry matched. For example, {"scan"} leaves
            // the three create options, and an empty array keeps all four.
            if (j >= includes.length) {
                filterOptions.add(options.get(i));
            }
        }
        dialog.setOptions(filterOptions, new OptionsClickCallback(this, context));
    }
}
