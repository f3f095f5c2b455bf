/*
 * Operations a fans list screen calls on its presenter: reading arguments, loading, lifecycle
 * hooks, title and empty-state handling, and item clicks.
 */
package com.zallarix.ccplayer.servicemodules.fans.presenters;

import android.os.Bundle;

public interface FansContract {

    void readArguments(Bundle arguments);

    void loadData(int requestType);

    void onStart();

    void onStop();

    void updateTitle();

    void showInitialState();

    void refreshIfEmpty();

    int getType();

    void onItemClick(int position);

    String getEmptyTip();
}
