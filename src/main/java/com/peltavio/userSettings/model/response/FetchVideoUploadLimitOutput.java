/*
 * Holds a video upload size limit with an ok flag and a status code. Unlike the other response
 * classes, its fields carry no Gson annotations.
 */
package com.peltavio.userSettings.model.response;

public class FetchVideoUploadLimitOutput {
    private double videoUploadSize;
    /**
     * Primitive, so it reads false until set.
     */
    private boolean isOk;
    private int status;

    public boolean isOk() {
        return isOk;
    }

    public void setOk(boolean ok) {
        isOk = ok;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getVideoUploadSize() {
        return videoUploadSize;
    }

    public void setVideoUploadSize(double videoUploadSize) {
        this.videoUploadSize = videoUploadSize;
    }
}
