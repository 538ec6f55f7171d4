/*
 * Holds the answer to whether editing another teacher's post is allowed, along with a success flag
 * and a numeric status, each written through its own setter.
 */
package com.peltavio.feedEdit.models.response;

public class CanEditOtherTeachersPostOutput {

    private boolean canEditOtherTeachersPost;
    private boolean isOk;
    private int status;

    public CanEditOtherTeachersPostOutput() {

    }

    public boolean isOk() {
        return isOk;
    }

    public void setOk(boolean ok) {
        this.isOk = ok;
    }

    /**
     * Uses a fetch prefix instead of is or get, so unlike the other accessors it does not follow
     * JavaBeans getter naming.
     */
    public boolean fetchCanEditOtherTeachersPost() {
        return canEditOtherTeachersPost;
    }

    public void setCanEditOtherTeachersPost(boolean canEditOtherTeachersPost) {
        this.canEditOtherTeachersPost = canEditOtherTeachersPost;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
