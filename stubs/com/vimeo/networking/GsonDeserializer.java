// Stand-in for Vimeo networking 1.x's GsonDeserializer: turns API replies into model objects with Gson.
package com.vimeo.networking;

import com.google.gson.Gson;

public class GsonDeserializer {

    private final Gson gson = new Gson();

    <T> T deserialize(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
