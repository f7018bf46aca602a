package com.bravario.album;

import java.util.List;

/**
 * What the album screen shows: the folders, the all-images folder first.
 */
public class AlbumViewData {

    private List<AlbumFolderInfo> albumFolderInfoList;

    public List<AlbumFolderInfo> getAlbumFolderInfoList() {
        return albumFolderInfoList;
    }

    public void setAlbumFolderInfoList(List<AlbumFolderInfo> albumFolderInfoList) {
        this.albumFolderInfoList = albumFolderInfoList;
    }
}
