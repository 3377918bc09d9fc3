/*
 * The app's EventBus message app.event.Tag (written from its posters and
 * subscribers): an event name with two ints; the adapters post the loop index as width and the
 * row position as height.
 */
package app.event;

public class Tag {

    public String name;
    private final int width;
    private final int height;

    public Tag(String name, int width, int height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
