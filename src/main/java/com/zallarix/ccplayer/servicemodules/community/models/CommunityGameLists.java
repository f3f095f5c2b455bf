/*
 * Holds the followed and unfollowed circles from the server plus the ids that have new content,
 * and keeps each game's red-point flag in line with those ids. update merges a fresh server result
 * into this instance. clearRedPoints removes one id after the user has seen it. calcSelectedGame
 * picks the game to show from the followed list.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.zallarix.ccplayer.settings.AppSettings;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommunityGameLists implements Serializable {

    private static final long serialVersionUID = -7039624704835967365L;

    @SerializedName(value = "follows")
    private List<BaseGame> mFollows = new ArrayList<BaseGame>();

    @SerializedName(value = "unFollows")
    private List<BaseGame> mUnFollows = new ArrayList<BaseGame>();

    @SerializedName(value = "newestId")
    private long mNewestId;
    
    /**
     * Ids of games with new content; the red-point methods compare game ids against this list.
     */
    @SerializedName(value = "newestIds")
    private List<Integer> mNewestIds = new ArrayList<Integer>(3);


    public long getNewestId() {
        return mNewestId;
    }

    public void setFollows(List<BaseGame> follows) {
        mFollows.clear();
        if(follows != null){
            mFollows.addAll(follows);
        }
    }

    public List<Integer> getNewestIds() {
        return mNewestIds;
    }

    public List<BaseGame> getFollows() {
        if(mFollows == null){
            return new ArrayList<BaseGame>(1);
        }
        return mFollows;
    }

    public List<BaseGame> getUnFollows() {
        if(mUnFollows == null){
            return new ArrayList<BaseGame>(1);
        }
        return mUnFollows;
    }

    /**
     * Each game's flag is reset and then set only if its id appears in newestIds. For follows with
     * ids 5 and 7 and newestIds [7], 5 ends false and 7 true. If either list is empty, no flags
     * change at all.
     */
    public static void updateGamesRedPoints(List<BaseGame> follows,List<Integer> newestIds) {
        if (follows.size() != 0 && newestIds.size() != 0) {
            for (int i = 0; i < follows.size(); i++) {
                BaseGame game = follows.get(i);
                game.setHasRedPoint(false);
                for (int j = 0; j < newestIds.size(); j++) {
                    if (game.getGId() == (newestIds.get(j))) {
                        game.setHasRedPoint(true);
                        break;
                    }
                }
            }
        }
    }

    public boolean hasRedPoint() {
        return mNewestIds.size() > 0 && AppSettings.needsTitleGameRedPoint();
    }

    public void clearRedPoints(int clearGId){
        // Removes every occurrence of the id; the index advances only when nothing was removed, so
        // adjacent duplicates are not skipped.
        for(int j = 0;j < mNewestIds.size();){
            if(mNewestIds.get(j) == clearGId){
                mNewestIds.remove(j);
            }else{
                j++;
            }
        }

        // Only the first followed game with this id has its flag cleared.
        for (int i = 0; i < mFollows.size(); i++) {
            if (mFollows.get(i).getGId() == clearGId){
                mFollows.get(i).setHasRedPoint(false);
                break;
            }
        }
    }

    /**
     * Followed and unfollowed games from the new result are both placed in mFollows, and
     * mUnFollows stays empty. New ids are appended to the existing ones without clearing them. Red
     * points are then recomputed against the merged ids.
     */
    public void update(CommunityGameLists lists){
        mFollows.clear();
        mUnFollows.clear();
        List<BaseGame> temp = new ArrayList<BaseGame>();
        temp.addAll(lists.getFollows());
        temp.addAll(lists.getUnFollows());
        mFollows.addAll(temp);
        mNewestIds.addAll(lists.getNewestIds());
        mNewestId = lists.getNewestId();
        updateGamesRedPoints(temp, mNewestIds);
    }

    public void setNewestId(long newestId) {
        mNewestId = newestId;
    }

    /**
     * Returns the followed game with this id, the first followed game when the id is absent, or
     * null when nothing is followed. For follows with ids [3, 8], gid 8 gives the second game and
     * gid 9 gives the first.
     */
    public BaseGame calcSelectedGame(int gid) {
        List<BaseGame> follows = mFollows;
        int i = 0;

        if (follows == null || follows.isEmpty()) {
            return null;
        }

        for (; i < follows.size(); i++) {
            if (gid == follows.get(i).getGId()){
                break;
            }
        }

        // fall back to the first followed game when gid is not found
        if (i >= follows.size()) {
            i = 0;
        }

        return follows.get(i);
    }
}
