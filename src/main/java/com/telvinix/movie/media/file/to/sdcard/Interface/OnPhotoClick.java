/*
 * One callback handing the listener the tapped image's path and file name.
 */
package com.telvinix.movie.media.file.to.sdcard.Interface;

/**
 * Tells the image list's host that an image was tapped while nothing is selected.
 */
public interface OnPhotoClick {
    void PhotoClick(String img_path, String img_name);
}
