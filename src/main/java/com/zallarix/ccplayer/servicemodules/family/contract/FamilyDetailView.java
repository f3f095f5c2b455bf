/*
 * Display side of the family detail screen: a title by resource id, the family detail, clearing
 * it, a processing dialog and error reporting.
 */
package com.zallarix.ccplayer.servicemodules.family.contract;

import com.zallarix.ccplayer.servicemodules.family.models.FamilyDetail;

public interface FamilyDetailView {

    void showTitle(int resourceId);

    void showFamilyDetail(FamilyDetail familyDetail);

    void clearFamily();

    void showProcessingDialog(boolean cancelable);

    void hideProcessingDialog();

    void onError(String message, Exception error);
}
