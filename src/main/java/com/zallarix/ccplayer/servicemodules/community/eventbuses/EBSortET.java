package com.zallarix.ccplayer.servicemodules.community.eventbuses;

import com.zallarix.ccplayer.servicemodules.community.models.Label;
import java.util.ArrayList;

/**
 * The elite tags were sorted; datas is the new order.
 */
public class EBSortET {

    public ArrayList<Label> datas;
}
