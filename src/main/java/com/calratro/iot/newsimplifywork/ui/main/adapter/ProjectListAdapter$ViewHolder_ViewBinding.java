/*
 * Wires the fifteen views of one project list row into a ProjectListAdapter.ViewHolder and later
 * releases them. The constructor looks up each id in the row view and assigns it to the holder
 * field of the same name. Any missing id, or a widget of the wrong class, fails with an exception
 * that names the field. unbind can succeed only once; after that the holder's view fields are
 * null.
 */
package com.calratro.iot.newsimplifywork.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class ProjectListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets this to null, which marks the binding as used up.
   */
  private ProjectListAdapter.ViewHolder target;

  @UiThread
  public ProjectListAdapter$ViewHolder_ViewBinding(ProjectListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches the row's view tree by id and casts the result to the given class. The
    // quoted text appears only in the exception message, so it should name the field to keep a
    // failed lookup traceable.
    target.tvInstallProgess = Utils.findRequiredViewAsType(source, R.id.tvInstallProgess, "field 'tvInstallProgess'", TextView.class);
    target.tvElectricityOnLine = Utils.findRequiredViewAsType(source, R.id.tvElectricityOnLine, "field 'tvElectricityOnLine'", TextView.class);
    target.tvElectrictyOffLine = Utils.findRequiredViewAsType(source, R.id.tvElectrictyOffLine, "field 'tvElectrictyOffLine'", TextView.class);
    target.tvWaterOnLine = Utils.findRequiredViewAsType(source, R.id.tvWaterOnLine, "field 'tvWaterOnLine'", TextView.class);
    target.tvWaterOffLine = Utils.findRequiredViewAsType(source, R.id.tvWaterOffLine, "field 'tvWaterOffLine'", TextView.class);
    target.tvCardNum = Utils.findRequiredViewAsType(source, R.id.tvCardNum, "field 'tvCardNum'", TextView.class);
    target.tvProject = Utils.findRequiredViewAsType(source, R.id.tvProject, "field 'tvProject'", TextView.class);
    target.tvProjectCode = Utils.findRequiredViewAsType(source, R.id.tvProjectCode, "field 'tvProjectCode'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvCompanyManager = Utils.findRequiredViewAsType(source, R.id.tvCompanyManager, "field 'tvCompanyManager'", TextView.class);
    target.tvProjectLeader = Utils.findRequiredViewAsType(source, R.id.tvProjectLeader, "field 'tvProjectLeader'", TextView.class);
    target.tvcCnstructionManager = Utils.findRequiredViewAsType(source, R.id.tvcCnstructionManager, "field 'tvcCnstructionManager'", TextView.class);
    // The only ImageView in the row. The class passed here must match the layout widget or one of
    // its supertypes, otherwise the cast fails.
    target.ivIssueBy = Utils.findRequiredViewAsType(source, R.id.ivIssueBy, "field 'ivIssueBy'", ImageView.class);
    target.tvDevice = Utils.findRequiredViewAsType(source, R.id.tvDevice, "field 'tvDevice'", TextView.class);
    target.tvBuilding = Utils.findRequiredViewAsType(source, R.id.tvBuilding, "field 'tvBuilding'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectListAdapter.ViewHolder target = this.target;
    // A second call throws here instead of doing nothing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, so the check above trips on any later call even if clearing
    // is interrupted.
    this.target = null;

    target.tvInstallProgess = null;
    target.tvElectricityOnLine = null;
    target.tvElectrictyOffLine = null;
    target.tvWaterOnLine = null;
    target.tvWaterOffLine = null;
    target.tvCardNum = null;
    target.tvProject = null;
    target.tvProjectCode = null;
    target.tvAddress = null;
    target.tvCompanyManager = null;
    target.tvProjectLeader = null;
    target.tvcCnstructionManager = null;
    target.ivIssueBy = null;
    target.tvDevice = null;
    target.tvBuilding = null;
  }
}
