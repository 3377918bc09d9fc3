/*
 * The app's app.common.DividerItemDecoration (written from its callers; the kept
 * name of the app's divider decorations): a thin divider of a given thickness and colour after each
 * item of a RecyclerView. A colour of 0 leaves the gap transparent (spacing only).
 */
package app.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int size;
    private final boolean drawLast;
    private final Paint paint;

    public DividerItemDecoration(Context context, int orientation, int size, int color) {
        this(context, orientation, size, color, true);
    }

    /**
     * @param orientation LinearLayoutManager.VERTICAL or HORIZONTAL; used only when the list's layout
     *                    manager is not a LinearLayoutManager (callers pass 0 and 1 for the same kind of
     *                    vertical list, so a linear list's own orientation decides)
     * @param size        divider thickness in pixels
     * @param color       divider colour; 0 draws nothing and keeps the gap
     * @param drawLast    whether the last item also gets a divider after it
     */
    public DividerItemDecoration(Context context, int orientation, int size, int color, boolean drawLast) {
        this.orientation = orientation;
        this.size = Math.max(0, size);
        this.drawLast = drawLast;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(color);
        this.paint.setStyle(Paint.Style.FILL);
    }

    private boolean isVertical(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.VERTICAL;
        }
        return orientation == LinearLayoutManager.VERTICAL;
    }

    private boolean hasDivider(View child, RecyclerView parent, RecyclerView.State state) {
        if (drawLast) {
            return true;
        }
        int position = parent.getChildAdapterPosition(child);
        return position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (!hasDivider(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else if (isVertical(parent)) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (size == 0 || paint.getColor() == 0) {
            return;
        }
        boolean vertical = isVertical(parent);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (vertical) {
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
