/*
 * Integer request codes for camera capture, gallery selection, and file, video or audio uploads.
 */
package com.peltavio.utils;

public class RequestCodes {
    public static final int TAKE_IMAGE_USING_CAMERA = 100;
    public static int SELECT_IMAGE_FROM_GALLERY = 101;
    public static int UPLOAD_FILES= 102;
    public static int UPLOAD_VIDEO= 103;
    public static int UPLOAD_AUDIO= 104;
}
