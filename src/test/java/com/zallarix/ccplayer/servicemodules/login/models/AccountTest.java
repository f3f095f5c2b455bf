/*
 * Round-trips Account through its stored form and checks the remembered-accounts list that
 * AppCacheStore keeps. The first test saves an account, reloads it, then blanks only the stored
 * token. The second resets the list, adds entries through changeAcctList and removes one by index.
 */
package com.zallarix.ccplayer.servicemodules.login.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.util.cache.AppCacheStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void theStoredAccountComesBackAndATokenClearedOnItsOwnStaysCleared() {
        Account account = new Account();
        account.setUid(9);
        account.setToken("tok-9");
        account.setNickname("Nine");
        account.setState(Account.State.OFFLINE);
        Account.saveAccount(account);

        // initAccount rebuilds an Account from what saveAccount wrote, with uid, token, nickname
        // and state all intact.
        Account stored = Account.initAccount();
        assertEquals(9, stored.getUid());
        assertEquals("tok-9", stored.getToken());
        assertEquals("Nine", stored.getNickname());
        assertEquals(Account.State.OFFLINE, stored.getState());

        // A forced logout clears only the stored token; the next start must not sign in with it.
        AppSettings.putString("token", "");
        assertEquals("", Account.initAccount().getToken());
    }

    @Test
    public void theLoginScreenRemembersSignedInAccountsAndForgetsThemOnRequest() {
        // A new phone: none remembered (the store is the JVM's, shared with earlier tests' sign-ins).
        AppCacheStore.saveAccountList(new ArrayList<LoginAccount>());
        // The four-argument call, which carries a password, adds an entry.
        Account.changeAcctList(null, "alice", "pw", "a.png");
        Account.changeAcctList(null, "bob", null, "b.png", null);

        List<LoginAccount> remembered = AppCacheStore.getAccountList();
        assertEquals(1, remembered.size());
        assertEquals("alice", remembered.get(0).wjacct);
        // passLen is 2, the length of the stored password "pw".
        assertEquals(2, remembered.get(0).passLen);

        // deleteAcct takes an index into the list; removing index 0 from a list of one leaves it
        // empty.
        Account.deleteAcct(0);
        assertTrue(AppCacheStore.getAccountList().isEmpty());
    }
}
