/*
 * List activity for red-envelope records whose behavior comes wholly from BaseXListViewActivity,
 * typed by RedEnvelopesRecord.
 */
package com.zallarix.ccplayer.servicemodules.family.activities;

import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.redenvelopes.models.RedEnvelopesRecordList;

public class RedPacketOpenActivity extends BaseXListViewActivity<RedEnvelopesRecordList.RedEnvelopesRecord> {
}
