package com.zallarix.ccplayer.servicemodules.community.eventbuses;

import com.zallarix.ccplayer.servicemodules.community.models.Label;

/**
 * An elite tag was added.
 */
public class EBAddET {

    public Label label;
}
