/*
 * Binds the eight TextView fields of TerminalInfoActivity to their layout views by id, and clears
 * them again in unbind. Create it only after the activity's content view is set, and call unbind
 * once before the activity is discarded.
 */
package com.calratro.iot.newsimplifywork.ui.newdebug;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class TerminalInfoActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity only until unbind runs; a null value here marks the binding as cleared,
     * and the check in unbind relies on that.
     */
    private TerminalInfoActivity target;

    @UiThread
    public TerminalInfoActivity_ViewBinding(TerminalInfoActivity target) {
        // Searches the whole window from its decor view, so the layout must already be inflated
        // into the activity, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TerminalInfoActivity_ViewBinding(TerminalInfoActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not a TextView; the quoted text
        // names the field in that error.
        target.tvMn = Utils.findRequiredViewAsType(source, R.id.tvMn, "field 'tvMn'", TextView.class);
        target.tvModel = Utils.findRequiredViewAsType(source, R.id.tvModel, "field 'tvModel'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
        target.tvLu = Utils.findRequiredViewAsType(source, R.id.tvLu, "field 'tvLu'", TextView.class);
        target.tvZu = Utils.findRequiredViewAsType(source, R.id.tvZu, "field 'tvZu'", TextView.class);
        target.tvNet = Utils.findRequiredViewAsType(source, R.id.tvNet, "field 'tvNet'", TextView.class);
        target.tvZhong = Utils.findRequiredViewAsType(source, R.id.tvZhong, "field 'tvZhong'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TerminalInfoActivity target = this.target;
        // A second call fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be released even while the activity object lives on.
        target.tvMn = null;
        target.tvModel = null;
        target.tvNum = null;
        target.tvLu = null;
        target.tvZu = null;
        target.tvNet = null;
        target.tvZhong = null;
        target.tvTime = null;
    }
}
