/*
 * Connects the add-risk-point screen to its layout. Nine views, eight text views and the confirm
 * button, are found by id, assigned to the activity and given debounced click listeners. All of
 * those listeners call the activity's one onViewClicked, so that method has to branch on the
 * clicked view's id. Four more views are only assigned: the name input, the type title, the
 * separator image and the fire-proof-sign row. The nine clickable views are also held here so
 * unbind can remove their listeners after nulling the activity's fields. unbind works once per
 * binding.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.risk;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

/**
 * 风险点新增
 */
public class AddRiskPointActivity_ViewBinding implements Unbinder {
    /**
     * Bound activity; it is null after unbind, which makes a repeat call throw.
     */
    private AddRiskPointActivity target;

    /**
     * One entry per view with a click listener. They are kept because unbind must clear those
     * listeners after it has already nulled the activity fields.
     */
    private View tvAreaView;
    private View tvTypeView;
    private View tvDepartmentView;
    private View tvPossibilityView;
    private View tvSeverityView;
    private View tvRiskLevelView;
    private View tvControlLevelView;
    private View tvFireProofSignView;
    private View btnOkView;

    /**
     * Uses the window's decor view as the search root, so it must run after the activity's content
     * view is set.
     */
    @UiThread
    public AddRiskPointActivity_ViewBinding(AddRiskPointActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any id missing from source, or bound to a view of another type, throws IllegalStateException
     * here with the quoted description naming the field or method. Layout edits that remove or
     * retype these views fail at bind time.
     */
    @UiThread
    public AddRiskPointActivity_ViewBinding(final AddRiskPointActivity target, View source) {
        this.target = target;

        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
        // For each clickable view, the shared local is looked up once, cast into the activity
        // field, remembered for unbind, then given a listener, in that order.
        View view = Utils.findRequiredView(source, R.id.tvArea, "field 'tvArea' and method 'onViewClicked'");
        target.tvArea = Utils.castView(view, R.id.tvArea, "field 'tvArea'", TextView.class);
        tvAreaView = view;
        // The debouncing listener ignores clicks until the main thread runs the re-enable posted
        // by the previous debounced click. Rapid taps, even across different views, reach
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvType, "field 'tvType' and method 'onViewClicked'");
        target.tvType = Utils.castView(view, R.id.tvType, "field 'tvType'", TextView.class);
        tvTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvDepartment, "field 'tvDepartment' and method 'onViewClicked'");
        target.tvDepartment = Utils.castView(view, R.id.tvDepartment, "field 'tvDepartment'", TextView.class);
        tvDepartmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPossibility, "field 'tvPossibility' and method 'onViewClicked'");
        target.tvPossibility = Utils.castView(view, R.id.tvPossibility, "field 'tvPossibility'", TextView.class);
        tvPossibilityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSeverity, "field 'tvSeverity' and method 'onViewClicked'");
        target.tvSeverity = Utils.castView(view, R.id.tvSeverity, "field 'tvSeverity'", TextView.class);
        tvSeverityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvRiskLevel, "field 'tvRiskLevel' and method 'onViewClicked'");
        target.tvRiskLevel = Utils.castView(view, R.id.tvRiskLevel, "field 'tvRiskLevel'", TextView.class);
        tvRiskLevelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvControlLevel, "field 'tvControlLevel' and method 'onViewClicked'");
        target.tvControlLevel = Utils.castView(view, R.id.tvControlLevel, "field 'tvControlLevel'", TextView.class);
        tvControlLevelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvFireProofSign, "field 'tvFireProofSign' and method 'onViewClicked'");
        target.tvFireProofSign = Utils.castView(view, R.id.tvFireProofSign, "field 'tvFireProofSign'", TextView.class);
        tvFireProofSignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // These three views are only assigned and get no listener, so unbind only needs to null
        // them.
        target.tvTypeTitle = Utils.findRequiredViewAsType(source, R.id.tvTypeTitle, "field 'tvTypeTitle'", TextView.class);
        target.ivSepLineSign = Utils.findRequiredViewAsType(source, R.id.ivSepLineSign, "field 'ivSepLineSign'", ImageView.class);
        target.llFireProofSign = Utils.findRequiredViewAsType(source, R.id.llFireProofSign, "field 'llFireProofSign'", LinearLayout.class);
        // The confirm button is both assigned to the activity field btnOk and bound to
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onViewClicked'");
        target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", Button.class);
        btnOkView = view;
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
        AddRiskPointActivity target = this.target;
        // Guards against a double unbind: the first call clears target, so a second one throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this block the activity's bound fields are null, so activity code running after
        // unbind must not touch them.
        target.etName = null;
        target.tvArea = null;
        target.tvType = null;
        target.tvDepartment = null;
        target.tvPossibility = null;
        target.tvSeverity = null;
        target.tvRiskLevel = null;
        target.tvControlLevel = null;
        target.tvFireProofSign = null;
        target.tvTypeTitle = null;
        target.ivSepLineSign = null;
        target.llFireProofSign = null;
        target.btnOk = null;

        // Each listener is cleared before its reference is dropped, so the views stop holding
        // listeners that capture the activity.
        tvAreaView.setOnClickListener(null);
        tvAreaView = null;
        tvTypeView.setOnClickListener(null);
        tvTypeView = null;
        tvDepartmentView.setOnClickListener(null);
        tvDepartmentView = null;
        tvPossibilityView.setOnClickListener(null);
        tvPossibilityView = null;
        tvSeverityView.setOnClickListener(null);
        tvSeverityView = null;
        tvRiskLevelView.setOnClickListener(null);
        tvRiskLevelView = null;
        tvControlLevelView.setOnClickListener(null);
        tvControlLevelView = null;
        tvFireProofSignView.setOnClickListener(null);
        tvFireProofSignView = null;
        btnOkView.setOnClickListener(null);
        btnOkView = null;
    }
}
