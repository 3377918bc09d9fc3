/*
 * Wires the activity's views after layout: it finds recycleView and btn under the given root,
 * stores the RecyclerView in the activity field, and sends button clicks through a debouncing
 * listener to onViewClicked; unbind undoes both and can run only once.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AgreementErrorActivity_ViewBinding implements Unbinder {
    private AgreementErrorActivity target;

    private View viewBtn;

    @UiThread
    public AgreementErrorActivity_ViewBinding(AgreementErrorActivity target) {
        // Uses the window's decor view as the root for the view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgreementErrorActivity_ViewBinding(final AgreementErrorActivity target, View source) {
        this.target = target;

        View view;
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
        viewBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AgreementErrorActivity target = this.target;
        // A second unbind throws because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleView = null;

        // Removing the listener drops the view's reference to the activity.
        viewBtn.setOnClickListener(null);
        viewBtn = null;
    }
}
