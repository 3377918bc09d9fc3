/*
 * Shows one measurement point in a form, lets the user switch it to edit mode from the toolbar,
 * and submits the edited values. initData reads the point id from the launching intent, and
 * loadPoint fetches the point. On success, fillForm copies its name and three 0/1 flags into the
 * text field and three radio groups. The menu item toggles between 编辑 and 完成: the first enables
 * the form and hooks radio changes into pointData, the second runs the validator, whose success
 * calls submitPoint. pointData is the shared object that every step reads and writes.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.part;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import butterknife.BindView;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.GalmeTiaVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.common.SerializationUtil;
import app.http.ApiCallback;
import app.http.ApiRequests;

import java.text.MessageFormat;
import java.util.List;

/**
 * 测量点编辑页面
 */
public class PointModifyActivity2 extends BaseActivity implements Validator.ValidationListener{

    //region 属性

    private Validator validator;
    /**
     * Last menu item passed to onOptionsItemSelected. submitPoint's success callback uses it to
     * set the title back to 编辑.
     */
    private MenuItem editMenuItem;
    /**
     * Backing object for the form. It starts empty, so submitPoint has an object to fill even if
     * loading never succeeded.
     */
    private GalmeTiaVO pointData = new GalmeTiaVO();

    //region 参数

    private String pointId;                 // 测量点ID
    private ProjectVO project;              // 关联的项目

    //endregion

    //region 视图绑定

    @BindView(R.id.rgShow)
    public RadioGroup rgShow;
    @BindView(R.id.fenShow)
    public RadioGroup fenShow;
    @BindView(R.id.etName)
    @NotEmpty(message = "名称不能为空")
    public TextView etName;
    @BindView(R.id.rdgShow)
    public RadioGroup rdgShow;

    //endregion

    //endregion

    //region 方法

