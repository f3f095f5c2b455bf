/*
 * Reads phone contacts from the activity's cursor and posts each outcome back with runOnUiThread.
 * It may first show contacts cached in AppCacheStore. It then keeps only rows whose digits match
 * the activity's phone pattern, collects them and sends the joined numbers to the server, and
 * ContactsLoadCallback applies the answer. An empty cursor posts ClearContactsRunnable, an empty
 * keyword posts SucceedRunnable, and any throwable is logged and posts FailRunnable.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.text.TextUtils;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.session.models.PhoneContact;
import com.zallarix.util.LogUtil;
import com.zallarix.util.cache.AppCacheStore;

import java.util.ArrayList;
import java.util.regex.Matcher;

class PhoneContactLoadTask implements Runnable {
    final PhoneFriendActivity activity;

    PhoneContactLoadTask(PhoneFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // canLoad is cleared on first use, so the cached list is shown at most once until the
            // activity sets the flag again.
            if (this.activity.canLoad) {
                this.activity.canLoad = false;
                ArrayList<PhoneContact> cacheList = AppCacheStore.getPhoneContacts();
                if (cacheList != null && cacheList.size() > 0) {
                    this.activity.hasLoaded = true;
                    this.activity.runOnUiThread(new ShowCachedContactsRunnable(this,cacheList));
                }
            }

            if ((this.activity.cursor == null ? 0 : this.activity.cursor.getCount()) <= 0) {
                this.activity.runOnUiThread(new ClearContactsRunnable(this));
                return;
            }
            ArrayList<PhoneContact> contacts = new ArrayList<>();
            while (this.activity.cursor != null && this.activity.cursor.moveToNext()) {
                PhoneContact contact = new PhoneContact();
                // Strips every non-digit before matching, so a stored number such as "12-34 5"
                // becomes "12345". The pattern's first match then replaces it, and rows with no
                // match are dropped.
                contact.setPhone(this.activity.cursor.getString(this.activity.cursor.getColumnIndex(PhoneFriendActivity.projection[1])).replaceAll("[^0-9]", ""));
                Matcher matcher = this.activity.phonePattern.matcher(contact.getPhone());
                if (matcher.find()) {
                    contact.setPhone(matcher.group(0));
                    contact.setName(this.activity.cursor.getString(this.activity.cursor.getColumnIndex(PhoneFriendActivity.projection[2])));
                    this.activity.appendPhone(contact.getPhone() + ",");
                    contacts.add(contact);
                }
            }

            this.activity.cursor.close();
            if (!TextUtils.isEmpty(this.activity.keyword)) {
                // 去掉末尾逗号，拼成数组形式后提交匹配
                this.activity.keyword = "[" + this.activity.keyword.substring(0, this.activity.keyword.length() - 1) + "]";
                ApiRequests.requestPhoneContacts(this.activity, 0, this.activity.keyword, new ContactsLoadCallback(this,contacts));
                return;
            }
            this.activity.runOnUiThread(new SucceedRunnable(this));
        } catch (Throwable th) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("HomeActivity", th);
            }
            this.activity.runOnUiThread(new FailRunnable(this));
        }
    }
}
