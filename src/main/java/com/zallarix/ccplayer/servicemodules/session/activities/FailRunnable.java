/*
 * Reports a contact-loading failure to the phone-friend screen on the UI thread, passing no
 * exception to fail.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

class FailRunnable implements Runnable {
    final PhoneContactLoadTask loader;

    FailRunnable(PhoneContactLoadTask loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        this.loader.activity.fail(null);
    }
}
