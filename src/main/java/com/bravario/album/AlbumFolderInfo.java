/*
 * Holds one album folder as a serializable Entry: its name, the ImageInfo items inside it and the
 * File used as its front cover. Equality and hashing are based on these three fields, each
 * compared null-safely.
 */
package com.bravario.album;

import com.ixnefen.app.model.Entry;

import java.io.File;
import java.util.List;

public class AlbumFolderInfo extends Entry {
    private static final long serialVersionUID = 5031284949775216650L;

    private String folderName;

    private List<ImageInfo> imageInfoList;

    private File frontCover;

    public File getFrontCover() {
        return frontCover;
    }

    public void setFrontCover(File frontCover) {
        this.frontCover = frontCover;
    }


    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public List<ImageInfo> getImageInfoList() {
        return imageInfoList;
    }

    public void setImageInfoList(List<ImageInfo> imageInfoList) {
        this.imageInfoList = imageInfoList;
    }

    /**
     * Two folders are equal when name, image list and cover all match, with two nulls counting as
     * a match. List equality compares elements with ImageInfo.equals, so the images' selected
     * flags matter. Fields inherited from Entry are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AlbumFolderInfo that = (AlbumFolderInfo) o;

        if (getFolderName() != null ? !getFolderName().equals(that.getFolderName()) : that.getFolderName() != null)
            return false;
        if (getImageInfoList() != null ? !getImageInfoList().equals(that.getImageInfoList()) : that.getImageInfoList() != null)
            return false;
        return !(getFrontCover() != null ? !getFrontCover().equals(that.getFrontCover()) : that.getFrontCover() != null);

    }

    @Override
    public int hashCode() {
        // Combines the same three fields with the usual 31 multiplier and 0 for a null field, so
        // equal folders hash alike.
        int result = getFolderName() != null ? getFolderName().hashCode() : 0;
        result = 31 * result + (getImageInfoList() != null ? getImageInfoList().hashCode() : 0);
        result = 31 * result + (getFrontCover() != null ? getFrontCover().hashCode() : 0);
        return result;
    }
}
