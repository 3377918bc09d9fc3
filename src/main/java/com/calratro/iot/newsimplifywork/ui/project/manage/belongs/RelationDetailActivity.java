/*
 * Shows a relation's name, parent and sort fields with an edit toggle in the menu. initData reads
 * the project from the intent, and the instance-state methods keep it under "key_project" across
 * recreation. Tapping the parent field passes that project on to SelectRelationActivity. Tapping
 * the edit item while it reads "编辑" unlocks the name and sort fields and relabels it "完成"; a tap
 * while it reads "完成" calls cancelEdit.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.belongs;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.risk.SelectRelationActivity;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;

/**
 * 编辑归属关系
 */
public class RelationDetailActivity extends BaseActivity {

    @BindView(R.id.etRelationName)
    public EditText etRelationName;
    @BindView(R.id.tvPrepRelation)
    public TextView tvPrepRelation;
    @BindView(R.id.etRelationSortNo)
    public EditText etRelationSortNo;
    @BindView(R.id.tvImage)
    public ImageView tvImage;

    private ProjectVO project;
    private MenuItem editMenuItem;

    @Override
    public int getLayoutId() {
        return R.layout.activity_relation_detail;
    }

    @Override
    public int getMenuLayoutId() {
        return R.menu.menu_edit;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Stored before the id check, so a tap on any menu item replaces it.
        this.editMenuItem = item;
        if (item.getItemId() == R.id.action_edit) {
            // The title itself holds the edit state, so the item's text must stay exactly "编辑" or
            // "完成".
            if ("编辑".equals(item.getTitle().toString())) {
                setEditable(true);
                item.setTitle("完成");
            } else {
                cancelEdit();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Written only when non-null, so its presence is checked before reading.
        if (savedInstanceState != null && savedInstanceState.containsKey("key_project")) {
            this.project = (ProjectVO) savedInstanceState.getSerializable("key_project");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (project != null) {
            outState.putSerializable("key_project", project);
        }
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent.hasExtra("key_project")) {
            project = (ProjectVO) intent.getSerializableExtra("key_project");
        }
    }

    /**
     * Only the two text fields and the marker image change; the parent field stays clickable in
     * both states.
     */
    private void setEditable(boolean editable) {
        etRelationName.setEnabled(editable);
        etRelationSortNo.setEnabled(editable);
        tvImage.setVisibility(editable ? View.VISIBLE : View.INVISIBLE);
    }

    private void cancelEdit() {
    }

    @OnClick(R.id.tvPrepRelation)
    public void onViewClicked() {
        // Opens in any edit state. The project extra is null if the intent carried none. Request
        // code 0 matches the code NewRelationActivity uses for the same picker.
        hideSoftKeyboard(getWindow().getCurrentFocus());
        Bundle extras = new Bundle();
        extras.putSerializable("key_project", project);
        startActivityForResult2(getContext(), SelectRelationActivity.class, extras, 0);
    }
}
