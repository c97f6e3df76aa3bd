/*
 * Lazily builds one shared Gson that handles Date through DateJsonAdapter's serializer and
 * deserializer; later getGson calls return that cached instance.
 */
package app.beacon.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

public class GsonProvider {

    public static Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .registerTypeAdapter(Date.class, DateJsonAdapter.dateSerializer)
                    .registerTypeAdapter(Date.class, DateJsonAdapter.dateDeserializer)
                    .create();
        }
        return gson;
    }
}
