/*
 * Gson deserializer and serializer pair for DoubleWrapper, a holder of one double. Reading turns
 * any JSON value readable as a number, including numeric strings, into a wrapper. Writing emits
 * the held double as a JSON number.
 */
package org.prilaza.sa.data.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.Serializable;
import java.lang.reflect.Type;

public class WrappedDoubleAdapter implements JsonDeserializer<WrappedDoubleAdapter.DoubleWrapper>, JsonSerializer<WrappedDoubleAdapter.DoubleWrapper> {

    // Values that cannot be read as a number fall back to 0.0.
    @Override
    public WrappedDoubleAdapter.DoubleWrapper deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        double value = 0.0;
        // Only NumberFormatException is caught, so a string such as "abc" gives 0.0. Any other
        // exception from getAsDouble propagates.
        try {
            value = json.getAsDouble();
        } catch (NumberFormatException ignored) {
        }

        // DoubleWrapper is an inner class, so this call binds the new wrapper to this adapter
        // instance.
        return new DoubleWrapper(value);
    }

    @Override
    public JsonElement serialize(WrappedDoubleAdapter.DoubleWrapper src, Type typeOfSrc,
                              JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }

    /**
     * Being non-static, a DoubleWrapper can only be created through an adapter instance.
     */
    public class DoubleWrapper implements Serializable {
        private double value;

        public DoubleWrapper(double value) {
            this.value = value;
        }

        public double getValue() {
            return value;
        }
    }

}
