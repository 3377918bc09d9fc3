/*
 * Holds the progress record of one download thread: its id, the URL it downloads, the start and
 * end positions of its range, and how far it has finished; ThreadDAO stores and returns these
 * records.
 */
package com.android.third.downloader.model;

public class ThreadInfo {
    private int id;
    private String url;
    private int startPos;
    private int endPos;
    private int finished;

    /**
     * Leaves every number at zero and url null, for filling in later through the setters.
     */
    public ThreadInfo() {
        super();
    }

    /**
     * Positions and progress are int, so values beyond Integer.MAX_VALUE cannot be held.
     */
    public ThreadInfo(int id, String url, int startPos, int endPos, int finished) {
        this.id = id;
        this.url = url;
        this.startPos = startPos;
        this.endPos = endPos;
        this.finished = finished;
    }


    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public int getStartPos() {
        return startPos;
    }

    public void setEndPos(int endPos) {
        this.endPos = endPos;
    }

    public int getEndPos() {
        return endPos;
    }

    /**
     * The value is stored as given; nothing here checks it against the span from startPos to
     * endPos.
     */
    public void setFinished(int finished) {
        this.finished = finished;
    }

    public int getFinished() {
        return finished;
    }
}
