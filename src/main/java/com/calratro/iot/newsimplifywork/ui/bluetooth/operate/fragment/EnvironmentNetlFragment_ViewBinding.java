/*
 * Binds EnvironmentNetlFragment to its layout in the Butter Knife style. It looks up each required
 * view in the given root view, assigns the fragment's fields, and routes clicks on the four
 * buttons to onViewClicked through debouncing listeners. unbind reverses this: it nulls the
 * fragment's fields and the kept button references and removes the click listeners; a second call
 * throws IllegalStateException.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

public class EnvironmentNetlFragment_ViewBinding implements Unbinder {

	private EnvironmentNetlFragment target;

	/**
	 * Button views are kept so that unbind can remove their click listeners after the fragment's
	 * fields are nulled.
	 */
	private View btnMNGetView;
	private View btnMNSetView;
	private View btnEncodeReadView;
	private View btnEncodeSetView;

	@UiThread
	public EnvironmentNetlFragment_ViewBinding(final EnvironmentNetlFragment target, View source) {
		this.target = target;

		target.etMNNum= Utils.findRequiredViewAsType(source, R.id.etMNNum, "field 'etMNNum'", EditText.class);
		target.etMNNum2= Utils.findRequiredViewAsType(source, R.id.etMNNum2, "field 'etMNNum2'", EditText.class);
		View view;
		// The description text names both the field and the click method, so a lookup failure
		// reports which binding broke.
		view = Utils.findRequiredView(source, R.id.btnMNGet, "field 'btnMNGet' and method 'onViewClicked'");
		target.btnMNGet= Utils.castView(view, R.id.btnMNGet, "field 'btnMNGet'", Button.class);
		btnMNGetView = view;
		// DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not send the
		// same Bluetooth command twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btnMNSet, "field 'btnMNSet' and method 'onViewClicked'");
		target.btnMNSet = Utils.castView(view, R.id.btnMNSet, "field 'btnMNSet'", Button.class);
		btnMNSetView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.llMN = Utils.findRequiredViewAsType(source, R.id.llMN, "field 'llMN'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.btnEncodeRead, "field 'btnEncodeRead' and method 'onViewClicked'");
		target.btnEncodeRead = Utils.castView(view, R.id.btnEncodeRead, "field 'btnEncodeRead'", Button.class);
		btnEncodeReadView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btnEncodeSet, "field 'btnEncodeSet' and method 'onViewClicked'");
		target.btnEncodeSet = Utils.castView(view, R.id.btnEncodeSet, "field 'btnEncodeSet'", Button.class);
		btnEncodeSetView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.recycleView= Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
		target.tvYu= Utils.findRequiredViewAsType(source, R.id.tvYu, "field 'tvYu'", TextView.class);
		target.tvYu2= Utils.findRequiredViewAsType(source, R.id.tvYu2, "field 'tvYu2'", TextView.class);
		target.llBmyz = Utils.findRequiredViewAsType(source, R.id.llBmyz, "field 'llBmyz'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// The local copy lets target be nulled first, so any later call hits the already-cleared
		// check.
		EnvironmentNetlFragment target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.etMNNum = null;
		target.etMNNum2 = null;
		target.btnMNGet = null;
		target.btnMNSet = null;
		target.llMN = null;
		target.btnEncodeRead = null;
		target.btnEncodeSet = null;
		target.recycleView = null;
		target.tvYu = null;
		target.tvYu2 = null;
		target.llBmyz = null;

		// Listeners are removed from the kept views, not from the fragment's fields, because those
		// were nulled above.
		btnMNGetView.setOnClickListener(null);
		btnMNGetView = null;
		btnMNSetView.setOnClickListener(null);
		btnMNSetView = null;
		btnEncodeReadView.setOnClickListener(null);
		btnEncodeReadView = null;
		btnEncodeSetView.setOnClickListener(null);
		btnEncodeSetView = null;
	}
}
