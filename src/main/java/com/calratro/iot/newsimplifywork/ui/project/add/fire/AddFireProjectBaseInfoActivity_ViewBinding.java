/*
 * Binds the views of the AddFireProjectBaseInfoActivity layout to the activity's fields and sends
 * clicks on five of those views to the activity's onViewClick. unbind later undoes both. The
 * constructor finds each required view in the source tree and assigns the typed views to the
 * activity. It also keeps its own reference to every clickable view so that unbind can detach the
 * listeners. target is the state both methods share: the constructor sets it, unbind clears it,
 * and a second unbind throws. Both methods are marked to run on the UI thread.
 */
package com.calratro.iot.newsimplifywork.ui.project.add.fire;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddFireProjectBaseInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null after unbind, and that is how a repeated
   * unbind is detected.
   */
  private AddFireProjectBaseInfoActivity target;

  /**
   * The clickable views are held here rather than on the activity so unbind can remove their
   * listeners. tvSelectAddress and btnNext have no activity field at all.
   */
  private View tvAreaView;
  private View tvIndustryCategoryView;
  private View tvIndustrySolutionView;
  private View tvSelectAddressView;
  private View btnNextView;

  @UiThread
  public AddFireProjectBaseInfoActivity_ViewBinding(AddFireProjectBaseInfoActivity target) {
    // The window's decor view is the search root, so every id must exist somewhere in the
    // activity's window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFireProjectBaseInfoActivity_ViewBinding(final AddFireProjectBaseInfoActivity target,
      View source) {
    this.target = target;

    // Scratch variable that is reused for each clickable view: the view is found once, cast for
    // its field if there is one, stored, and given its listener.
    View view;
    target.etProjectName = Utils.findRequiredViewAsType(source, R.id.etProjectName, "field 'etProjectName'", EditText.class);
    target.etCreditCode = Utils.findRequiredViewAsType(source, R.id.etCreditCode, "field 'etCreditCode'", EditText.class);
    // The description string goes into the exception that is thrown when the id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.tvArea, "field 'tvArea' and method 'onViewClick'");
    target.tvArea = Utils.castView(view, R.id.tvArea, "field 'tvArea'", TextView.class);
    tvAreaView = view;
    // The debouncing listener drops a rapid repeat click. All five listeners pass the clicked
    // view, so onViewClick must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // Bound as an EditText, so the layout view must be one or the cast throws.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", EditText.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvIndustryCategory, "field 'tvIndustryCategory' and method 'onViewClick'");
    target.tvIndustryCategory = Utils.castView(view, R.id.tvIndustryCategory, "field 'tvIndustryCategory'", TextView.class);
    tvIndustryCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvIndustrySolution, "field 'tvIndustrySolution' and method 'onViewClick'");
    target.tvIndustrySolution = Utils.castView(view, R.id.tvIndustrySolution, "field 'tvIndustrySolution'", TextView.class);
    tvIndustrySolutionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // This view has no activity field. Only its click listener is attached.
    view = Utils.findRequiredView(source, R.id.tvSelectAddress, "method 'onViewClick'");
    tvSelectAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'onViewClick'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy is needed because this.target is nulled before the activity's fields are
    // cleared.
    AddFireProjectBaseInfoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling this first means any later unbind hits the exception above.
    this.target = null;

    // Drops the activity's references to the bound views.
    target.etProjectName = null;
    target.etCreditCode = null;
    target.tvArea = null;
    target.tvAddress = null;
    target.tvPosition = null;
    target.tvIndustryCategory = null;
    target.tvIndustrySolution = null;

    // Each listener captures target, so removing the listeners cuts the link from the views back
    // to the activity.
    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    tvIndustryCategoryView.setOnClickListener(null);
    tvIndustryCategoryView = null;
    tvIndustrySolutionView.setOnClickListener(null);
    tvIndustrySolutionView = null;
    tvSelectAddressView.setOnClickListener(null);
    tvSelectAddressView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
