/*
 * The app's EventBus message app.event.PagedList<T> (written from its posters and
 * subscribers): an action name (read as action, eventName or getTag()), an int code (read as code or
 * type: the channel type, or the loop index), a row/loop position pair (pageIndex, pageCount) and the
 * items carried.
 */
package app.event;

import java.util.List;

public class PagedList<T> {

    public String action;
    public String eventName;
    public int code;
    public int type;
    public int pageIndex;
    public int pageCount;
    public List<T> items;

    public PagedList(String action, List<T> items) {
        this(action, 0, 0, 0, items);
    }

    public PagedList(String action, int code, List<T> items) {
        this(action, code, 0, 0, items);
    }

    public PagedList(String action, int code, int pageIndex, List<T> items) {
        this(action, code, pageIndex, 0, items);
    }

    public PagedList(String action, int code, int pageIndex, int pageCount, List<T> items) {
        this.action = action;
        this.eventName = action;
        this.code = code;
        this.type = code;
        this.pageIndex = pageIndex;
        this.pageCount = pageCount;
        this.items = items;
    }

    public String getTag() {
        return action;
    }
}
