package com.calratro.iot.newsimplifywork.vo;

/**
 * One received debug log line: its time and content.
 */
public class RevLogVO {
    private String time;
    private String content;

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
