package com.zallarix.ccplayer.servicemodules.redenvelopes.models;

import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

/**
 * Answer of rewarding a floor with a red envelope: the coins given and the floor's reward
 * history, which the page shows as it is.
 */
public class DispatchRedEnvelopes implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("money")
    private int mMoney;

    /** The "history" value kept as its JSON text. */
    @JsonAdapter(RawJsonAdapter.class)
    @SerializedName("history")
    private String mHistoryJson;

    public int getMoney() {
        return mMoney;
    }

    /**
     * The history as JSON text, "[]" when there is none.
     */
    public String getHistoryJson() {
        return mHistoryJson == null ? "[]" : mHistoryJson;
    }

    /**
     * Reads any JSON value as its text (null stays null) and writes the text back as JSON.
     */
    static class RawJsonAdapter extends TypeAdapter<String> {

        @Override
        public void write(JsonWriter out, String value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.jsonValue(value);
            }
        }

        @Override
        public String read(JsonReader in) throws IOException {
            com.google.gson.JsonElement element = JsonParser.parseReader(in);
            return element.isJsonNull() ? null : element.toString();
        }
    }
}
