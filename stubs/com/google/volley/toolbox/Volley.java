// Replacement for the missing part of the project's Volley copy (working): makes a request queue.
package com.google.volley.toolbox;

import android.content.Context;

import com.google.volley.RequestQueue;

public class Volley {
    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue();
    }
}
