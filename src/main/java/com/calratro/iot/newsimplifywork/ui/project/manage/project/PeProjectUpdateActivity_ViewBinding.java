/*
 * Connects the enterprise-information update screen to its layout. The constructor looks up each
 * required view by id, stores it in the activity's field, and gives nine clickable views a
 * debounced click listener. Every listener forwards to the activity's single onViewClicked method,
 * which must tell the views apart by id. All nine clickable views are also kept in private fields
 * here so their listeners can be removed later. Two of them, tvSelectAddress and btnSave, have no
 * field on the activity. unbind reverses both steps and may run only once per binding.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.project;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

/**
 * 更新企业信息
 */

public class PeProjectUpdateActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private PeProjectUpdateActivity target;

    /**
     * Views that received a click listener, kept so unbind can clear each listener. The activity's
     * fields are nulled before that step, and two of these views have no activity field at all.
     */
    private View tvAreaView;
    private View tvAddressView;
    private View tvIndustryCategoryView;
    private View tvIndustrySolutionView;
    private View tvCityControlView;
    private View tvPollutionTypeView;
    private View tvPollutionDivisorView;
    private View tvSelectAddressView;
    private View btnSaveView;

    /**
     * Binds against the window's decor view, so the content view must already be set when this
     * runs; otherwise the required lookups fail.
     */
    @UiThread
    public PeProjectUpdateActivity_ViewBinding(PeProjectUpdateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequired lookup throws IllegalStateException when the id is missing from source,
     * quoting the field or method description. castView throws when the view is not the declared
     * type. A layout change that drops or retypes any of these ids therefore fails here at bind
     * time rather than later as a null field.
     */
    @UiThread
    public PeProjectUpdateActivity_ViewBinding(final PeProjectUpdateActivity target, View source) {
        this.target = target;

        target.etProjectName = Utils.findRequiredViewAsType(source, R.id.etProjectName, "field 'etProjectName'", EditText.class);
        target.etCreditCode = Utils.findRequiredViewAsType(source, R.id.etCreditCode, "field 'etCreditCode'", EditText.class);
        // One local variable is reused for every clickable view: it is looked up once, cast for
        // the activity field, stored for unbind, then given its listener.
        View view = Utils.findRequiredView(source, R.id.tvArea, "field 'tvArea' and method 'onViewClicked'");
        target.tvArea = Utils.castView(view, R.id.tvArea, "field 'tvArea'", TextView.class);
        tvAreaView = view;
        // DebouncingOnClickListener shares one enabled flag across all such listeners. It drops
        // clicks until the main thread has run a re-enable posted by the previous click. A quick
        // double tap, even on two different views, therefore reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress' and method 'onViewClicked'");
        target.tvAddress = Utils.castView(view, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        tvAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Plain input fields are only assigned to the activity and get no listener. Nothing needs
        // undoing for them beyond nulling the field.
        target.etYearlyOutputValue = Utils.findRequiredViewAsType(source, R.id.etYearlyOutputValue, "field 'etYearlyOutputValue'", EditText.class);
        target.etYearlyOutput = Utils.findRequiredViewAsType(source, R.id.etYearlyOutput, "field 'etYearlyOutput'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvIndutryCategory, "field 'tvIndutryCategory' and method 'onViewClicked'");
        target.tvIndutryCategory = Utils.castView(view, R.id.tvIndutryCategory, "field 'tvIndutryCategory'", TextView.class);
        tvIndustryCategoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvIndustrySolution, "field 'tvIndustrySolution' and method 'onViewClicked'");
        target.tvIndustrySolution = Utils.castView(view, R.id.tvIndustrySolution, "field 'tvIndustrySolution'", TextView.class);
        tvIndustrySolutionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.etOrgLegal = Utils.findRequiredViewAsType(source, R.id.etOrgLegal, "field 'etOrgLegal'", EditText.class);
        target.etOrgLegalPhone = Utils.findRequiredViewAsType(source, R.id.etOrgLegalPhone, "field 'etOrgLegalPhone'", EditText.class);
        target.etOrgTel = Utils.findRequiredViewAsType(source, R.id.etOrgTel, "field 'etOrgTel'", EditText.class);
        target.etPeName = Utils.findRequiredViewAsType(source, R.id.etPeName, "field 'etPeName'", EditText.class);
        target.etPePhone = Utils.findRequiredViewAsType(source, R.id.etPePhone, "field 'etPePhone'", EditText.class);
        target.etLicence = Utils.findRequiredViewAsType(source, R.id.etLicence, "field 'etLicence'", EditText.class);
        // The activity field is tvisCityControl while the stored view is tvCityControlView; both
        // refer to the same view.
        view = Utils.findRequiredView(source, R.id.tvisCityControl, "field 'tvisCityControl' and method 'onViewClicked'");
        target.tvisCityControl = Utils.castView(view, R.id.tvisCityControl, "field 'tvisCityControl'", TextView.class);
        tvCityControlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPollutionType, "field 'tvPollutionType' and method 'onViewClicked'");
        target.tvPollutionType = Utils.castView(view, R.id.tvPollutionType, "field 'tvPollutionType'", TextView.class);
        tvPollutionTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPollutionDivisor, "field 'tvPollutionDivisor' and method 'onViewClicked'");
        target.tvPollutionDivisor = Utils.castView(view, R.id.tvPollutionDivisor, "field 'tvPollutionDivisor'", TextView.class);
        tvPollutionDivisorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.etPollutionNum = Utils.findRequiredViewAsType(source, R.id.etPollutionNum, "field 'etPollutionNum'", EditText.class);
        target.etOutletNum = Utils.findRequiredViewAsType(source, R.id.etOutletNum, "field 'etOutletNum'", EditText.class);
        target.etAnnualWasteDischarge = Utils.findRequiredViewAsType(source, R.id.etAnnualWasteDischarge, "field 'etAnnualWasteDischarge'", EditText.class);
        target.etAnnualElectricity = Utils.findRequiredViewAsType(source, R.id.etAnnualElectricity, "field 'etAnnualElectricity'", EditText.class);
        target.etTechnology = Utils.findRequiredViewAsType(source, R.id.etTechnology, "field 'etTechnology'", EditText.class);
        target.etTotalCount = Utils.findRequiredViewAsType(source, R.id.etTotalCount, "field 'etTotalCount'", EditText.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
        // Only a listener is bound for this id and for btnSave below. The activity has no field
        // for them, so the description names just the method.
        view = Utils.findRequiredView(source, R.id.tvSelectAddress, "method 'onViewClicked'");
        tvSelectAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSave, "method 'onViewClicked'");
        btnSaveView = view;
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
        PeProjectUpdateActivity target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Activity fields are nulled first so the activity stops holding these views after unbind.
        // Activity code that touches them afterwards gets null.
        target.etProjectName = null;
        target.etCreditCode = null;
        target.tvArea = null;
        target.tvAddress = null;
        target.etYearlyOutputValue = null;
        target.etYearlyOutput = null;
        target.tvIndutryCategory = null;
        target.tvIndustrySolution = null;
        target.etOrgLegal = null;
        target.etOrgLegalPhone = null;
        target.etOrgTel = null;
        target.etPeName = null;
        target.etPePhone = null;
        target.etLicence = null;
        target.tvisCityControl = null;
        target.tvPollutionType = null;
        target.tvPollutionDivisor = null;
        target.etPollutionNum = null;
        target.etOutletNum = null;
        target.etAnnualWasteDischarge = null;
        target.etAnnualElectricity = null;
        target.etTechnology = null;
        target.etTotalCount = null;
        target.tvUserName = null;


        // Each listener is removed before its reference is dropped, so the views no longer hold
        // listener objects that capture the activity.
        tvAreaView.setOnClickListener(null);
        tvAreaView = null;
        tvAddressView.setOnClickListener(null);
        tvAddressView = null;
        tvIndustryCategoryView.setOnClickListener(null);
        tvIndustryCategoryView = null;
        tvIndustrySolutionView.setOnClickListener(null);
        tvIndustrySolutionView = null;
        tvCityControlView.setOnClickListener(null);
        tvCityControlView = null;
        tvPollutionTypeView.setOnClickListener(null);
        tvPollutionTypeView = null;
        tvPollutionDivisorView.setOnClickListener(null);
        tvPollutionDivisorView = null;
        tvSelectAddressView.setOnClickListener(null);
        tvSelectAddressView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
    }
}
