/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.entity.IExpandable),
 * which is not served here: only the members this app calls.
 */
package com.chad.library.adapter.base.entity;

import java.util.List;

/** A row with child rows that BaseQuickAdapter.expand/collapse insert and remove. */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /** Depth of the row in its tree (0 for roots); implemented by each row class. */
    int getLevel();
}
