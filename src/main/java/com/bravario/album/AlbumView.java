/*
 * View callbacks: one takes fresh AlbumViewData, the other a folder to switch to.
 */
package com.bravario.album;

public interface AlbumView {
    void refreshAlbumData(AlbumViewData viewData);

    void switchAlbumFolder(AlbumFolderInfo albumFolderInfo);

}
