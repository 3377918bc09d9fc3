/*
 * Connects the base-info screen of the electrical-fire project flow to its layout using
 * ButterKnife's helpers. The constructor looks up each view by id inside a root view and stores it
 * in the matching public field of the activity. For eight views it also installs a debouncing
 * click listener that forwards to the activity's single onViewClick handler, which receives the
 * clicked view to tell them apart. unbind() reverses this by clearing the activity fields and the
 * listeners, and it may run only once per binding.
 */
package com.calratro.iot.newsimplifywork.ui.project.add.elec;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * 电气火灾项目基本信息<br>
 */
public class AddElecProjectBaseInfoActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. unbind() sets this to null, and that null is also how a
     * second unbind() call is detected.
     */
    private AddElecProjectBaseInfoActivity target;

    /**
     * References to the clickable views, kept so unbind() can detach their listeners.
     * tvSelectAddress and btnNext have no field on the activity, so these fields are this
     * binding's only hold on those two views.
     */
    private View tvAreaView;
    private View tvIndustryCategoryView;
    private View tvIndustrySolutionView;
    private View tvSuperiorUnitNameView;
    private View tvFoundingTimeView;
    private View llAdvancedView;
    private View tvSelectAddressView;
    private View btnNextView;

    /**
     * Uses the window's decor view as the search root, so lookups cover the whole window content.
     * The layout must already be set, or the first required lookup fails.
     */
    @UiThread
    public AddElecProjectBaseInfoActivity_ViewBinding(AddElecProjectBaseInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddElecProjectBaseInfoActivity_ViewBinding(final AddElecProjectBaseInfoActivity target, View source) {
        this.target = target;

        // Reused for each view that gets both a field and a listener: the same instance is cast
        // for the activity field and then given the listener.
        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is
        // not an EditText. The quoted description goes into that error message.
        target.etProjectName = Utils.findRequiredViewAsType(source, R.id.etProjectName, "field 'etProjectName'", EditText.class);
        target.etCreditCode = Utils.findRequiredViewAsType(source, R.id.etCreditCode, "field 'etCreditCode'", EditText.class);
        // The description names both the field and the method, so a missing view reports both
        // bindings in its error.
        view = Utils.findRequiredView(source, R.id.tvArea, "field 'tvArea' and method 'onViewClick'");
        target.tvArea = Utils.castView(view, R.id.tvArea, "field 'tvArea'", TextView.class);
        tvAreaView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous accepted
        // click's re-enable has run on the main thread, so a fast double tap reaches onViewClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClick(clickView);
            }
        });
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvIndustryCategory, "field 'tvIndustryCategory' and method 'onViewClick'");
        target.tvIndustryCategory = Utils.castView(view, R.id.tvIndustryCategory, "field 'tvIndustryCategory'", TextView.class);
        tvIndustryCategoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClick(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvIndustrySolution, "field 'tvIndustrySolution' and method 'onViewClick'");
        target.tvIndustrySolution = Utils.castView(view, R.id.tvIndustrySolution, "field 'tvIndustrySolution'", TextView.class);
        tvIndustrySolutionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClick(clickView);
            }
        });
        target.llSuperiorUnit = Utils.findRequiredViewAsType(source, R.id.llSuperiorUnit, "field 'llSuperiorUnit'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tvSuperiorUnitName, "field 'tvSuperiorUnitName' and method 'onViewClick'");
        target.tvSuperiorUnitName = Utils.castView(view, R.id.tvSuperiorUnitName, "field 'tvSuperiorUnitName'", TextView.class);
        tvSuperiorUnitNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClick(clickView);
            }
        });
        target.etOrgLegal = Utils.findRequiredViewAsType(source, R.id.etOrgLegal, "field 'etOrgLegal'", EditText.class);
        target.etOrgLegalPhone = Utils.findRequiredViewAsType(source, R.id.etOrgLegalPhone, "field 'etOrgLegalPhone'", EditText.class);
        target.edLegalPersonName = Utils.findRequiredViewAsType(source, R.id.edLegalPersonName, "field 'edLegalPersonName'", EditText.class);
        target.etLegalPersonPhone = Utils.findRequiredViewAsType(source, R.id.etLegalPersonPhone, "field 'etLegalPersonPhone'", EditText.class);
        target.etEmployeeAmount = Utils.findRequiredViewAsType(source, R.id.etEmployeeAmount, "field 'etEmployeeAmount'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvFoundingTime, "field 'tvFoundingTime' and method 'onViewClick'");
        target.tvFoundingTime = Utils.castView(view, R.id.tvFoundingTime, "field 'tvFoundingTime'", TextView.class);
        tvFoundingTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClick(clickView);
            }
        });
        target.etPostalCode = Utils.findRequiredViewAsType(source, R.id.etPostalCode, "field 'etPostalCode'", EditText.class);
        target.etFixedAssets = Utils.findRequiredViewAsType(source, R.id.etFixedAssets, "field 'etFixedAssets'", EditText.class);
        target.etFloorSpace = Utils.findRequiredViewAsType(source, R.id.etFloorSpace, "field 'etFloorSpace'", EditText.class);
        target.etOverallFloorage = Utils.findRequiredViewAsType(source, R.id.etOverallFloorage, "field 'etOverallFloorage'", EditText.class);
        target.etTotalCount = Utils.findRequiredViewAsType(source, R.id.etTotalCount, "field 'etTotalCount'", EditText.class);
        // The layout id keeps its underscores and the field uses the same spelling. Clicks on this
        // row go to the same onViewClick as the text views.
        view = Utils.findRequiredView(source, R.id.ll_advanced, "field 'll_advanced' and method 'onViewClick'");
        target.ll_advanced = Utils.castView(view, R.id.ll_advanced, "field 'll_advanced'", LinearLayout.class);
        llAdvancedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClick(clickView);
            }
        });
        // Bound without a listener; the activity reaches this view only through this field.
        target.ll_extend_info = Utils.findRequiredViewAsType(source, R.id.ll_extend_info, "field 'll_extend_info'", LinearLayout.class);
        target.base_info_img = Utils.findRequiredViewAsType(source, R.id.base_info_img, "field 'base_info_img'", ImageView.class);
        // Click-only binding: the view is never stored on the activity, so the activity sees it
        // only as the clickView argument of onViewClick.
        view = Utils.findRequiredView(source, R.id.tvSelectAddress, "method 'onViewClick'");
        tvSelectAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClick(clickView);
            }
        });
        // btnNext also routes to onViewClick, so what the Next button does is decided inside that
        // shared handler rather than in a method of its own.
        view = Utils.findRequiredView(source, R.id.btnNext, "method 'onViewClick'");
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClick(clickView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before this.target is cleared, so the activity's fields below can
        // still be reached.
        AddElecProjectBaseInfoActivity target = this.target;
        // A null target means unbind() already ran. Throwing here stops a second call from
        // reaching the already-null listener fields below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this the activity's view fields are null, so activity code that runs after unbind
        // must not use them.
        target.etProjectName = null;
        target.etCreditCode = null;
        target.tvArea = null;
        target.tvAddress = null;
        target.tvIndustryCategory = null;
        target.tvIndustrySolution = null;
        target.llSuperiorUnit = null;
        target.tvSuperiorUnitName = null;
        target.etOrgLegal = null;
        target.etOrgLegalPhone = null;
        target.edLegalPersonName = null;
        target.etLegalPersonPhone = null;
        target.etEmployeeAmount = null;
        target.tvFoundingTime = null;
        target.etPostalCode = null;
        target.etFixedAssets = null;
        target.etFloorSpace = null;
        target.etOverallFloorage = null;
        target.etTotalCount = null;
        target.ll_advanced = null;
        target.ll_extend_info = null;
        target.base_info_img = null;


        // Setting each listener to null drops the anonymous listener, and with it the listener's
        // reference to the activity, from views that may outlive the activity.
        tvAreaView.setOnClickListener(null);
        tvAreaView = null;
        tvIndustryCategoryView.setOnClickListener(null);
        tvIndustryCategoryView = null;
        tvIndustrySolutionView.setOnClickListener(null);
        tvIndustrySolutionView = null;
        tvSuperiorUnitNameView.setOnClickListener(null);
        tvSuperiorUnitNameView = null;
        tvFoundingTimeView.setOnClickListener(null);
        tvFoundingTimeView = null;
        llAdvancedView.setOnClickListener(null);
        llAdvancedView = null;
        tvSelectAddressView.setOnClickListener(null);
        tvSelectAddressView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
    }
}
