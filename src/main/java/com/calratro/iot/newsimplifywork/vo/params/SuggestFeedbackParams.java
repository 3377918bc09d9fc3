/*
 * Holds a feedback submission and builds its attachment path list. addFilePath turns each file
 * name into a full path and appends it to filePath, comma-separated, so calling it once per file
 * accumulates the list, while setFilePath replaces the whole list.
 */
package com.calratro.iot.newsimplifywork.vo.params;

import java.io.File;
import java.util.Locale;

/**
 * 意见反馈对象
 */
public class SuggestFeedbackParams extends BaseParams {
    /**
     * 意见
     */
    private String advise;
    /**
     * appId
     */
    private String appCode;
    /**
     * 组织机构id
     */
    private String depId;
    /**
     * 反馈类型
     */
    private String feedbackType;
    /**
     * 附件
     */
    private String file;
    /**
     * 文件路径，多个以逗号分隔
     */
    private String filePath;
    /**
     * 意见反馈编号
     */
    private String state;
    /**
     * 用户id
     */
    private String userId;

    /**
     * 拼接文件路径并追加到已有路径之后
     *
     * @param fileName 文件名，为null时不拼接
     */
    public void addFilePath(String fileName) {
        // A null name leaves filePath unchanged, so callers may pass optional names without
        // checking.
        if (fileName == null) {
            return;
        }
        String pathFormat = "app/ownerDepApp/%s";
        String head = "http://file-storage.example";
        // head, File.separator and the formatted pattern are joined: for "a.png" the result is
        // head + File.separator + "app/ownerDepApp/a.png", where File.separator is "/" on
        // Unix-like hosts.
        String path = head + File.separator + String.format(Locale.CHINA, pathFormat, fileName);
        // On the first call filePath is null and the path stands alone; a later call with "b.png"
        // gives the earlier path, a comma, then the new one.
        if (this.filePath != null) {
            path = this.filePath + "," + path;
        }
        this.filePath = path;
    }

    public String getAdvise() {
        return advise;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getDepId() {
        return depId;
    }

    public String getFeedbackType() {
        return feedbackType;
    }

    public String getFile() {
        return file;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getState() {
        return state;
    }

    public String getUserId() {
        return userId;
    }

    public void setAdvise(String advise) {
        this.advise = advise;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
