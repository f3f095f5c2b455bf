/*
 * Contract that list adapters use to report item and option changes back to their host and to ask
 * it for a context and a confirm dialog.
 */
package com.zallarix.ccplayer.servicemodules.unification;

import android.content.Context;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.unification.models.OptionsModel;

public interface UnificationCallback<T> {

    void onItemChanged(T t);

    Context getContext();

    void showCommonDialog(String s, View.OnClickListener confirm);

    void onOptionsChanged(OptionsModel model);
}
