/*
 * Contract for the visit-user model: holds the viewed user, loads it by page through a
 * DataCallback, and builds the list of profile tabs.
 */
package com.zallarix.ccplayer.servicemodules.visituserdetail.model;

import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.login.models.VisitUser;

import java.util.ArrayList;

public interface VisitUserModel extends DataLoader
{
    VisitUser getVisitUser();
    void loadVisitUser(Object requestTag, int pager, DataCallback<VisitUser> callback);
    ArrayList<VisitUserTag> getVisitUserTags();
}
