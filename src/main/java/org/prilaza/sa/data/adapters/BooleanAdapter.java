package org.prilaza.sa.data.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Serializes Boolean values and reads them back leniently from several JSON token kinds.
 */
public class BooleanAdapter extends TypeAdapter<Boolean> {

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        // Null takes its own branch, so a is never called with a null value.
        if (null == value) {
            out.f();
            return;
        }

        out.a(value);
    }

    // Accepts booleans, numbers (non-zero is true) and strings.
    @Override
    public Boolean read(JsonReader in) throws IOException {
        JsonToken peek = in.f();
        switch (peek) {
            case BOOLEAN:
                return in.i();
            case NUMBER:
                return in.m() != 0;
            case STRING:
                // parseBoolean gives true only for "true" in any letter case, so "1" or "yes" read
                // as false.
                return Boolean.parseBoolean(in.h());
            case NULL:
                in.j();
                return null;
            default:
                // Arrays and objects end up here and fail rather than mapping to a default.
                throw new IllegalStateException(
                        "Expected BOOLEAN or NUMBER but was " + peek);
        }
    }
}
