/*
 * Binds the views of a BluetoothFragment layout into twenty fragment fields and routes clicks on
 * eighteen views to the fragment's single onViewClicked method. Two views, tvCurrentDev and
 * tvBaseInfo, are both stored in the fragment and made clickable; the other sixteen clickable
 * views are kept only in this binding's private fields. unbind uses those private fields to detach
 * every listener before dropping the references. After one unbind, the fragment's fields are null
 * and any further unbind throws.
 */
package com.calratro.iot.newsimplifywork.ui.main.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class BluetoothFragment_ViewBinding implements Unbinder {
  /**
   * The fragment receiving views and clicks; unbind sets it to null.
   */
  private BluetoothFragment target;

  /**
   * These private View fields exist so unbind can reach each clickable view again and remove its
   * listener. The fragment itself holds only two of them.
   */
  private View currentDevView;

  private View baseInfoView;

  private View settingView;

  private View bluetoothView;

  private View scanView;

  private View baseSetView;

  private View communicationSetView;

  private View updateSetView;

  private View businessSetView;

  private View productSetView;

  private View setView;

  private View type1Layout;

  private View type2Layout;

  private View icon1View;

  private View icon2View;

  private View image1View;

  private View image2View;

  private View image3View;

  /**
   * Every lookup is required: if the layout lacks any of these ids, construction fails with
   * IllegalStateException before any click is wired.
   */
  @UiThread
  public BluetoothFragment_ViewBinding(final BluetoothFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView run as two steps because the same view is both stored in a
    // field and given a listener. The description names both uses, so an error explains why the id
    // was needed.
    view = Utils.findRequiredView(source, R.id.tvCurrentDev, "field 'tvCurrentDev' and method 'onViewClicked'");
    target.tvCurrentDev = Utils.castView(view, R.id.tvCurrentDev, "field 'tvCurrentDev'", TextView.class);
    currentDevView = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it. Its
    // enabled flag is shared by all such listeners, so a second tap on any bound view in the same
    // frame is also ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eighteen listeners call this same method with the tapped view. That view's id is the
        // only thing that identifies which control fired.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBaseInfo, "field 'tvBaseInfo' and method 'onViewClicked'");
    target.tvBaseInfo = Utils.castView(view, R.id.tvBaseInfo, "field 'tvBaseInfo'", TextView.class);
    baseInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only fields: they are found and cast but get no listener and need no cleanup beyond
    // being set to null.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llReal = Utils.findRequiredViewAsType(source, R.id.llReal, "field 'llReal'", LinearLayout.class);
    // The requested class is the androidx ViewPager. The layout widget must be that class or a
    // subclass of it, or castView throws.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.llIndicator = Utils.findRequiredViewAsType(source, R.id.llIndicator, "field 'llIndicator'", LinearLayout.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.llLayout, "field 'llLayout'", LinearLayout.class);
    target.tvType1 = Utils.findRequiredViewAsType(source, R.id.tvType1, "field 'tvType1'", TextView.class);
    target.tvType2 = Utils.findRequiredViewAsType(source, R.id.tvType2, "field 'tvType2'", TextView.class);
    target.tvXing = Utils.findRequiredViewAsType(source, R.id.tvXing, "field 'tvXing'", TextView.class);
    target.tvYing = Utils.findRequiredViewAsType(source, R.id.tvYing, "field 'tvYing'", TextView.class);
    target.tvRuan = Utils.findRequiredViewAsType(source, R.id.tvRuan, "field 'tvRuan'", TextView.class);
    target.tvBan = Utils.findRequiredViewAsType(source, R.id.tvBan, "field 'tvBan'", TextView.class);
    target.tvUnit1 = Utils.findRequiredViewAsType(source, R.id.tvUnit1, "field 'tvUnit1'", TextView.class);
    target.tvUnit2 = Utils.findRequiredViewAsType(source, R.id.tvUnit2, "field 'tvUnit2'", TextView.class);
    // Bound as EditText despite the tv prefix; the layout widget must be an EditText or a subclass
    // for this cast to pass.
    target.tvNum1 = Utils.findRequiredViewAsType(source, R.id.tvNum1, "field 'tvNum1'", EditText.class);
    target.tvNum2 = Utils.findRequiredViewAsType(source, R.id.tvNum2, "field 'tvNum2'", EditText.class);
    target.tvText1 = Utils.findRequiredViewAsType(source, R.id.tvText1, "field 'tvText1'", TextView.class);
    target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tvText2, "field 'tvText2'", TextView.class);
    target.llTwo = Utils.findRequiredViewAsType(source, R.id.llTwo, "field 'llTwo'", LinearLayout.class);
    // From here on, views are click-only. They are not stored in the fragment, only in this
    // binding, so their listeners can be removed later.
    view = Utils.findRequiredView(source, R.id.ivSetting, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBluetooth, "method 'onViewClicked'");
    bluetoothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivScan, "method 'onViewClicked'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBaseSet, "method 'onViewClicked'");
    baseSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCommunicationSet, "method 'onViewClicked'");
    communicationSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUpdateSet, "method 'onViewClicked'");
    updateSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBusinessSet, "method 'onViewClicked'");
    businessSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvProductSet, "method 'onViewClicked'");
    productSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSet, "method 'onViewClicked'");
    setView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llType1, "method 'onViewClicked'");
    type1Layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llType2, "method 'onViewClicked'");
    type2Layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv1, "method 'onViewClicked'");
    icon1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv2, "method 'onViewClicked'");
    icon2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Ids imge1 to imge3 are held in image1View to image3View, and unbind clears them under those
    // names.
    view = Utils.findRequiredView(source, R.id.imge1, "method 'onViewClicked'");
    image1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imge2, "method 'onViewClicked'");
    image2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imge3, "method 'onViewClicked'");
    image3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BluetoothFragment target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a later call fails on the check above even if the clearing below stops
    // partway.
    this.target = null;

    // After this, the fragment's view fields are null; code that uses them after unbind gets null
    // rather than a stale view.
    target.tvCurrentDev = null;
    target.tvBaseInfo = null;
    target.tvTitle = null;
    target.llReal = null;
    target.viewPager = null;
    target.llIndicator = null;
    target.llLayout = null;
    target.tvType1 = null;
    target.tvType2 = null;
    target.tvXing = null;
    target.tvYing = null;
    target.tvRuan = null;
    target.tvBan = null;
    target.tvUnit1 = null;
    target.tvUnit2 = null;
    target.tvNum1 = null;
    target.tvNum2 = null;
    target.tvText1 = null;
    target.tvText2 = null;
    target.llTwo = null;

    // Each listener is removed before its reference is dropped. The anonymous listeners capture
    // the fragment, so a listener left on a view would keep the fragment reachable from the view
    // tree. A clickable view added to the constructor needs a matching pair of lines here, or its
    // listener stays attached after unbind.
    currentDevView.setOnClickListener(null);
    currentDevView = null;
    baseInfoView.setOnClickListener(null);
    baseInfoView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    bluetoothView.setOnClickListener(null);
    bluetoothView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    baseSetView.setOnClickListener(null);
    baseSetView = null;
    communicationSetView.setOnClickListener(null);
    communicationSetView = null;
    updateSetView.setOnClickListener(null);
    updateSetView = null;
    businessSetView.setOnClickListener(null);
    businessSetView = null;
    productSetView.setOnClickListener(null);
    productSetView = null;
    setView.setOnClickListener(null);
    setView = null;
    type1Layout.setOnClickListener(null);
    type1Layout = null;
    type2Layout.setOnClickListener(null);
    type2Layout = null;
    icon1View.setOnClickListener(null);
    icon1View = null;
    icon2View.setOnClickListener(null);
    icon2View = null;
    image1View.setOnClickListener(null);
    image1View = null;
    image2View.setOnClickListener(null);
    image2View = null;
    image3View.setOnClickListener(null);
    image3View = null;
  }
}
