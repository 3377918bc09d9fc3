/*
 * Binds the activity's views and click handlers in ButterKnife's generated form. The constructor
 * finds each bound view under the source view, assigns it to the activity's public field, and
 * routes clicks on the four clickable views to onViewClicked. unbind reverses this by nulling the
 * fields and detaching the listeners, and it may run only once.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

/**
 * 传输间隔
 */
public class TransmissionIntervalActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind sees null and throws.
     */
    private TransmissionIntervalActivity target;

    /**
     * The four clickable views are kept so that unbind can remove their listeners after the
     * target's fields are cleared.
     */
    private View channelDownListView;
    private View writeView;
    private View valueGbView;
    private View readView;

    @UiThread
    public TransmissionIntervalActivity_ViewBinding(TransmissionIntervalActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TransmissionIntervalActivity_ViewBinding(final TransmissionIntervalActivity target, View source) {
        this.target = target;

        View view;
        // The findRequiredView helpers fail with the quoted description when the id is absent or
        // the view has the wrong type.
        target.etChannel = Utils.findRequiredViewAsType(source, R.id.etChannel, "field 'etChannel'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ivChannelDownList, "field 'ivChannelDownList' and method 'onViewClicked'");
        target.ivChannelDownList = Utils.castView(view, R.id.ivChannelDownList, "field 'ivChannelDownList'", ImageView.class);
        channelDownListView = view;
        // ButterKnife's debouncing listener ignores a click that follows another before clicks are
        // re-enabled on the main thread, so a rapid double tap on Write or Read calls
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvValueGb, "field 'tvValueGb' and method 'onViewClicked'");
        target.tvValueGb = Utils.castView(view, R.id.tvValueGb, "field 'tvValueGb'", TextView.class);
        valueGbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.etValueNoGb = Utils.findRequiredViewAsType(source, R.id.etValueNoGb, "field 'etValueNoGb'", EditText.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnWrite, "field 'btnWrite' and method 'onViewClicked'");
        target.btnWrite = Utils.castView(view, R.id.btnWrite, "field 'btnWrite'", Button.class);
        writeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnRead, "field 'btnRead' and method 'onViewClicked'");
        target.btnRead = Utils.castView(view, R.id.btnRead, "field 'btnRead'", Button.class);
        readView = view;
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
        // Copies the target to a local and then clears the field, so the binding cannot be reused
        // even if a later step throws.
        TransmissionIntervalActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etChannel = null;
        target.ivChannelDownList = null;
        target.tvValueGb = null;
        target.etValueNoGb = null;
        target.tvTitle = null;
        target.btnWrite = null;
        target.btnRead = null;

        // Listeners are detached only after the fields are nulled; the saved view references make
        // this possible.
        channelDownListView.setOnClickListener(null);
        channelDownListView = null;
        valueGbView.setOnClickListener(null);
        valueGbView = null;
        writeView.setOnClickListener(null);
        writeView = null;
        readView.setOnClickListener(null);
        readView = null;

    }
}
