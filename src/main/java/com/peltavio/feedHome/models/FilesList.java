package com.peltavio.feedHome.models;

import java.io.Serializable;

/**
 * A file attached to a post, a message or a submission: its name, extension and URL (or local
 * path), and for a submitted file its status ("active" or deleted), upload time and score.
 */
public class FilesList implements Serializable {
    private String fileName;
    private String fileExtension;
    private String fileUrl;
    private String status;
    private String fileCreated;
    private String score;

    public FilesList(String fileName, String fileExtension, String fileUrl) {
        this.fileName = fileName;
        this.fileExtension = fileExtension;
        this.fileUrl = fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getStatus() {
        return status;
    }

    /** "yyyy-MM-dd hh:mm:ss". */
    public String getFileCreated() {
        return fileCreated;
    }

    public String getScore() {
        return score;
    }
}
