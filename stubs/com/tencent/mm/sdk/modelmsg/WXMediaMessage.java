// Stand-in for the WeChat SDK (not the real library): the message of a share.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXMediaMessage {
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** The stand-in sends no picture: the thumbnail is not kept. */
    public final void setThumbImage(Bitmap bitmap) {
    }
}
