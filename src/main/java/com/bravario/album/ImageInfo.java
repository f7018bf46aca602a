/*
 * Wraps one image file with a selected flag and two position counters for the album picker.
 * buildFromFileList makes unselected wrappers from raw files, and AlbumHelper renumbers
 * selPosition as selections are removed. equals and hashCode use only the file and the selected
 * flag.
 */
package com.bravario.album;

import com.ixnefen.app.model.Entry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageInfo extends Entry {
    private static final long serialVersionUID = -3753345306395582567L;

    private File imageFile;
    private boolean isSelected = false;

    private int imgPosition = 0;
    private int selPosition = 0;

    /**
     * Returns null for a null list. Otherwise it returns one unselected ImageInfo per file, in the
     * same order and with both positions at 0, so an empty input gives an empty list.
     */
    public static List<ImageInfo> buildFromFileList(List<File> imageFileList) {
        List<ImageInfo> list = null;
        if (imageFileList != null) {
            list = new ArrayList<>();
            for (File imageFile : imageFileList) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.imageFile = imageFile;
                imageInfo.isSelected = false;
                list.add(imageInfo);
            }
        }
        return list;
    }
    public int getImgPosition() {
        return imgPosition;
    }

    public void setImgPosition(int imgPosition) {
        this.imgPosition = imgPosition;
    }
    public int getSelPosition() {
        return selPosition;
    }

    public void setSelPosition(int selPosition) {
        this.selPosition = selPosition;
    }
    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImageInfo imageInfo = (ImageInfo) o;

        // Equal only if both file and flag match, so selected and unselected wrappers of one file
        // differ.
        if (isSelected != imageInfo.isSelected) return false;
        return getImageFile().equals(imageInfo.getImageFile());

    }

    @Override
    public int hashCode() {
        // Because isSelected feeds the hash, toggling it on an instance held in a hash set or used
        // as a map key leaves that entry unreachable.
        int result = getImageFile().hashCode();
        result = 31 * result + (isSelected ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ImageInfo{" +
                "imageFile=" + imageFile +
                ", isSelected=" + isSelected +
                ", imgPosition=" + imgPosition +
                ", selPosition=" + selPosition +
                '}';
    }
}
