/*
 * Converts between Date and JSON strings for Gson using one UTC pattern that ends in a literal Z.
 * Serialized values carry whole seconds, and reading goes through the same pattern, with a second
 * try that drops fractional seconds.
 */
package app.beacon.core;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateJsonAdapter {

    /**
     * Returns null for null or empty input and for text that fails to parse twice. Parsing uses
     * the default locale and UTC. On the first failure, a fractional seconds part such as .123
     * right before the Z is dropped, so a value with milliseconds still fits a pattern ending in
     * ss'Z'.
     */
    public static Date parseDate(String format, String date) {

        if (TextUtils.isEmpty(date)) {
            return null;
        }

        // A fresh formatter per call means no SimpleDateFormat instance, with its mutable parse
        // state, is shared across threads.
        SimpleDateFormat iso8601Format = new SimpleDateFormat(format, Locale.getDefault());
        iso8601Format.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {

            return iso8601Format.parse(date);

        } catch (ParseException parseException) {

            // try again without milliseconds

            date = date.replaceAll("\\.\\d*Z", "Z");

            try {

                return iso8601Format.parse(date);

            } catch (ParseException ea) {

                return null;
            }
        }
    }

    public static JsonSerializer<Date> dateSerializer = new JsonSerializer<Date>() {

        public JsonElement serialize(Date date, Type type, JsonSerializationContext context) {

            if (date == null) {

                return null;
            }

            // serialize in the API date format, UTC
            SimpleDateFormat iso8601Format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            iso8601Format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return new JsonPrimitive(iso8601Format.format(date));
        }
    };

    public static JsonDeserializer<Date> dateDeserializer = new JsonDeserializer<Date>() {

        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            if (json == null) {
                return null;
            }

            // Reads the element as a string, so values with fractional seconds are handled by the
            // retry in parseDate.
            return parseDate("yyyy-MM-dd'T'HH:mm:ss'Z'", json.getAsString());
        }
    };
}
