package com.calratro.iot.newsimplifywork.vo;

/**
 * One entry of a pop-up menu (PopMenu / PopMenuAdapter): an id, the shown name and
 * whether it is the selected entry.
 */
public class PopMenuVO {
    private String id;
    private String name;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
