/*
 * Receives the server's answer to the phone-contact match request sent by PhoneContactLoadTask and
 * turns it into the activity's list. The typed onSuccess and onFailure callbacks hand off to
 * handleSuccess and handleFailure. Success merges the server map with the contacts read from the
 * device, sorts them and replaces the activity's list. Failure passes the exception to the
 * activity's fail method.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.session.models.PhoneContact;
import com.zallarix.ccplayer.servicemodules.session.models.TelInfoList;
import com.lzy.okcallback.LzyResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

class ContactsLoadCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<HashMap<String, PhoneContact>>> {
    /**
     * Contacts read from the device cursor, merged with the server result on success.
     */
    final ArrayList contacts;
    final PhoneContactLoadTask loader;

    @Override
    public void onFailure(LzyResponse<HashMap<String, PhoneContact>> response, Call call, Response okResponse, Exception error) {
        handleFailure((LzyResponse) response,call,okResponse,error);
    }

    @Override
    public void onSuccess(LzyResponse<HashMap<String, PhoneContact>> response, Call call, Response okResponse) {
        handleSuccess((LzyResponse) response,call,okResponse);
    }

    ContactsLoadCallback(PhoneContactLoadTask loader,ArrayList contacts) {
        this.loader = loader;
        this.contacts = contacts;
    }

    public void handleFailure(LzyResponse<HashMap<String, PhoneContact>> macAddressLzyResponse, Call call, Response  okResponse, Exception error) {
        this.loader.activity.fail(error);
    }

    public void handleSuccess(LzyResponse<HashMap<String, PhoneContact>> macAddressLzyResponse, Call  call, Response  okhttpResponse) {
        this.loader.activity.hasPendingRefresh = true;
        TelInfoList data = new TelInfoList();
        data.updateLocalUsers(macAddressLzyResponse.getData(),this.contacts);
        ArrayList<PhoneContact> phoneContacts =data.getData();
        // Sorting happens before the activity's list is touched, so the adapter is notified once,
        // with the final order.
        Collections.sort(phoneContacts, this.loader.activity.new ContactComparator());
        this.loader.activity.sideBar.setVisibility(View.VISIBLE);
        this.loader.activity.contacts.clear();
        this.loader.activity.contacts.addAll(phoneContacts);
        this.loader.activity.getAdapter().notifyDataSetChanged();
        this.loader.activity.succeed();
    }

}
