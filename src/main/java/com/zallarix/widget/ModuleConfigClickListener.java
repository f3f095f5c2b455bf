/*
 * Passes the ModuleConfig bound at construction to the layout's moduleClickListener on click; the
 * listener is read at click time, so one set later still receives it.
 */
package com.zallarix.widget;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.community.models.ModuleConfig;

class ModuleConfigClickListener implements View.OnClickListener {

    final DynamicImageLayout layout;
    final ModuleConfig config;

    ModuleConfigClickListener(DynamicImageLayout layout, ModuleConfig config) {
        this.layout = layout;
        this.config = config;
    }

    @Override
    public void onClick(final View v) {
        if (layout.moduleClickListener != null) {
            layout.moduleClickListener.onModuleClick(config);
        }
    }
}
