/*
 * Server response holding PhoneContact records. updateLocalUsers merges server data into the local
 * contacts by phone number, gives each local contact an index letter, then makes those local
 * contacts the contents of data.
 */
package com.zallarix.ccplayer.servicemodules.session.models;

import com.zallarix.util.PinyinUtils;
import com.lzy.okcallback.SimpleResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TelInfoList extends SimpleResponse {

    private static final long serialVersionUID = -5563400195422521866L;

    private ArrayList<PhoneContact> data = new ArrayList<>();

    public ArrayList<PhoneContact> getData() {
        return data;
    }

    public void setData(ArrayList<PhoneContact> data) {
        this.data = data;
    }

    public void updateLocalUsers(Map<String, PhoneContact> userMap, List<PhoneContact> localUsers) {
        for (int i = 0; i < localUsers.size(); i++) {
            PhoneContact user = localUsers.get(i);

            // Matching is by phone number. A local contact with no server entry keeps its own
            // fields but still gets an index letter.
            PhoneContact server2 = userMap.get(user.getPhone());
            if (server2 != null) {
                user.setUid(server2.getUid());
                user.setAvatar(server2.getAvatar());
                user.setStatus(server2.getStatus());
                // The nickname is copied only when the server status is nonzero; with status 0 the
                // local nickname stays.
                if (server2.getStatus()!=0) {
                    user.setNickname(server2.getNickname());
                }
            }

            String pingyin = PinyinUtils.toPinyin(user.getName());
            String alpha = PinyinUtils.getFirstLetter(pingyin);
            user.setAlpha(alpha);
        }

        // Clearing first means data ends up holding exactly the local contacts, in their order.
        data.clear();
        data.addAll(localUsers);
    }
}
