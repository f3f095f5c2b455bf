/*
 * Callback through which a chosen BaseGame is handed to a listener.
 */
package com.zallarix.ccplayer.servicemodules;

import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;

public interface GameSelectListener {
    void onGameSelected(BaseGame baseGame);
}
