/*
 * Turns Retrofit error responses into display text. readBody joins the body lines into one string,
 * and the other methods parse that string as a JSON object. parseResponseBody picks one message,
 * readErrors reads an "errors" array, and extractErrorMessages lists every key's value as
 * dash-prefixed lines. The parse methods catch their exceptions and fall back to the raw body, an
 * empty string or null instead of throwing.
 */
package org.prilaza.sa.util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Utility methods for dealing with Retrofit responses
 */
public class ResponseParser {

    /**
     * Returns null for a null response, a missing body or an empty body, and the raw body when it
     * is not a JSON object. Otherwise it returns the first message found in key iteration order,
     * or the gathered errors text if no key produced one. Example:
     * {"email":["taken"],"status_code":422} gives "taken\n".
     */
    public static String parseResponseBody(Response response) {
        String responseBody = null;
        if (response != null) {
            if (response.getBody() != null) {
                String body = readBody(response);
                if (!TextUtils.isEmpty(body)) {
                    try {
                        JSONObject object = new JSONObject(body);
                        Iterator<String> i = object.keys();
                        String key;
                        List<String> displayMessages = new ArrayList<>();
                        String errors = "";
                        while (i.hasNext()) {
                            key = i.next();
                            // status_code is skipped so a numeric code is never shown as a
                            // message.
                            if(!key.equals("status_code")) {
                                if (object.get(key) instanceof JSONArray) {
                                    JSONArray itemsArray = object.getJSONArray(key);
                                    String msgError = "";
                                    String temp = "";
                                    for (int j = 0; j < itemsArray.length(); j++) {
                                        // temp keeps only the last array element, so for ["a","b"]
                                        // displayMessages receives "b\n" while msgError builds
                                        // "a\nb\n".
                                        temp = itemsArray.get(j).toString() + "\n";
                                        msgError += temp;
                                    }
                                    if(!TextUtils.isEmpty(msgError)) {
                                    }
                                    errors += msgError + "\n\n";
                                    // An empty array still adds "", which then becomes the result
                                    // if it is the first entry.
                                    displayMessages.add(temp);
                                } else {
                                    // Strings, numbers and booleans are shown through toString;
                                    // nested objects are left out.
                                    if (!(object.get(key) instanceof JSONObject)) {//nested objects are skipped
                                        String message = object.get(key).toString();
                                        errors += message + "\n\n";
                                        displayMessages.add(message);
                                    }
                                }
                            }
                        }

                        if (displayMessages != null && displayMessages.size() > 0) {
                            responseBody = displayMessages.get(0);
                        } else {
                            responseBody = errors;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that is not JSON is returned as is, which lets plain-text errors
                        // through.
                        responseBody = body;
                    }
                }
            }
        }
        return responseBody;
    }
    
    /**
     * reads response body; "" for a network failure, which has no response
     */
    public static String readBody(Response response) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        if (response == null)
            return "";
        try {
            // Lines are appended with no separator, so line breaks in the body are lost; read
            // errors keep whatever text was read before them.
            reader = new BufferedReader(new InputStreamReader(response.getBody().in()));
            String line;
            try {
                while((line = reader.readLine()) != null)
                    sb.append(line);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null)
                    reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Expects a top-level "errors" array and returns one string per line; a missing key or bad
     * JSON returns whatever was built before the failure, often "".
     */
    public static String readErrors(Response response) {
        StringBuilder errors = new StringBuilder();
        try {
            JSONObject json = new JSONObject(readBody(response));
            JSONArray errorsArray = json.getJSONArray("errors");
            for(int i = 0; i < errorsArray.length(); i++) {
                errors.append(String.format("%s\n", errorsArray.getString(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return errors.toString();
    }

    /**
     * A failure without a response reads as "", which fails JSON parsing and returns "".
     */
    public static String extractErrorMessages(RetrofitError error) {
        String result = "";
        String body = readBody(error.getResponse());
        try {
            JSONObject json = new JSONObject(body);
            result = flattenJson(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Produces one "- value" line for each key, whatever its type; arrays come through getString
     * as their JSON text.
     */
    private static String flattenJson(JSONObject json) throws Exception {
        StringBuilder sb = new StringBuilder();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String val = json.getString(key);
            // Strips brackets and double quotes: ["a","b"] becomes a,b, so the line reads "- a,b".
            val = val.replaceAll("\\[", "")
                    .replaceAll("\\]", "")
                    .replace("\"", "");
            sb.append("- ").append(val).append("\n");
        }
        return sb.toString();
    }
    
    
}
