/*
 * Drives text selection and cursor editing. A selection is started and then updated with start and
 * end rectangles, offsets and a handle id, cursor and handle moves are reported back as
 * rectangles, and text is inserted with a composing string and a cursor position.
 */
package app.webview.api;

import android.graphics.Rect;

public interface TextSelectionHandler {
    /**
     * Handle ids are shorts, matching the short handle parameter of startSelection and
     * updateSelection, and HANDLE_NONE is -1.
     */
    public static final short HANDLE_LEFT = 0;
    public static final short HANDLE_NONE = -1;
    public static final short HANDLE_RIGHT = 1;
    /**
     * Mode values cover 0 to 4 with MODE_IDLE at 0; unlike the short handle ids, they are ints.
     */
    public static final int MODE_CURSOR = 2;
    public static final int MODE_IDLE = 0;
    public static final int MODE_INSERT = 3;
    public static final int MODE_OVERWRITE = 4;
    public static final int MODE_SELECT = 1;

    void clearSelection();

    void hideSelectionHandles();

    void insertText(String text, String composing, int cursorPosition);

    void moveCursor(int x, int y);

    void onCursorMoved(Rect cursorRect, Rect visibleRect);

    void onHandleMoved(Rect handleRect, boolean isStart);

    void setSelectedText(String text, boolean editable);

    void startSelection(Rect startRect, Rect endRect, int startOffset, int endOffset, short handle);

    void updateSelection(Rect startRect, Rect endRect, int startOffset, int endOffset, short handle);

    String getText();
}
