/*
 * Gson TypeAdapter that converts between JSON and Boolean. Writing emits a JSON boolean, or null.
 * Reading peeks at the next token to decide how to consume it, so loosely typed fields such as 0/1
 * or "true" still map to a Boolean.
 */
package org.prilaza.sa.data.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class BooleanAdapter extends TypeAdapter<Boolean> {

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        // Null takes its own branch, so the unboxing below never sees a null value.
        if (null == value) {
            out.nullValue();
            return;
        }

        out.value(value.booleanValue());
    }

    // Accepts booleans, numbers (non-zero is true) and strings.
    @Override
    public Boolean read(JsonReader in) throws IOException {
        JsonToken peek = in.peek();
        // The token is peeked first so that the matching next* call consumes exactly one value. A
        // number must fit an int: 1 and -3 give true, and 0 gives false.
        switch (peek) {
            case BOOLEAN:
                return in.nextBoolean();
            case NUMBER:
                return in.nextInt() != 0;
            case STRING:
                // parseBoolean ignores case and maps every other text to false, so "TRUE" is true
                // but "yes" and "1" are false.
                return Boolean.parseBoolean(in.nextString());
            case NULL:
                // nextNull must consume the token even though null is returned, or the reader
                // would stay positioned on it.
                in.nextNull();
                return null;
            default:
                // Arrays, objects and names are not accepted.
                throw new IllegalStateException(
                        "Expected BOOLEAN or NUMBER but was " + peek);
        }
    }
}
