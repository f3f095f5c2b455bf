package com.zallarix.ccplayer.servicemodules.redenvelopes.views;

import android.view.View;

/**
 * Content of a red envelope dialog: its view and the width the dialog window takes.
 */
public interface RedEnvelopesDialogView {

    View getMe();

    int getRealWidth();
}
