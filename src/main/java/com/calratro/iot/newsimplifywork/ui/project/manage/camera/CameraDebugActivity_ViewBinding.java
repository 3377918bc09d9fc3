/*
 * Connects the activity's four rows to onViewClick and later disconnects them. The constructor
 * finds each row by id under the source view, keeps it in a field, and gives it a debouncing
 * listener that passes the tapped view on. unbind drops the target, removes every listener and
 * clears the fields. A second call to unbind throws.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.camera;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratro.iot.newsimplifywork.R;

/**
 * 监控调试
 */
public class CameraDebugActivity_ViewBinding implements Unbinder {
	private CameraDebugActivity target;
	private View withdrawRow;
	private View organizeRow;
	private View formatRow;
	private View encryptionRow;

	@UiThread
	public CameraDebugActivity_ViewBinding(CameraDebugActivity target) {
		// Uses the window's decor view so the lookups cover the whole content of the activity.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public CameraDebugActivity_ViewBinding(final CameraDebugActivity target, View source) {
		this.target = target;

		View view;
		// Fails if the layout has no such id; the text names the method to report in that error.
		view = Utils.findRequiredView(source, R.id.rlWithdraw, "method 'onViewClick'");
		withdrawRow = view;
		// A debouncing listener drops a repeated tap that arrives before the first one has been
		// handled, so one quick double tap sends one request.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rlOrganize, "method 'onViewClick'");
		organizeRow = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rlFormat, "method 'onViewClick'");
		formatRow = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rlEncryption, "method 'onViewClick'");
		encryptionRow = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		// A null target marks bindings already cleared, so unbind works only once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target = null;

		// Removing the listeners stops the views from keeping a reference to the activity.
		withdrawRow.setOnClickListener(null);
		withdrawRow = null;
		organizeRow.setOnClickListener(null);
		organizeRow = null;
		formatRow.setOnClickListener(null);
		formatRow = null;
		encryptionRow.setOnClickListener(null);
		encryptionRow = null;
	}
}
