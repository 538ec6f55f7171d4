/*
 * Describes one attached file by its URL and its height and width, all kept as strings.
 */
package com.peltavio.messages.models;

public class FileDetail {

    private String fileUrl, height, width;

    public FileDetail(String fileUrl, String height, String width) {
        this.fileUrl = fileUrl;
        this.height = height;
        this.width = width;
    }
}
