package com.zallarix.ccplayer.servicemodules.story;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.session.models.Whisper;
import com.zallarix.ccplayer.servicemodules.session.whisper.WhisperPresenter;
import com.zallarix.ccplayer.servicemodules.story.activities.CreateStoryActivity;
import com.zallarix.ccplayer.servicemodules.story.activities.StoryPublishDetailActivity;
import com.zallarix.widget.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The story being written in the story editor: its lines are the editor's messages. It keeps the
 * count of lines and words in the title, keeps the lines over a restart of the screen, and goes
 * on to the publish screen when there is something to publish.
 */
public class CreateStoryPresenter extends WhisperPresenter {

    private static final String KEY_WHISPERS = "storyWhispers";

    private final CreateStoryActivity activity;

    public CreateStoryPresenter(CreateStoryActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Goes on to the publish screen with the lines written; a story without lines can't be
     * published.
     */
    public void submitStory() {
        if (getWhispers().isEmpty()) {
            ToastUtil.show("还没有创作任何内容");
            return;
        }
        activity.startActivity(new Intent(activity, StoryPublishDetailActivity.class)
                .putParcelableArrayListExtra(StoryPublishPresenter.KEY_LINES, new ArrayList<Whisper>(getWhispers())));
    }

    /** A line written in the editor stays in the story; it is not sent to anyone. */
    @Override
    public void sendWhisper(Whisper whisper) {
        whisper.state = 0;
        onMessageEdited();
    }

    public void saveState(Bundle outState) {
        outState.putParcelableArrayList(KEY_WHISPERS, new ArrayList<Whisper>(getWhispers()));
    }

    public void restoreState(Bundle savedInstanceState) {
        ArrayList<Whisper> saved = savedInstanceState.getParcelableArrayList(KEY_WHISPERS);
        if (saved != null) {
            List<Whisper> whispers = getWhispers();
            whispers.clear();
            whispers.addAll(saved);
            onMessageEdited();
        }
    }

    /** A line changed: the list and the count in the title are shown again. */
    public void onMessageEdited() {
        int words = 0;
        for (Whisper whisper : getWhispers()) {
            if (whisper.getMessage() != null && (whisper.getMsgType() == 0 || whisper.getMsgType() == 19)) {
                words += whisper.getMessage().length();
            }
        }
        activity.refreshMessageList();
        activity.setTitleText(getWhispers().size() + "条对话/" + words + "字");
    }

    /** A picture has no text to edit: a tap offers to take it out of the story. */
    public void handleTypeOne(Whisper whisper) {
        confirmRemove(whisper);
    }

    /** Like a picture, a type-18 line has no text to edit: a tap offers to take it out. */
    public void handleTypeEighteen(Whisper whisper) {
        confirmRemove(whisper);
    }

    private void confirmRemove(final Whisper whisper) {
        activity.showCommonDialog("删除这条内容？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWhispers().remove(whisper);
                onMessageEdited();
            }
        });
    }
}
