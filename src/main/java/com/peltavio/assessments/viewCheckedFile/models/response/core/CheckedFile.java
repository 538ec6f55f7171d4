/*
 * Bean pairing a file URL string with a double score.
 */
package com.peltavio.assessments.viewCheckedFile.models.response.core;

public class CheckedFile {

    private String checkedFileUrl;

    public String getCheckedFileUrl() {
        return checkedFileUrl;
    }

    public void setCheckedFileUrl(String checkedFileUrl) {
        this.checkedFileUrl = checkedFileUrl;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    /**
     * Defaults to 0.0 when never set, so an unset score reads the same as a real zero.
     */
    private double score;
}
