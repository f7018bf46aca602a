/*
 * Adds the string array execute passes on for FILES-priority POST uploads.
 */
package com.ixnefen.app.network;

public interface AmsUploadsRequest extends AmsRequest {
    public String[] getPosts();
}
