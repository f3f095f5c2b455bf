/*
 * Wraps one FamilyDetail reference set at construction and exposed through a getter, with no
 * setter to replace it.
 */
package com.zallarix.ccplayer.servicemodules.family.data;

import com.zallarix.ccplayer.servicemodules.family.models.FamilyDetail;

public class FamilyDetailHolder {
    private FamilyDetail detail;

    public FamilyDetailHolder(FamilyDetail detail) {
        this.detail = detail;
    }

    public FamilyDetail getDetail() {
        return detail;
    }
}
