package com.zallarix.ccplayer.servicemodules.session.models;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Who has read an order of the guild gid: one map per member (uid and the time it was read).
 */
public class NsGroupArmyDetailNote {

	public int gid;
	public int note_id;
	public ArrayList<HashMap<String, Integer>> reads = new ArrayList<HashMap<String, Integer>>();
	public ArrayList<HashMap<String, Integer>> unreads = new ArrayList<HashMap<String, Integer>>();

}
