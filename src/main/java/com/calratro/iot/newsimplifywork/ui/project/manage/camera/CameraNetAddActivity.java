/*
 * Shows one video gateway's details, loaded by its id, and lets the user edit its name and model
 * and submit them. initData reads the id from the intent and starts the load. A 201 reply is
 * parsed into the camera field and copied into the views. The toolbar edit item switches between
 * unlocking the two edit boxes and calling saveCamera. saveCamera needs the camera from that load
 * for its id, org id and module code. After a 201 save reply the boxes are locked again, using the
 * menu item kept from the last tap.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.camera;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import app.http.ApiCallback;
import app.http.ApiRequests;

import com.android.third.util.StringUtils;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.CameraVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.params.NewBelongParams;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraNetAddActivity extends BaseActivity {

    @BindView(R.id.etName)
    @NotEmpty(message = "视频网关名称不能为空")
    public EditText etName;
    @BindView(R.id.etType)
    @NotEmpty(message = "视频网关型号不能为空")
    public EditText etType;
    @BindView(R.id.tvVerCode)
    public TextView tvVerCode;
    @BindView(R.id.tvSerialNumber)
    public TextView tvSerialNumber;
    @BindView(R.id.tvState)
    public TextView tvState;
    @BindView(R.id.tvTime)
    public TextView tvTime;

    /**
     * Gateway id from the key_id extra; stays null when the intent lacks that extra.
     */
    private String belongId;
    private SimpleDateFormat dateFormat;
    /**
     * Set only by a 201 load reply. saveCamera refuses to submit while it is null and copies the
     * id, org id and module code from it.
     */
    private CameraVO camera;
    /**
     * Last tapped options item, kept so the save callback can set its title back to the edit
     * title.
     */
    private MenuItem menuItem;

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_net_add;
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
        // Stored before the id check, so any tapped item replaces it, not only the edit action.
        menuItem = item;
        int id = item.getItemId();
        if (id == R.id.action_edit) {
            // The title is the mode flag. The edit title means read-only, so the tap unlocks the
            // boxes and changes the title. Any other title means editing, so the tap saves. The
            // title returns to edit only after a 201 save, so a failed save stays in edit mode.
            String itemTitle = item.getTitle().toString();
            if ("编辑".equals(itemTitle)) {
                setEditable(true, false);
                item.setTitle("完成");
            } else {
                saveCamera();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent.hasExtra("key_id")) {
            belongId = intent.getStringExtra("key_id");
        }
        // Called even when the extra was missing, in which case belongId is null.
        loadCameraInfo(belongId);
    }

    @Override
    public void initCommon() {
        super.initCommon();
        // Start read-only. Every call in this class passes false as the second flag, so the four
        // text views stay disabled.
        setEditable(false, false);
    }

    /**
     * 获取视频网关信息
     * @param belongId
     */
    private void loadCameraInfo(String belongId) {
        String url = MessageFormat.format("http://api.example/service/comm_modules/{0}", belongId);
        // NO_CACHE always goes to the network even though the cached call is used. Only code 201
        // fills the fields. Any other code or an error leaves the fields empty and camera null; an
        // error also shows its message.
        ApiRequests.getCached(getContext(), url, null, new ApiCallback<ResData>() {
            @Override
            public void onSuccess(ResData result) {
                if (result.getCode() == 201) {
                    camera = parseJsonObject(result.getData(), CameraVO.class);
                    fillFields(camera);
                }
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * A null camera leaves every view unchanged.
     */
    private void fillFields(CameraVO camera) {
        if (camera != null) {
            etName.setText(camera.getName());
            etType.setText(camera.getModel());
            tvVerCode.setText(camera.getPhoneNum());
            tvSerialNumber.setText(camera.getSid());
            Long ctime = camera.getCreateTime();
            String time = null;
            // A new formatter is built on each call. A null or non-positive createTime leaves time
            // null and skips formatting.
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            if (ctime != null && ctime > 0L) {
                try {
                    time = dateFormat.format(new Date(ctime));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // When time is null, tvTime keeps whatever text it had before.
            if (StringUtils.isNotBlank(time)) {
                tvTime.setText(time);
            }
            //state: 0 在线，其他离线
            if (StringUtils.isNotBlank(camera.getState()) && "0".equals(camera.getState())) {
                tvState.setText("在线");
            } else {
                tvState.setText("离线");
            }
        }
    }

    /**
     * The first flag enables or disables the two edit boxes; the second sets the enabled state of
     * the four read-only text views.
     */
    private void setEditable(boolean editable, boolean isAmmeterType) {
        etName.setEnabled(editable);
        etType.setEnabled(editable);
        tvVerCode.setEnabled(isAmmeterType);
        tvSerialNumber.setEnabled(isAmmeterType);
        tvState.setEnabled(isAmmeterType);
        tvTime.setEnabled(isAmmeterType);
    }

    private void saveCamera() {
        // The checks stop at the first failure, so only one error shows at a time. Whitespace-only
        // input counts as empty, but the text submitted below is not trimmed.
        if (etName.getText().toString().trim().isEmpty()) {
            etName.setError("视频网关名称不能为空");
            return;
        }
        if (etType.getText().toString().trim().isEmpty()) {
            etType.setError("视频网关型号不能为空");
            return;
        }
        if (camera == null) {
            showToast("服务数据异常，请稍后重试！");
            return;
        }
        NewBelongParams newBelongParams = new NewBelongParams();
        // Appending an empty string turns the id into text for the params.
        newBelongParams.setId(camera.getId() + "");
        newBelongParams.setOrgId(camera.getOrgId());
        newBelongParams.setComMouldCode(camera.getComMouldCode());
        newBelongParams.setName(etName.getText().toString());
        newBelongParams.setModel(etType.getText().toString());
        // The params object is sent as its toString output.
        ApiRequests.submitData(getContext(), "http://api.example/service/comm_modules", newBelongParams.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                super.onStart();
                dismissProgressDialog();
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                showProgressDialog("正在提交···");
            }

            @Override
            public void onSuccess(ResData result) {
                // Only code 201 locks the boxes and resets the title so the next tap edits again.
                // Other codes only show the message and leave edit mode on. A null result shows
                // nothing.
                if (result != null && result.getCode() == 201) {
                    showToast(result.getMessage());
                    setEditable(false, false);
                    menuItem.setTitle("编辑");
                } else if (result != null) {
                    showToast(result.getMessage());
                }
            }
        });
    }
}
