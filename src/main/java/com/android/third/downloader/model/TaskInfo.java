/*
 * Carries the settings of one download task: source URL, save directory, file name, thread count
 * and the OnDownload listener to notify. The URL and listener are fixed at construction, while
 * save path, file name and thread count have setters.
 */
package com.android.third.downloader.model;

import com.android.third.downloader.dowload.OnDownload;

public class TaskInfo {
    private String url;          //用于下载的地址
    private String savePath;        //文件保存路径
    private int threadCount;        //线程数量
    private OnDownload listener;    //对应的任务下载监听接口

    private String fileName;

    private String tag = "TaskInfo";

    /**
     * The argument order puts the file name before the thread count, unlike the field
     * declarations, so positional calls must follow this order.
     */
    public TaskInfo(String url, String savePath, String fileName,int threadCount, OnDownload listener) {
        this.url = url;
        this.savePath = savePath;
        this.fileName = fileName;
        this.threadCount = threadCount;
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }


    /**
     * No range check is made, so zero or a negative count is stored as given.
     */
    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public OnDownload getListener() {
        return listener;
    }

    public String getFileName() {
        return fileName;
    }

    public int getThreadCount() {
        return threadCount;
    }


}
