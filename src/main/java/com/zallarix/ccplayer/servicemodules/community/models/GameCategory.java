/*
 * Turns a JSON array of game categories into GameCategory objects, each giving its id and name
 * through OnGameCategory. getGameCategories parses the array and calls init on each element. init
 * copies the plain fields and joins the "cid" array into a comma-separated cidString.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.zallarix.ccplayer.base.JsonModel;
import com.zallarix.ccplayer.servicemodules.home.models.OnGameCategory;
import com.zallarix.util.Logger2;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameCategory extends JsonModel implements OnGameCategory,Serializable{

	private static final long serialVersionUID = 2630658568038399382L;
	
	public int cTId;
	
	public String cTName;
	
	public int cTThreshold;
	
	public String cidString;
	
	public static ArrayList<GameCategory> getGameCategories(String jsonStr){
		
		// Stays null if the string is not a JSON array. A JSONException after the list exists
		// returns the categories built so far.
		ArrayList<GameCategory> gameCategories = null;
		try {
			JSONArray jsonArray = new JSONArray(jsonStr);
			 gameCategories = new ArrayList<GameCategory>();
			 int length = jsonArray.length();
			 for (int i = 0; i < length; i++) {
				GameCategory category = new GameCategory();
				category.init(jsonArray.optJSONObject(i));
				gameCategories.add(category);
			}

		} catch (JSONException e) {
			if(Logger2.isEnabled()){
				Logger2.logException("HomeActivity", e);
			}
		}

		
		return gameCategories;
		
	}
	
	

	@Override
	protected void init(JSONObject json) throws JSONException {
		cTId = json.optInt("cTId");
		cTName = json.optString("cTName");
		cTThreshold = json.optInt("cTThreshold");
		JSONArray optJSONArray = json.optJSONArray("cid");
		int length = optJSONArray.length();
		// Starts from an empty string only when there are ids, so ["3","7"] becomes "3,7," and
		// then "3,7" once the last comma is cut. With no ids, cidString keeps its prior value.
		cidString = length > 0 ? "" : cidString;
		for (int i = 0; i < length; i++) {
			cidString += optJSONArray.optString(i)+",";
		}
		cidString = cidString == null || cidString.length() <= 0 ? cidString :  cidString.substring(0, cidString.length() - 1);
		Logger2.log("cid", cidString);
		
	}



	@Override
	public int getId() {
		return cTId;
	}



	@Override
	public String getName() {
		return cTName;
	}
	
	

}
