/*
 * The app's EventBus message app.event.Record (written from how its posters and
 * subscribers use it): a code naming the event, an optional text payload (label), and two ints the
 * Bluetooth screens use for the tab/channel the reply belongs to (level) and a page size (size).
 */
package app.event;

public class Record {

    public String code;
    public String label;
    public int level;
    public int size;

    public Record(String code) {
        this.code = code;
    }

    public Record(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public Record(String code, String label, int level) {
        this.code = code;
        this.label = label;
        this.level = level;
    }

    public Record(String code, String label, int level, int size) {
        this.code = code;
        this.label = label;
        this.level = level;
        this.size = size;
    }

    public String getCode() {
        return code;
    }

    public int getLevel() {
        return level;
    }
}
