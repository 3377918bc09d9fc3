/*
 * Connects SetValueTerminalActivity's view fields and click handling to its layout. The
 * constructor looks up each view by id, stores it in the activity field, and for the four
 * clickable views attaches a debounced listener that forwards to onViewClicked. unbind reverses
 * this by clearing the fields and removing the listeners. It can run only once, and a second call
 * throws.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SetValueTerminalActivity_ViewBinding implements Unbinder {
    /**
     * This is set to null by unbind, which is how a repeated unbind is detected.
     */
    private SetValueTerminalActivity target;

    private View btnGetView;
    private View btnSaveView;
    private View ivChannelDownListView;
    private View ivDevNoDownListView;

    @UiThread
    public SetValueTerminalActivity_ViewBinding(SetValueTerminalActivity target) {
        // Views are looked up under the window's decor view, so the layout must already be set.
        // Otherwise the required-view lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetValueTerminalActivity_ViewBinding(final SetValueTerminalActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted text is used in that error message.
        target.llOnlyId = Utils.findRequiredViewAsType(source, R.id.llOnlyId, "field 'llOnlyId'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btnGet, "field 'btnGet' and method 'onViewClicked'");
        target.btnGet = Utils.castView(view, R.id.btnGet, "field 'btnGet'", Button.class);
        // Kept so unbind() can remove this listener later.
        btnGetView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
        // main-loop post, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
        btnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // These three views have no click handling, so no view reference is kept for them.
        target.etChannel = Utils.findRequiredViewAsType(source, R.id.etChannel, "field 'etChannel'", EditText.class);
        target.etDevNo = Utils.findRequiredViewAsType(source, R.id.etDevNo, "field 'etDevNo'", EditText.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ivChannelDownList, "field 'ivChannelDownList' and method 'onViewClicked'");
        target.ivChannelDownList = Utils.castView(view, R.id.ivChannelDownList, "field 'ivChannelDownList'", ImageView.class);
        ivChannelDownListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivDevNoDownList, "field 'ivDevNoDownList' and method 'onViewClicked'");
        target.ivDevNoDownList = Utils.castView(view, R.id.ivDevNoDownList, "field 'ivDevNoDownList'", ImageView.class);
        ivDevNoDownListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetValueTerminalActivity target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so even a partly failed unbind cannot run twice.
        this.target = null;

        target.llOnlyId = null;

        target.btnGet = null;
        target.btnSave = null;

        target.etChannel = null;
        target.etDevNo = null;
        target.recycleView = null;
        target.ivChannelDownList = null;
        target.ivDevNoDownList = null;

        // Removing the listeners drops their references to the activity, so the views no longer
        // keep it reachable.
        btnGetView.setOnClickListener(null);
        btnGetView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
        ivChannelDownListView.setOnClickListener(null);
        ivChannelDownListView = null;
        ivDevNoDownListView.setOnClickListener(null);
        ivDevNoDownListView = null;
    }
}
