// Replacement for the missing part of the project's Volley copy (working): the server did not answer in time.
package com.google.volley;

public class TimeoutError extends VolleyError {
}
