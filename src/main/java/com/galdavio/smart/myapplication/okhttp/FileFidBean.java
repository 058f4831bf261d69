/*
 * Plain mutable holder for one download target; every field starts null until its setter is
 * called.
 */
package com.galdavio.smart.myapplication.okhttp;

/**
 * A file to download: its address, the folder to put it in and the name to give it.
 */
public class FileFidBean {
    /**
     * Kept as text; no check is made that it is a valid address.
     */
    private String url;
    private String filePath;
    private String fileName;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
