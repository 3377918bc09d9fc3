/*
 * Connects TuoManagerActivity's fields to its layout views by id and sends clicks on fourteen
 * views to the activity's single onViewClicked method; unbind reverses both. Eight of the
 * clickable views are also activity fields. The other six (re1 to re4, ll and tvDu) are click
 * targets only, and only this object holds references to them. The constructor must run after the
 * layout is set and before any field is used. Unbind must run once, and it leaves every bound
 * field null, so code that touches those fields afterwards gets null.
 */
package com.calratro.iot.newsimplifywork.ui.newdebug;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class TuoManagerActivity_ViewBinding implements Unbinder {
    private TuoManagerActivity target;

    /**
     * Each clickable view is kept here only so that unbind can clear its listener.
     */
    private View re4View;
    private View tvDuView;
    private View loraView;
    private View rsView;
    private View re1View;
    private View re2View;
    private View re3View;
    private View fabAddView;
    private View recoverView;
    private View deleteView;
    private View issueView;
    private View llView;
    private View ivView;
    private View ivAllView;

    @UiThread
    public TuoManagerActivity_ViewBinding(TuoManagerActivity target) {
        // Passes the decor view as the lookup root, so every id is searched across the whole
        // window, and the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TuoManagerActivity_ViewBinding(final TuoManagerActivity target, View source) {
        this.target = target;

        // A missing id or a wrong type makes the lookup throw, so a layout change that drops any
        // of these views fails when the binding is created, not later.
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);

        // A view that is both a field and a click target is found once and then cast, so the field
        // and the clicked view are the same object; the quoted text only goes into the error
        // message when the id is missing.
        View view = Utils.findRequiredView(source, R.id.tvLora, "field 'tvLora' and method 'onViewClicked'");
        target.tvLora = Utils.castView(view, R.id.tvLora, "field 'tvLora'", TextView.class);
        loraView = view;
        // Every listener calls the same onViewClicked, which must tell the views apart by v's id;
        // the debouncing base class drops repeat taps that arrive before the first has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvRs, "field 'tvRs' and method 'onViewClicked'");
        target.tvRs = Utils.castView(view, R.id.tvRs, "field 'tvRs'", TextView.class);
        rsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
        target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
        // The four line views are bound as plain View with no cast, so any view type under these
        // ids is accepted.
        target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
        target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
        target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
        target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");

        // If a later lookup throws, the listeners set before that point stay attached.
        view = Utils.findRequiredView(source, R.id.tvIssue, "field 'tvIssue' and method 'onViewClicked'");
        target.tvIssue = Utils.castView(view, R.id.tvIssue, "field 'tvIssue'", TextView.class);
        issueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvDelete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = Utils.castView(view, R.id.tvDelete, "field 'tvDelete'", TextView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvRecover, "field 'tvRecover' and method 'onViewClicked'");
        target.tvRecover = Utils.castView(view, R.id.tvRecover, "field 'tvRecover'", TextView.class);
        recoverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // fabAdd is cast to FloatingActionButton, so the layout must keep that widget type, or a
        // subclass of it, under this id.
        view = Utils.findRequiredView(source, R.id.fabAdd, "field 'fabAdd' and method 'onViewClicked'");
        target.fabAdd = Utils.castView(view, R.id.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
        fabAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // iv and ivAll are ImageViews that are also click targets; their taps go to the same
        // handler as the text buttons.
        view = Utils.findRequiredView(source, R.id.iv, "field 'iv' and method 'onViewClicked'");
        target.iv = Utils.castView(view, R.id.iv, "field 'iv'", ImageView.class);
        ivView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivAll, "field 'ivAll' and method 'onViewClicked'");
        target.ivAll = Utils.castView(view, R.id.ivAll, "field 'ivAll'", ImageView.class);
        ivAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.tvXin = Utils.findRequiredViewAsType(source, R.id.tvXin, "field 'tvXin'", TextView.class);
        target.tvNet = Utils.findRequiredViewAsType(source, R.id.tvNet, "field 'tvNet'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvAllNum = Utils.findRequiredViewAsType(source, R.id.tvAllNum, "field 'tvAllNum'", TextView.class);
        target.tvFaNum = Utils.findRequiredViewAsType(source, R.id.tvFaNum, "field 'tvFaNum'", TextView.class);
        target.tvZuNum = Utils.findRequiredViewAsType(source, R.id.tvZuNum, "field 'tvZuNum'", TextView.class);
        target.tvLiNum = Utils.findRequiredViewAsType(source, R.id.tvLiNum, "field 'tvLiNum'", TextView.class);
        // etDevNo is bound as an EditText with no listener, so reading its text is left to the
        // activity.
        target.etDevNo = Utils.findRequiredViewAsType(source, R.id.etDevNo, "field 'etDevNo'", EditText.class);
        // llBtn is a field only; unlike ll below, it gets no click listener.
        target.llBtn = Utils.findRequiredViewAsType(source, R.id.llBtn, "field 'llBtn'", LinearLayout.class);

        // From here on the views are click targets only; no activity field receives them, so the
        // fields of this object are the only references kept for unbind.
        view = Utils.findRequiredView(source, R.id.re1, "method 'onViewClicked'");
        re1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.re2, "method 'onViewClicked'");
        re2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.re3, "method 'onViewClicked'");
        re3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.re4, "method 'onViewClicked'");
        re4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll, "method 'onViewClicked'");
        llView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tvDu has no activity field, so onViewClicked can recognise it by its id alone.
        view = Utils.findRequiredView(source, R.id.tvDu, "method 'onViewClicked'");
        tvDuView = view;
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
        TuoManagerActivity target = this.target;
        // A second unbind fails at once, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All 27 activity fields are nulled first, so code that runs after unbind must not read
        // any of them.
        target.swipeLayout = null;
        target.recycleView = null;
        target.tvLora = null;
        target.tvRs = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;
        target.line1 = null;
        target.line2 = null;
        target.line3 = null;
        target.line4 = null;
        target.tvIssue = null;
        target.tvDelete = null;
        target.tvRecover = null;
        target.fabAdd = null;
        target.iv = null;
        target.ivAll = null;
        target.tvXin = null;
        target.tvNet = null;
        target.tvTime = null;
        target.tvAllNum = null;
        target.tvFaNum = null;
        target.tvZuNum = null;
        target.tvLiNum = null;
        target.etDevNo = null;
        target.llBtn = null;

        // Each of the 14 stored views has its listener removed; the anonymous listeners capture
        // target, so this breaks the link from the views back to the activity.
        loraView.setOnClickListener(null);
        loraView = null;
        rsView.setOnClickListener(null);
        rsView = null;
        issueView.setOnClickListener(null);
        issueView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        recoverView.setOnClickListener(null);
        recoverView = null;
        fabAddView.setOnClickListener(null);
        fabAddView = null;
        ivView.setOnClickListener(null);
        ivView = null;
        ivAllView.setOnClickListener(null);
        ivAllView = null;
        re1View.setOnClickListener(null);
        re1View = null;
        re2View.setOnClickListener(null);
        re2View = null;
        re3View.setOnClickListener(null);
        re3View = null;
        re4View.setOnClickListener(null);
        re4View = null;
        llView.setOnClickListener(null);
        llView = null;
        tvDuView.setOnClickListener(null);
        tvDuView = null;
    }
}
