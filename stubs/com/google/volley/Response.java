// Replacement for the missing part of the project's Volley copy (working): a parsed answer or an error, and the listeners that receive them.
package com.google.volley;

public class Response<T> {
    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    public final T result;
    public final VolleyError error;

    private Response(T result, VolleyError error) {
        this.result = result;
        this.error = error;
    }

    /** The queue here keeps no cache: the entry is not kept. */
    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<T>(result, null);
    }

    public static <T> Response<T> error(VolleyError error) {
        return new Response<T>(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
