/*
 * Connects a ProjectChildFragment to its inflated layout. The constructor finds each required view
 * by id, stores it in the fragment's fields, and attaches debounced click listeners that call the
 * fragment's handlers. The fields stay valid until unbind, which nulls them and detaches the three
 * listeners. unbind may run only once per instance.
 */
package com.calratro.iot.newsimplifywork.ui.main.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.widget.ScrollFloatinigButton;

public class ProjectChildFragment_ViewBinding implements Unbinder {
  private ProjectChildFragment target;

  /**
   * Held so that unbind can clear the search button's listener. The same view is also stored in
   * the fragment's btnSearch field.
   */
  private View btnSearchView;

  private View fabAddView;

  /**
   * The image view has no fragment field, so this reference is the only handle unbind has to
   * detach its click listener.
   */
  private View ivView;

  @UiThread
  public ProjectChildFragment_ViewBinding(final ProjectChildFragment target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, makes the lookup throw. The layout must therefore
    // contain every view bound here.
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    // The search button calls onViewClicked with no argument. fabAdd and iv both go to
    // onViewClick, and the fragment tells them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.btnSearch, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = Utils.castView(view, R.id.btnSearch, "field 'btnSearch'", Button.class);
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.fabAdd, "field 'fabAdd' and method 'onViewClick'");
    target.fabAdd = Utils.castView(view, R.id.fabAdd, "field 'fabAdd'", ScrollFloatinigButton.class);
    fabAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tvSystemForm = Utils.findRequiredViewAsType(source, R.id.tvSystemForm, "field 'tvSystemForm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv, "method 'onViewClick'");
    ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectChildFragment target = this.target;
    // target is nulled just below, so a second call reaches this check and throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSearch = null;
    target.etSearch = null;
    target.btnSearch = null;
    target.recyclerView = null;
    target.swipeLayout = null;
    target.fabAdd = null;
    target.tv_title = null;
    target.tv_name = null;
    target.tvSystemForm = null;

    // Listeners are removed from the stored views, not from the fragment fields nulled above. Each
    // debounced listener captures target, so detaching it drops the views' hold on the fragment.
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    fabAddView.setOnClickListener(null);
    fabAddView = null;
    ivView.setOnClickListener(null);
    ivView = null;
  }
}
