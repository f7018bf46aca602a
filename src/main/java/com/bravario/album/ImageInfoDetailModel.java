/*
 * Serializable record of one image in an article draft: a description, a source path, a type tag
 * and the path of a saved copy. AlbumHelper.addImageInfoList fills it with an empty description,
 * the original file path, the type "local" and the path returned when the re-encoded bitmap is
 * saved.
 */
package com.bravario.album;

import com.ixnefen.app.model.Entry;

public class ImageInfoDetailModel extends Entry{

    private static final long serialVersionUID = 4717654175767395784L;

    /**
     * All four fields start as "" rather than null, so the getters return an empty string until a
     * setter stores another value.
     */
    private String imgDescription = "";

    private String imgUrl = "";

    private String imgUrlType = "";

    private String imgSaveUrl = "";

    public String getImgDescription() {
        return imgDescription;
    }

    public void setImgDescription(String imgDescription) {
        this.imgDescription = imgDescription;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrlType() {
        return imgUrlType;
    }

    public void setImgUrlType(String imgUrlType) {
        this.imgUrlType = imgUrlType;
    }
    public String getImgSaveUrl() {
        return imgSaveUrl;
    }

    public void setImgSaveUrl(String imgSaveUrl) {
        this.imgSaveUrl = imgSaveUrl;
    }

    @Override
    public String toString() {
        return "ImageInfoDetailModel{" +
                "imgDescription='" + imgDescription + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", imgUrlType='" + imgUrlType + '\'' +
                ", imgSaveUrl='" + imgSaveUrl + '\'' +
                '}';
    }
}
