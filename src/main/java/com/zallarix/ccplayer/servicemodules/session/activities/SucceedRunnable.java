/*
 * Reports a finished contact load to the phone-friend screen by calling its succeed method when
 * run.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

class SucceedRunnable implements Runnable {
    final PhoneContactLoadTask loader;

    SucceedRunnable(PhoneContactLoadTask loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        this.loader.activity.succeed();
    }
}
