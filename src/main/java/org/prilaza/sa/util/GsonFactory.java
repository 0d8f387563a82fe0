package org.prilaza.sa.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.prilaza.sa.data.adapters.BooleanAdapter;
import org.prilaza.sa.data.adapters.WrappedDoubleAdapter;

public class GsonFactory {

    /**
     * Builds a new Gson on each call. Boxed and primitive boolean share BooleanAdapter, so both
     * kinds of field parse the same way.
     */
    public static Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Boolean.class, new BooleanAdapter())
                .registerTypeAdapter(boolean.class, new BooleanAdapter())
                .registerTypeAdapter(WrappedDoubleAdapter.DoubleWrapper.class, new WrappedDoubleAdapter());

        return builder.create();
    }

}
