/*
 * Asks for a device's unique id, then opens AddHostActivity with that id and the project from the
 * intent, and closes itself. initData fills the project and title, and onViewClicked checks that
 * the id is not empty before moving on.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.device;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

/**
 * 添加唯一标识页
 */
public class AddOnlySidActivity extends BaseActivity {
    private ProjectVO project;
    /**
     * onViewClicked checks for emptiness itself and shows the error with setError.
     */
    @BindView(R.id.edCode)
    @NotEmpty(message = "唯一标识不能为空")
    public EditText edCode;


    @Override
    public int getLayoutId() {
        return R.layout.activity_add_only_sid;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @OnClick({R.id.btnNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                // TextUtils.isEmpty is true only for null or zero length, so an id made only of
                // spaces passes.
                if (TextUtils.isEmpty(edCode.getText())) {
                    edCode.setError("唯一标识不能为空");
                    return;
                }
                Bundle extra = new Bundle();
                // The id is passed as a String under "extra_data", and the project under
                // "key_project".
                extra.putSerializable("extra_data", edCode.getText().toString());
                extra.putSerializable("key_project", project);
                startActivityForResult2(getContext(), AddHostActivity.class, extra, 0);
                // Finishing right away removes this screen from the back stack, so Back from the
                // next screen does not return here.
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        if (getIntent().hasExtra("key_project")) {
            // If the extra is absent, project stays null and is forwarded as null.
            project = (ProjectVO) getIntent().getSerializableExtra("key_project");
        }
        setToolbarTitle("输入装置唯一号");
    }
}
