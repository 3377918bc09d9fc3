package com.calratro.iot.newsimplifywork.ui.bluetooth.update.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.calratro.iot.newsimplifywork.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import d.c.c_2;
import d.c.e_2;

public class UpdateFragment_ViewBinding implements Unbinder {
    private UpdateFragment target;

    /**
     * Kept so that unbinding can remove the click listener from the search button.
     */
    private View clickView;

    @UiThread
    public UpdateFragment_ViewBinding(UpdateFragment target, View source) {
        this.target = target;

        target.etSearch = e_2.f(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        // The search button serves as both a field and the onViewClicked trigger. It is looked up
        // once and reused for both.
        View clickView = e_2.e(source, R.id.ibtnSearch, "field 'ibtnSearch' and method 'onViewClicked'");
        target.ibtnSearch = e_2.c(clickView, R.id.ibtnSearch, "field 'ibtnSearch'", ImageButton.class);
        this.clickView = clickView;
        clickView.setOnClickListener(new c_2() {
            @Override
            public void a(View v) {
                target.onViewClicked();
            }
        });
        target.recyclerView = e_2.f(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = e_2.f(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void a() {
        // Unbinding works once. The target is nulled first, so a second call throws
        // IllegalStateException.
        UpdateFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.ibtnSearch = null;
        target.recyclerView = null;
        target.refreshLayout = null;

        // Removing the listener stops clicks from reaching a fragment whose bindings are cleared.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
