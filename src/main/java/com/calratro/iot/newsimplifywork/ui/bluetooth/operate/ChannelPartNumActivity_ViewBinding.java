/*
 * Connects ChannelPartNumActivity's fields to its layout. Debounced clicks on the channel
 * drop-down icon, the write button and the read button go to onViewClicked(View), which switches
 * on the view id. The three clickable views are kept so unbind can remove their listeners after
 * nulling the activity's fields.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class ChannelPartNumActivity_ViewBinding implements Unbinder {

    private ChannelPartNumActivity target;

    private View view2131296840;

    private View view2131296457;

    private View view2131296440;

    @UiThread
    public ChannelPartNumActivity_ViewBinding(ChannelPartNumActivity target) {
        // The decor view makes the whole window the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChannelPartNumActivity_ViewBinding(final ChannelPartNumActivity target, View source) {
        this.target = target;

        View view;
        target.etChannel = Utils.findRequiredViewAsType(source, R.id.etChannel, "field 'etChannel'", EditText.class);
        // The drop-down icon is both a field and a click source, so it is found once, cast to
        // ImageView with a check, and then given a listener.
        view = Utils.findRequiredView(source, R.id.ivChannelDownList, "field 'ivChannelDownList' and method 'onViewClicked'");
        target.ivChannelDownList = Utils.castView(view, R.id.ivChannelDownList, "field 'ivChannelDownList'", ImageView.class);
        view2131296840 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Each listener passes the clicked view so the activity's switch can pick the
                // action by id.
                target.onViewClicked(clickedView);
            }
        });
        target.etValue = Utils.findRequiredViewAsType(source, R.id.etValue, "field 'etValue'", EditText.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        // btnWrite and btnRead are not stored on the activity; only this binding holds them, for
        // unbind.
        view = Utils.findRequiredView(source, R.id.btnWrite, "method 'onViewClicked'");
        view2131296457 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnRead, "method 'onViewClicked'");
        view2131296440 = view;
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
        ChannelPartNumActivity target = this.target;
        // The cleared target marks the binding as released, so a second unbind throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etChannel = null;
        target.ivChannelDownList = null;
        target.etValue = null;
        target.tvTitle = null;

        // Listeners are removed so the views no longer hold references back to the activity.
        view2131296840.setOnClickListener(null);
        view2131296840 = null;
        view2131296457.setOnClickListener(null);
        view2131296457 = null;
        view2131296440.setOnClickListener(null);
        view2131296440 = null;
    }
}
