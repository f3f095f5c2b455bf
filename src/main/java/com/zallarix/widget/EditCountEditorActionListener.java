/*
 * Swallows the Enter key in the editor while the layout's blockEnterKey flag is set.
 */
package com.zallarix.widget;

import android.view.KeyEvent;
import android.widget.TextView;

class EditCountEditorActionListener implements TextView.OnEditorActionListener {

    final EditCountRelativeLayout layout;

    EditCountEditorActionListener(EditCountRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onEditorAction(TextView tv, int i, KeyEvent keyEvent) {
        // Soft-keyboard actions that arrive with a null KeyEvent are never consumed here.
        return layout.blockEnterKey && keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER);
    }
}
