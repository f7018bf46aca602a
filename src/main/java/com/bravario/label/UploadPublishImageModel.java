package com.bravario.label;

import com.ixnefen.app.model.Entry;

/**
 * Server answer to an article image upload: the stored image's address and the number the image
 * was sent with.
 */
public class UploadPublishImageModel extends Entry {

    private static final long serialVersionUID = -7305417284069182734L;

    private String source;
    private String number;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
