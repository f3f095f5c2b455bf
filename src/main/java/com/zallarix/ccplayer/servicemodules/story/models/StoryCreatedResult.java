package com.zallarix.ccplayer.servicemodules.story.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The server's answer to creating a story: the story it made.
 */
public class StoryCreatedResult implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("story")
    private StoryDetail storyDetail;

    public StoryDetail getStoryDetail() {
        return storyDetail;
    }

}
