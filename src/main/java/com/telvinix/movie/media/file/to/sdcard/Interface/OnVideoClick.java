/*
 * Carries no arguments, so a listener reads the tapped video from AppHelper.
 */
package com.telvinix.movie.media.file.to.sdcard.Interface;

/**
 * Tells the video list's host that a video was tapped while nothing is selected; the path and name
 * are already in AppHelper.
 */
public interface OnVideoClick {
    void VideoClick();
}
