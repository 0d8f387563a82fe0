/*
 * Generic response model holding one typed data payload, plus a helper that reads the pagination
 * total from a raw response body.
 */
package org.prilaza.sa.data.models;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class ApiResponse<T> implements Serializable{

    private T data;

    public T getData() {
        return data;
    }

    public static int getTotalPages(Response response, int totalPages) {

        // The cast and byte read sit outside the try, so a body of another type throws instead of
        // falling back.
        String json = new String(((TypedByteArray) response.getBody()).getBytes());

        try {
            // Expects a body shaped like {"meta":{"pagination":{"total_pages":N}}}.
            JSONObject meta = new JSONObject(json).getJSONObject("meta").getJSONObject("pagination");
            // If pagination exists but lacks total_pages, -1 is returned. If meta or pagination is
            // missing, or the body is not JSON, the caller's totalPages comes back unchanged.
            totalPages = meta.optInt("total_pages", -1);

            Log.e(ApiResponse.class.getSimpleName(), "Total Pages: " + totalPages);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return totalPages;
    }
}
