/*
 * Holds the voices of one set and splits them into rows of three for display. Gson fills the flat
 * list under "list", and getVoices builds the grouped rows on first use and caches them in
 * mGroupVoices.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class VoiceSet implements Serializable{

    private static final long serialVersionUID = 714974002126904768L;
    
    @SerializedName("list")
    private ArrayList<Voice> mVoices;
    
    private ArrayList<ArrayList<Voice>> mGroupVoices;

    private static final int GROUP_LIST_SIZE = 3;
    
    public VoiceSet() {
        mVoices = new ArrayList<Voice>();                
        mGroupVoices = new ArrayList<ArrayList<Voice>>();
    }
    
    
    public ArrayList<ArrayList<Voice>> getVoices() {
        checkGroupVoice();
        return mGroupVoices;
    }
    
    public ArrayList<Voice> getVoices(int index) {
        checkGroupVoice();
        return mGroupVoices.get(index);
    }

    public void setVoices(ArrayList<Voice> voices) {
        this.mVoices = voices;
    } 
    
    /**
     * Builds groups only while the cache is empty, so voices set after a non-empty grouping are
     * not regrouped. The count is a ceiling division: 7 voices give 3 groups, [0,3), [3,6) and
     * [6,7), with the last one cut short by Math.min.
     */
    private void checkGroupVoice(){
        if(mGroupVoices.isEmpty()){
            //计算分组列表的长度
        	int size = 0;
            if(mVoices.size() % GROUP_LIST_SIZE == 0){
            	size = mVoices.size()/GROUP_LIST_SIZE;
            }else{
            	size = mVoices.size()/GROUP_LIST_SIZE + 1;
            }
            for(int i = 0; i < size; ++i){
            	int endIndex = Math.min(mVoices.size(), (i+1)*GROUP_LIST_SIZE);
            	ArrayList<Voice> list = new ArrayList<>(mVoices.subList(i*GROUP_LIST_SIZE, endIndex));
                mGroupVoices.add(list);
            }
        }
    }
}
