package com.google.volley.toolbox;

import com.google.volley.NetworkResponse;
import com.google.volley.ParseError;
import com.google.volley.Response;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A request for retrieving a {@link JSONArray} response body at a given URL.
 */
public class JsonArrayRequest extends JsonRequest<JSONArray> {

    /**
     * Creates a new request.
     * @param url URL to fetch the JSON at
     * @param listener Listener to receive the JSON response
     * @param errorListener Error listener, or null to ignore errors.
     */
    public JsonArrayRequest(String url, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        // Always a GET with a null request body. Callers cannot post a JSON payload through this
        // constructor.
        super(Method.GET, url, null, listener, errorListener);
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        // The charset comes from the response headers, and the cache entry is built from the same
        // response's cache headers.
        try {
            // 将其变成String
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            //    最后 将String转成JSONArray
            return Response.success(new JSONArray(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Both decode and parse failures come back as a ParseError result, so neither
            // exception leaves this method.
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }
}