    /**
     * 加载测量点信息
     *
     * @param pointId 测量点id
     */
    private void loadPoint(String pointId) {
        // MessageFormat puts pointId into {0}; a null id is formatted as the text null.
        String url = MessageFormat.format("http://api.example/scaw/measure_points/{0}", pointId);
        ApiRequests.getCached(getContext(), url, null, new ApiCallback<ResData>() {
            // A failed load shows an error; the form stays blank and backed by the default
            // empty object.
            @Override
            public void onError(ApiException e) {
                showToast("服务数据异常，请稍后重试！");
            }

            @Override
            public void onSuccess(ResData res) {
                // Only code 201 counts as success. Any other code, or data that parses to null,
                // leaves both the form and pointData untouched, with no message.
                if(res.getCode() == 201) {
                    GalmeTiaVO meta = parseJsonObject(res.getData(), GalmeTiaVO.class);
                    if(meta != null) {
                        // The result of SerializationUtil.deepCopy, not meta itself, becomes the
                        // backing object before the form is filled from it.
                        pointData = SerializationUtil.deepCopy(meta);
                        fillForm();
                    }
                }
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * 填充表单
     */
    private void fillForm() {
        etName.setText(pointData.getName());

        // A null flag, or any value other than 1, is written back as 0, so after filling each flag
        // is exactly 0 or 1 and matches the checked button. For example, displayFlag 2 checks
        // rbNoShow and becomes 0.
        if (pointData.getDisplayFlag()!=null&&pointData.getDisplayFlag()==1) {
            pointData.setDisplayFlag(1);
            // No checked-change listener exists until setFormEnabled first runs, so these check
            // calls only change the UI; the setters keep pointData in line.
            rgShow.check(R.id.rbShow);
        } else {
            pointData.setDisplayFlag(0);
            rgShow.check(R.id.rbNoShow);
        }

        // openAlarm and closeAlarm follow the same rule, with the fenShow and rdgShow groups.
        if (pointData.getOpenAlarm()!=null&&pointData.getOpenAlarm()==1) {
            pointData.setOpenAlarm(1);
            fenShow.check(R.id.rabShow);
        } else {
            pointData.setOpenAlarm(0);
            fenShow.check(R.id.rabNoShow);
        }

        if (pointData.getCloseAlarm()!=null&&pointData.getCloseAlarm()==1) {
            pointData.setCloseAlarm(1);
            rdgShow.check(R.id.rdbShow);
        } else {
            pointData.setCloseAlarm(0);
            rdgShow.check(R.id.rdbNoShow);
        }
    }

    /**
     * 设置表单可编辑性
     *
     * @param enabled 是否可编辑
     */
    private void setFormEnabled(boolean enabled) {
        // Radio children get setClickable rather than setEnabled, which blocks taps without
        // changing their enabled state.
        etName.setEnabled(enabled);
        for(int i=0; i<rgShow.getChildCount(); i++) {
            rgShow.getChildAt(i).setClickable(enabled);
        }
        for(int i=0; i<fenShow.getChildCount(); i++) {
            fenShow.getChildAt(i).setClickable(enabled);
        }
        for(int i=0; i<rdgShow.getChildCount(); i++) {
            rdgShow.getChildAt(i).setClickable(enabled);
        }
        // The listeners are attached on every call, including the disabling one, and replace any
        // earlier ones. Each maps its two button ids to 1 or 0 in pointData and ignores any other
        // id, such as -1 when a group is cleared.
        rgShow.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rbShow) {
                    pointData.setDisplayFlag(1);
                } else if (checkedId == R.id.rbNoShow) {
                    pointData.setDisplayFlag(0);
                }
            }
        });
        fenShow.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rabShow) {
                    pointData.setOpenAlarm(1);
                } else if (checkedId == R.id.rabNoShow) {
                    pointData.setOpenAlarm(0);
                }
            }
        });
        rdgShow.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rdbShow) {
                    pointData.setCloseAlarm(1);
                } else if (checkedId == R.id.rdbNoShow) {
                    pointData.setCloseAlarm(0);
                }
            }
        });
    }

    /**
     * 提交测量点信息
     */
    private void submitPoint() {
        // 设置数据
        pointData.setName(etName.getText().toString());
        // These paging fields are set to fixed values on every submit and are sent as part of the
        // body.
        pointData.setCurrentPage("1");
        pointData.setPageSize("1000");

        // The request body is whatever GalmeTiaVO.toString() produces.
        ApiRequests.submitData(getContext(), "http://api.example/scaw/measure_points", pointData.toString(), new ApiCallback<ResData>(){
            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the progress dialog opened in onStart.
                dismissProgressDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("正在提交···");
            }

            @Override
            public void onError(ApiException e) {
                showToast("服务数据异常，请稍后重试！");
            }

            @Override
            public void onSuccess(ResData res) {
                // On 201 the form is locked again and the menu reverts to 编辑, ending the edit
                // cycle. Other codes show the server message but leave the form editable and the
                // title at 完成, so the user can submit again.
                if (res.getCode() == 201) {
                    showToast(res.getMessage());
                    setFormEnabled(false);
                    editMenuItem.setTitle("编辑");
                } else {
                    showToast(res.getMessage());
                }
            }
        });
    }

    //endregion

    //region 重写父类方法

    @Override
    public int getLayoutId() {
        return R.layout.activity_point_modify2;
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
        // Stored before the id check, so it holds whichever item was selected last.
        editMenuItem = item;
        if (item.getItemId() == R.id.action_edit) {
            String title = item.getTitle().toString();
            // The title text is the edit-mode state: 编辑 means the form is locked, and any other
            // title means it is open and the press should submit.
            if ("编辑".equals(title)) {
                // 可编辑表单
                setFormEnabled(true);
                item.setTitle("完成");
            } else {
                // 提交数据
                validator.validate();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    //endregion

    //region 验证成功和失败回调

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            // Each failing rule is reported on its own view: an inline error if the view is an
            // EditText, otherwise a toast. Several failing non-EditText views therefore give
            // several toasts.
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            // 显示错误消息
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                showToast(message);
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        // Submission happens only through here, after every annotated rule has passed.
        submitPoint();
    }

    //endregion

    //region 初始化

    @Override
    public void initData() {
        super.initData();

        // Both extras are optional here. Without key_id, pointId stays null and loadPoint still
        // runs with it.
        Intent intent = getIntent();
        // 获取对象
        if(intent.hasExtra("key_project")) {
            project = (ProjectVO) intent.getSerializableExtra("key_project");
        }
        // 获取ID
        if(intent.hasExtra("key_id")) {
            pointId = intent.getStringExtra("key_id");
        }
        // 加载测量点
        loadPoint(pointId);
    }

    @Override
    public void initCommon() {
        super.initCommon();
        // The validator checks this activity's annotated fields, such as etName. It must be set
        // before a 完成 press calls validate.
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    //endregion
}
