/*
 * Binds BaseSetActivity's public EditText and TextView fields to their layout views with type
 * checks and routes debounced clicks on the send button to onViewClicked(). On unbind it clears
 * those fields and the button listener.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class BaseSetActivity_ViewBinding implements Unbinder {

    private BaseSetActivity target;

    private View view2131296448;

    @UiThread
    public BaseSetActivity_ViewBinding(BaseSetActivity target) {
        // Searches the whole window, starting from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseSetActivity_ViewBinding(final BaseSetActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with the quoted field description if the id is missing or the view is
        // not of the given class, so the activity's fields are non-null once this constructor
        // returns.
        target.etChannel = Utils.findRequiredViewAsType(source, R.id.etChannel, "field 'etChannel'", EditText.class);
        target.etDevNo = Utils.findRequiredViewAsType(source, R.id.etDevNo, "field 'etDevNo'", EditText.class);
        target.etControlNo = Utils.findRequiredViewAsType(source, R.id.etControlNo, "field 'etControlNo'", EditText.class);
        target.etValue = Utils.findRequiredViewAsType(source, R.id.etValue, "field 'etValue'", EditText.class);
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tvResult, "field 'tvResult'", TextView.class);
        target.tvControlNoTitle = Utils.findRequiredViewAsType(source, R.id.tvControlNoTitle, "field 'tvControlNoTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnSend, "method 'onViewClicked'");
        view2131296448 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The handler takes no argument because btnSend is the only clicked view bound
                // here.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The activity is copied to a local before the field is cleared so its bound fields can
        // still be nulled; a second unbind throws.
        BaseSetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etChannel = null;
        target.etDevNo = null;
        target.etControlNo = null;
        target.etValue = null;
        target.tvResult = null;
        target.tvControlNoTitle = null;

        view2131296448.setOnClickListener(null);
        view2131296448 = null;
    }
}
