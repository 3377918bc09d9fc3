package com.calratro.iot.newsimplifywork.vo;

/**
 * One row of a match-code table: its position id, the device's only number (onlyNo), its state
 * ("0" online) and code factor, plus the screen flags same (scanned code equals the stored one)
 * and edited.
 */
public class MathCodeVO {
    private String id;
    private String onlyNo;
    private String state;
    private String codefactor;
    private boolean same;
    private boolean edited;

    public MathCodeVO() {
    }

    public MathCodeVO(String id, String onlyNo) {
        this.id = id;
        this.onlyNo = onlyNo;
    }

    public String getId() {
        return id;
    }

    public String getOnlyNo() {
        return onlyNo;
    }

    public String getState() {
        return state;
    }

    public String getCodefactor() {
        return codefactor;
    }

    public boolean isSame() {
        return same;
    }

    public boolean isEdited() {
        return edited;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOnlyNo(String onlyNo) {
        this.onlyNo = onlyNo;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCodefactor(String codefactor) {
        this.codefactor = codefactor;
    }

    public void setSame(boolean same) {
        this.same = same;
    }

    public void setEdited(boolean edited) {
        this.edited = edited;
    }
}
