package com.zallarix.ccplayer.base;

/**
 * What the models ask about the signed-in account: its id, and clearing what is kept for it.
 */
interface AccountCache {

    int getAccountId();

    void clear();
}
