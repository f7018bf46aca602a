package com.bravario.album;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Image files found by a scan, newest first: all of them, and the same files by folder in the
 * order the folders were first met.
 */
public class ImageScanResult {

    private final List<File> allImageList = new ArrayList<>();

    private final Map<File, List<File>> albumImageListMap = new LinkedHashMap<>();

    public void addImage(File imageFile) {
        allImageList.add(imageFile);
        File folder = imageFile.getParentFile();
        List<File> folderImages = albumImageListMap.get(folder);
        if (folderImages == null) {
            folderImages = new ArrayList<>();
            albumImageListMap.put(folder, folderImages);
        }
        folderImages.add(imageFile);
    }

    public List<File> getAllImageList() {
        return allImageList;
    }

    public Map<File, List<File>> getAlbumImageListMap() {
        return albumImageListMap;
    }
}
