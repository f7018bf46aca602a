/*
 * Keeps album state in static fields shared by every caller: the images the user has picked and
 * one article draft model. Pickers add, locate and remove selections by comparing image files.
 * addImageInfoList turns chosen images into detail entries, saving a re-encoded copy of each
 * bitmap. clearPublishOrEditArticleModel resets the draft between uses.
 */
package com.bravario.album;

import android.graphics.Bitmap;

import com.ixnefen.app.utils.ImageUtils;
import com.ixnefen.app.utils.log.UtanLogcat;

import java.util.ArrayList;
import java.util.List;

public class AlbumHelper {
    public static List<ImageInfo> mSelectedImageInfosList = new ArrayList<>();//用来记录已选的照片file

    public static PublishOrEditArticleModel publishOrEditArticleModel = new PublishOrEditArticleModel();

    /**
     * For each image, records its path as imgUrl with type "local", loads the bitmap from that
     * path, saves it under the bare file name and stores the returned path as imgSaveUrl. For
     * example, "/sdcard/DCIM/a.jpg" is saved as "a.jpg", and a path with no "/" is used whole
     * because lastIndexOf gives -1. Entries are appended, so a repeated call adds the same images
     * again.
     */
    public static void addImageInfoList(List<ImageInfo> imageInfoList){
        for (ImageInfo info : imageInfoList){
            UtanLogcat.i("fileurl-->",info.getImageFile() + "");
            ImageInfoDetailModel imageInfoDetailModel = new ImageInfoDetailModel();
            imageInfoDetailModel.setImgDescription("");
            imageInfoDetailModel.setImgUrl(info.getImageFile()  + "");
            imageInfoDetailModel.setImgUrlType("local");
            String fileUrlString = info.getImageFile()  + "";
            Bitmap compressBmp =  ImageUtils.getBitmapWithPath(fileUrlString);
            fileUrlString = fileUrlString.substring(fileUrlString.lastIndexOf("/") + 1);
            String savedUrl = ImageUtils.saveBitmap(compressBmp,fileUrlString,false);
            imageInfoDetailModel.setImgSaveUrl(savedUrl);
            UtanLogcat.i("saveurl-->",savedUrl + "--" +imageInfoDetailModel.toString());
            publishOrEditArticleModel.getImageInfoDetailModelList().add(imageInfoDetailModel);
        }
    }


    /**
     * Gives the draft id 0, an empty title and intro, and a new empty image list for
     * addImageInfoList to append to.
     */
    public static void clearPublishOrEditArticleModel(){
        publishOrEditArticleModel.setId(0);
        publishOrEditArticleModel.setTitle("");
        publishOrEditArticleModel.setIntro("");
        publishOrEditArticleModel.setImageInfoDetailModelList(new ArrayList<ImageInfoDetailModel>());
    }

    /**
     * Appends only if no selected entry has an equal file. Selected flags are ignored here, unlike
     * ImageInfo.equals. A null argument does nothing.
     */
    public static void addImageInfo(ImageInfo imageInfo){

        if(imageInfo != null){
            boolean isContain = false;
            for (ImageInfo info : AlbumHelper.mSelectedImageInfosList) {
                //存在这样的img
                if (info.getImageFile().equals(imageInfo.getImageFile())){
                    isContain = true;
                    break;
                }
            }
            if (!isContain){
                AlbumHelper.mSelectedImageInfosList.add(imageInfo);
            }
        }
    }
    /**
     * Counts entries up to the first file match, giving a 1-based place: with selections [a, b,
     * c], b gives 2. A null argument gives 0, and a file not in the list gives the list size.
     */
    public static int checkPosition(ImageInfo imageInfo){
        int positon = 0;

        if(imageInfo != null){

            for (ImageInfo info : AlbumHelper.mSelectedImageInfosList) {
                //存在这样的img
                positon++;
                if (info.getImageFile().equals(imageInfo.getImageFile())){

                    break;
                }
            }
            return positon;
        }
        return 0;
    }

    /**
     * Renumbers selPosition first: entries above position move down one, and the entry at position
     * is set to 0 and deselected, so 1, 2, 3 with position 2 become 1, 0, 2. It then removes
     * entries whose file matches the argument.
     */
    public static void deleteImageInfo(ImageInfo imageInfo , int position){

        if(imageInfo != null && AlbumHelper.mSelectedImageInfosList.size() > 0){

            for (ImageInfo info : AlbumHelper.mSelectedImageInfosList){
                UtanLogcat.i("imageInfo--position-->",info.getSelPosition()+"");
                if (info.getSelPosition() > position){
                    info.setSelPosition(info.getSelPosition() - 1);
                } else if(info.getSelPosition() == position){
                    info.setSelPosition(0);
                    info.setIsSelected(false);
                }
            }

            List<ImageInfo> selImgList = AlbumHelper.mSelectedImageInfosList;
            for (int i = 0; i < selImgList.size(); i++){
                ImageInfo info = selImgList.get(i);
                if (info.getImageFile().equals(imageInfo.getImageFile())){
                    AlbumHelper.mSelectedImageInfosList.remove(i);
                }
            }
        }
    }
}
