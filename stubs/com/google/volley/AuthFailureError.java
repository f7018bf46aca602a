// Replacement for the missing part of the project's Volley copy (working): headers or body of a request could not be made.
package com.google.volley;

public class AuthFailureError extends VolleyError {
    public AuthFailureError(String message) {
        super(message);
    }
}
