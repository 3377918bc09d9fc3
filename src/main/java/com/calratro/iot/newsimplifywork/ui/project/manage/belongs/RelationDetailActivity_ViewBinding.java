/*
 * Connects RelationDetailActivity's four view fields to views found under a root view, and wires
 * the tvPrepRelation view so a click calls the activity's onViewClicked. Every lookup is required,
 * so the layout must already contain each id when the constructor runs. unbind reverses this
 * exactly once by clearing the fields and the listener, and a second call throws.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.belongs;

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

public class RelationDetailActivity_ViewBinding implements Unbinder {
    private RelationDetailActivity target;
    /**
     * Kept so unbind can detach the listener from the same view that received it.
     */
    private View prepRelationView;

    @UiThread
    public RelationDetailActivity_ViewBinding(RelationDetailActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RelationDetailActivity_ViewBinding(final RelationDetailActivity target, View source) {
        this.target = target;
        target.etRelationName = Utils.findRequiredViewAsType(source, R.id.etRelationName, "field 'etRelationName'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.tvPrepRelation, "field 'tvPrepRelation' and method 'onViewClicked'");
        target.tvPrepRelation = Utils.castView(view, R.id.tvPrepRelation, "field 'tvPrepRelation'", TextView.class);
        this.prepRelationView = view;
        // The debouncing listener filters rapid repeated clicks before doClick reaches the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked();
            }
        });
        target.tvImage = Utils.findRequiredViewAsType(source, R.id.tvImage, "field 'tvImage'", ImageView.class);
        target.etRelationSortNo = Utils.findRequiredViewAsType(source, R.id.etRelationSortNo, "field 'etRelationSortNo'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RelationDetailActivity target = this.target;
        // A null target means unbind already ran, so a repeat call fails at once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.etRelationName = null;
        target.tvPrepRelation = null;
        target.tvImage = null;
        target.etRelationSortNo = null;
        this.prepRelationView.setOnClickListener(null);
        this.prepRelationView = null;
    }
}
