// Replacement for the missing part of the project's Volley copy (working): an answer that could not be parsed.
package com.google.volley;

public class ParseError extends VolleyError {
    public ParseError(Throwable cause) {
        super(cause);
    }
}
