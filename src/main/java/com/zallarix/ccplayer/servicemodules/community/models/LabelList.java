/*
 * Gson target holding the common and default label lists. getData stamps each label's type and
 * returns both lists keyed by that type.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import android.util.SparseArray;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LabelList implements Serializable {

	private static final long serialVersionUID = -9196955512178818530L;

	@SerializedName("commonLabel")
	private List<Label> mCommonLabels;

	@SerializedName("defaultLabel")
	private List<Label> mDefaultLabels;

	public List<Label> getDefaultLabels() {
		return mDefaultLabels;
	}

	public List<Label> getCommonLabels() {
		return mCommonLabels;
	}

	/**
	 * Changes the labels in place and puts the same list objects, not copies, into the result.
	 * Both lists must already be set, since size() is called on each.
	 */
	public SparseArray<List<Label>> getData() {
		SparseArray<List<Label>> data = new SparseArray<List<Label>>(2);
		List<Label> cls = getCommonLabels();
		for (int i = 0; i < cls.size(); i++) {
			cls.get(i).setType(Label.COMMON_LABEL);
		}
		List<Label> dls = getDefaultLabels();
		for (int i = 0; i < dls.size(); i++) {
			dls.get(i).setType(Label.DEFAULT_LABEL);
		}
		data.put(Label.COMMON_LABEL, getCommonLabels());
		data.put(Label.DEFAULT_LABEL, getDefaultLabels());
		return data;
	}
}
