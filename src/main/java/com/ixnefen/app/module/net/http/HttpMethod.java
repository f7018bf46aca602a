/*
 * Enumerates four request kinds: two plain and two named for file fetches.
 */
package com.ixnefen.app.module.net.http;

public enum HttpMethod {
	Post(),
	Get(),
	Get_AVATAR_File(),
	Get_PICTURE_FILE()
}
