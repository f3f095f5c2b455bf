/*
 * Gson model of a post's detail page: the original poster's post under "lzTiezi" and every reply
 * under "postsList". Both fields stay null when their keys are absent.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PostDetail implements Serializable {

	private static final long serialVersionUID = 8475568394210969440L;

	@SerializedName("lzTiezi")
	private Post mPost/* 楼主帖子 */;

	@SerializedName("postsList")
	private ArrayList<Post> mList /* 此帖子全部回复列表 */;

	public Post getPost() {
		return mPost;
	}

	public ArrayList<Post> getList() {
		return mList;
	}

}
