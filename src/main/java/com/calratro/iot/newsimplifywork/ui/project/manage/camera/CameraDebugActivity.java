/*
 * Screen that sends three kinds of command for one camera: set or clear its defence state, change
 * its video encoding, and turn off its encryption. initData reads the camera from the intent extra
 * "key_camera" and puts its name in the toolbar. onViewClick maps each row tap to one of three
 * request methods, passing the camera's code or its id, so initData must have set the camera
 * before any tap. Each request shows a progress dialog when it starts, toasts the message on
 * success or error, and closes the dialog when it finishes.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.camera;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.CameraVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.params.NewBelongParams;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.http.ApiCallback;
import app.http.ApiRequests;
import app.util.StringUtil;

import java.text.MessageFormat;

/**
 * 监控调试
 */
public class CameraDebugActivity extends BaseActivity {
	/**
	 * Set only in initData, and stays null when the intent lacks the "key_camera" extra; every
	 * click branch reads it.
	 */
	private CameraVO camera;

	@Override
	public int getLayoutId() {
		return R.layout.activity_camera_debug;
	}

	@Override
	public boolean isToolbarBackEnabled() {
		return true;
	}

	@OnClick({R.id.rlWithdraw, R.id.rlOrganize, R.id.rlFormat, R.id.rlEncryption})
	public void onViewClick(View view) {
		// The withdraw and organize rows share one branch, and the inner switch picks the flag:
		// rlOrganize sends "1" and rlWithdraw sends "0".
		switch (view.getId()) {
			case R.id.rlWithdraw:
			case R.id.rlOrganize:
				String isDefence;
				switch (view.getId()) {
					case R.id.rlOrganize:
						isDefence = "1";
						break;
					case R.id.rlWithdraw:
					default:
						isDefence = "0";
						break;
				}
				// The defence request names the device by its code, while the other two requests
				// use the numeric id.
				updateDefenceState(isDefence, camera.getCode());
				break;
			case R.id.rlFormat:
				// Appending "" turns the id into a string, so an id of 42 becomes "42" before it
				// goes into the request path.
				updateEncode(camera.getId() + "");
				break;
			case R.id.rlEncryption:
				closeEncrypt(camera.getId() + "");
				break;
		}
	}

	@Override
	public void initData() {
		super.initData();
		Intent intent = getIntent();
		if(intent.hasExtra("key_camera")) {
			this.camera = (CameraVO)intent.getSerializableExtra("key_camera");
			if(this.camera != null) {
				setToolbarTitle(this.camera.getName());
			}
		}
	}

	@Override
	public void initCommon() {
		super.initCommon();
	}

	/**
	 * 更新设备状态
	 *
	 * @param isDefence 是否设防
	 */
	private void updateDefenceState(final String isDefence, final String deviceSerial) {
		// The serial and flag are passed as params.toString(), the request's parameter string.
		NewBelongParams params = new NewBelongParams();
		params.setDeviceSerial(deviceSerial);
		params.setIsDefence(isDefence);
		// NO_CACHE, the last argument, makes this request go to the server without using a cached
		// reply.
		ApiRequests.getCached(
			getContext(),
			"http://api.example/scaw/cameras/updateState",
			params.toString(),
			new ApiCallback<ResData>() {
				@Override
				public void onStart() {
					super.onStart();
					showProgressDialog("正在提交···");
				}

				@Override
				public void onSuccess(ResData data) {
					// The message is toasted even when it is blank, unlike the other two requests.
					showToast(data.getMessage());
				}

				@Override
				public void onError(ApiException e) {
					showToast(e.getMessage());
				}

				@Override
				public void onFinish() {
					super.onFinish();
					dismissProgressDialog();
				}
			}, CacheMode.NO_CACHE
		);
	}

	/**
	 * 关闭加密
	 *
	 * @param id PK
	 */
	private void closeEncrypt(String id) {
		// The id is already a string, so MessageFormat inserts it as-is into {0} without number
		// grouping.
		String url = MessageFormat.format("http://api.example/scaw/cameras/close_encrypt/{0}", id);
		ApiRequests.submitData(
			getContext(),
			url,
			null,
			new ApiCallback<ResData>() {
				@Override
				public void onStart() {
					super.onStart();
					showProgressDialog("正在提交···");
				}

				@Override
				public void onSuccess(ResData data) {
					// A blank message shows no toast; the user then sees only the dialog close.
					if (StringUtil.isNotBlank(data.getMessage())) {
						showToast(data.getMessage());
					}
				}

				@Override
				public void onError(ApiException e) {
					showToast(e.getMessage());
				}

				@Override
				public void onFinish() {
					super.onFinish();
					dismissProgressDialog();
				}
			}
		);
	}

	/**
	 * 视频编码
	 *
	 * @param id PK
	 */
	private void updateEncode(String id) {
		String url = MessageFormat.format("http://api.example/scaw/cameras/update_encode/{0}", id);
		ApiRequests.submitData(
			getContext(),
			url,
			null,
			new ApiCallback<ResData>() {
				@Override
				public void onStart() {
					super.onStart();
					showProgressDialog("正在提交···");
				}

				@Override
				public void onSuccess(ResData data) {
					if (StringUtil.isNotBlank(data.getMessage())) {
						showToast(data.getMessage());
					}
				}

				@Override
				public void onError(ApiException e) {
					showToast(e.getMessage());
				}

				@Override
				public void onFinish() {
					// Runs after success or error, so the dialog never stays open.
					super.onFinish();
					dismissProgressDialog();
				}
			}
		);
	}
}
