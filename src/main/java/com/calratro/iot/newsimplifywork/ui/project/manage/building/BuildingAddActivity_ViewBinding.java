/*
 * Binds BuildingAddActivity's nine view fields to views under a root view and gives six of them a
 * click listener. The name text view, the four choice text views and the OK button all call the
 * same onViewClick, passing the clicked view so the activity can tell them apart. The two number
 * inputs are bound but get no listener. Each clickable view is also kept in a field of this class,
 * so unbind can remove exactly the listeners it added, after which the instance is spent and a
 * second unbind throws.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.building;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class BuildingAddActivity_ViewBinding implements Unbinder {
    private BuildingAddActivity target;
    /**
     * One field per clickable view, each paired with the listener set on it in the constructor and
     * cleared in unbind.
     */
    private View okView;
    private View buildingTypeView;
    private View structureTypeView;
    private View fireDangerView;
    private View resistFireView;
    private View functionView;

    @UiThread
    public BuildingAddActivity_ViewBinding(BuildingAddActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BuildingAddActivity_ViewBinding(final BuildingAddActivity target, View source) {
        this.target = target;
        target.etBuilidingName = Utils.findRequiredViewAsType(source, R.id.etBuilidingName, "field 'etBuilidingName'", EditText.class);
        // Each required lookup fails with the quoted description if the id is missing from the
        // layout, so renaming an id means updating this call.
        View view = Utils.findRequiredView(source, R.id.tvFunction, "field 'tvFunction' and method 'onViewClick'");
        target.tvFunction = Utils.castView(view, R.id.tvFunction, "field 'tvFunction'", TextView.class);
        this.functionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                // Passing the clicked view lets one handler in the activity branch on which of the
                // six views fired.
                target.onViewClick(p);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tvFireDanger, "field 'tvFireDanger' and method 'onViewClick'");
        target.tvFireDanger = Utils.castView(view2, R.id.tvFireDanger, "field 'tvFireDanger'", TextView.class);
        this.fireDangerView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClick(p);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.tvResistFire, "field 'tvResistFire' and method 'onViewClick'");
        target.tvResistFire = Utils.castView(view3, R.id.tvResistFire, "field 'tvResistFire'", TextView.class);
        this.resistFireView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClick(p);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.tvStructureType, "field 'tvStructureType' and method 'onViewClick'");
        target.tvStructureType = Utils.castView(view4, R.id.tvStructureType, "field 'tvStructureType'", TextView.class);
        this.structureTypeView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClick(p);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.tvBuildingType, "field 'tvBuildingType' and method 'onViewClick'");
        target.tvBuildingType = Utils.castView(view5, R.id.tvBuildingType, "field 'tvBuildingType'", TextView.class);
        this.buildingTypeView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClick(p);
            }
        });
        // The two number inputs are only bound; their text is read by the activity itself.
        target.etUpperNmber = Utils.findRequiredViewAsType(source, R.id.etUpperNmber, "field 'etUpperNmber'", EditText.class);
        target.etUndergroundNumber = Utils.findRequiredViewAsType(source, R.id.etUndergroundNumber, "field 'etUndergroundNumber'", EditText.class);
        // The OK button goes through the same shared handler as the choice views, so the activity
        // must handle its id there too.
        View view6 = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onViewClick'");
        target.btnOk = Utils.castView(view6, R.id.btnOk, "field 'btnOk'", Button.class);
        this.okView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClick(p);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BuildingAddActivity target = this.target;
        // A null target means unbind already ran, so a second call fails rather than silently
        // doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes a later unbind hit the check above.
        this.target = null;
        target.etBuilidingName = null;
        target.tvFunction = null;
        target.tvFireDanger = null;
        target.tvResistFire = null;
        target.tvStructureType = null;
        target.tvBuildingType = null;
        target.etUpperNmber = null;
        target.etUndergroundNumber = null;
        target.btnOk = null;
        // Removing each listener before dropping the reference stops the views from keeping the
        // activity reachable through the anonymous listeners.
        this.functionView.setOnClickListener(null);
        this.functionView = null;
        this.fireDangerView.setOnClickListener(null);
        this.fireDangerView = null;
        this.resistFireView.setOnClickListener(null);
        this.resistFireView = null;
        this.structureTypeView.setOnClickListener(null);
        this.structureTypeView = null;
        this.buildingTypeView.setOnClickListener(null);
        this.buildingTypeView = null;
        this.okView.setOnClickListener(null);
        this.okView = null;
    }
}
