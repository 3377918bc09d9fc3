/*
 * Shows controller diagnosis settings for two channels and starts diagnosis screens from them.
 * initData reads the work mode, device and earlier key values from the launching intent, fills the
 * mode and protocol labels, builds a clickable configure link and sends a device info request over
 * Bluetooth. Status strings arrive through onStatusChanged while the activity is registered with
 * SearchListenerHub, which initCommon adds and onPause removes. A status can change which channel
 * panel is visible, refresh its labels or hand over to AbnormalDiagnoseActivity. Form fields come
 * back through onActivityResult, port and duration come from local pickers, and btn1 or btn2
 * passes the gathered values to StartDiagnoseActivity.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.third.util.StringUtils;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseBluetoothActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.device.HostBrandActivity;

import app.bluetooth.BluetoothManager;
import app.bluetooth.events.SearchListener;
import app.bluetooth.events.SearchListenerHub;
import app.core.base.bluetooth.util.CheckUtils;
import app.util.DeviceEventParser;
import app.util.CommandMessageBuilder;
import app.util.BleLog;
import app.util.StringUtil;
import app.common.SpUtils;
import app.ui.ButtonEnabler;
import app.ble.protocol.ProtocolKeys;
import app.ble.protocol.ProtocolCodes;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 故障诊断页面
 */
public class DiagnoseActivity extends BaseBluetoothActivity implements SearchListener
{
	@BindView(R.id.btn1)
	public Button btn1;
	@BindView(R.id.btn2)
	public Button btn2;
	@BindView(R.id.layout1)
	public LinearLayout layout1;
	@BindView(R.id.layout2)
	public LinearLayout layout2;
	@BindView(R.id.tvAgreement)
	public TextView tvAgreement;
	@BindView(R.id.tvAgreement2)
	public TextView tvAgreement2;
	@BindView(R.id.tvCation)
	public TextView tvCation;
	@BindView(R.id.tvCation2)
	public TextView tvCation2;
	@BindView(R.id.tvDuan)
	public TextView tvDuan;
	@BindView(R.id.tvDuan2)
	public TextView tvDuan2;
	@BindView(R.id.tvSystemForm)
	public TextView tvSystemForm;
	@BindView(R.id.tvSystemForm2)
	public TextView tvSystemForm2;
	@BindView(R.id.tvTime)
	public TextView tvTime;
	@BindView(R.id.tvTime2)
	public TextView tvTime2;
	@BindView(R.id.tvTitle)
	public TextView tvTitle;
	@BindView(R.id.tvXing)
	public TextView tvXing;
	@BindView(R.id.tvXing2)
	public TextView tvXing2;

	/**
	 * Starts as an empty map so the extras.get calls in initData return null rather than failing
	 * when the intent carries no valueKey entry.
	 */
	private Map<String, String> extras = new HashMap<>();
	/**
	 * workMode, subWorkMode and deviceVersion default to 1. initData overwrites them when the
	 * intent has the matching key, and they are copied into each bundle this screen builds.
	 */
	private int workMode = 1;
	private int subWorkMode = 1;
	private int deviceVersion = 1;
	private String extraText = null, xingText = null;
	/**
	 * Channel-1 picks: typeValue and partValue come from request 1009, partData from request 1010.
	 * typeValue is also sent to the 1010 picker and to StartDiagnoseActivity.
	 */
	private Long typeValue = 0L, partValue = 0L, partData = null, partValue2 = 0L;
	/**
	 * Channel-2 counterparts of the fields above, filled by requests 1011 and 1012.
	 */
	private String systemFormText2 = null, xingText2 = null;
	private Long partData2 = null, typeValue2 = 0L;

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_diagnose;
	}

	@Override
	public boolean isToolbarBackEnabled()
	{
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Each request code matches one launch in onViewClicked: 1009 tvSystemForm, 1010 tvXing,
		// 1011 tvSystemForm2, 1012 tvXing2. A result with no data returns early and keeps the
		// previous values and label.
		if (requestCode == 1009)
		{
			if (null == data)
			{
				return;
			}
			extraText = data.getStringExtra("extra_data");
			// Numeric extras that are missing fall back to 0.
			typeValue = data.getLongExtra("key_type", 0);
			partValue = data.getLongExtra("key_part_data", 0);
			tvSystemForm.setText(extraText);
		}
		else if (requestCode == 1010)
		{
			if (null == data)
			{
				return;
			}
			xingText = data.getStringExtra("extra_data");
			partData = data.getLongExtra("key_part_data", 0);
			tvXing.setText(xingText);
		}
		else if (requestCode == 1011)
		{
			if (null == data)
			{
				return;
			}
			systemFormText2 = data.getStringExtra("extra_data");
			typeValue2 = data.getLongExtra("key_type", 0);
			partValue2 = data.getLongExtra("key_part_data", 0);
			tvSystemForm2.setText(systemFormText2);
		}
		else if (requestCode == 1012)
		{
			if (null == data)
			{
				return;
			}
			xingText2 = data.getStringExtra("extra_data");
			partData2 = data.getLongExtra("key_part_data", 0);
			tvXing2.setText(xingText2);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Paired with addListener in initCommon, so status callbacks stop reaching this screen
		// while it is paused.
		SearchListenerHub.getInstance().removeListener(this);
	}


	@Override
	public void onDeviceChanged(BluetoothDevice newDevice)
	{

	}

	@Override
	public void onDeviceFound(BluetoothDevice device)
	{

	}

	@Override
	public void onStatusChanged(String value)
	{
		// Blank values and any status containing "CN=9012;" are ignored. A "CN=1001;" status
		// updates the panels, and any other status opens AbnormalDiagnoseActivity with abnormal
		// type 2.
		if (CheckUtils.isValid(value) && !value.contains("CN=9012;"))
		{
			if (value.contains("CN=1001;"))
			{
				if (CheckUtils.isValid(value))
				{
					// Keys 15 and 18 set the visibility of layout1 and layout2. Keys 16 and 17
					// give channel 1's mode and protocol labels, and 19 and 20 give channel 2's,
					// the same keys initData reads from the intent map.
					Map<String, String> valueMap = StringUtil.parseToMap(value);
					String key1 = valueMap.get("15");
					String key2 = valueMap.get("18");
					String key3 = valueMap.get("16");
					String key4 = valueMap.get("17");
					String key5 = valueMap.get("19");
					String key6 = valueMap.get("20");
					// A blank key leaves its panel's visibility unchanged. For example, 15=1 with
					// 18=0 shows layout1 and hides layout2.
					if (StringUtils.isNotBlank(key1))
					{
						if ("1".equals(key1))
						{
							layout1.setVisibility(View.VISIBLE);
						}
						else
						{
							layout1.setVisibility(View.GONE);
						}
					}
					if (StringUtils.isNotBlank(key2))
					{
						if ("1".equals(key2))
						{
							layout2.setVisibility(View.VISIBLE);
						}
						else
						{
							layout2.setVisibility(View.GONE);
						}
					}
					// When both keys are present and neither equals "1", both panels are hidden,
					// so the screen hands over to AbnormalDiagnoseActivity with abnormal type 1.
					if (StringUtils.isNotBlank(key1) && StringUtils.isNotBlank(key2))
					{
						if (!"1".equals(key1) && !"1".equals(key2))
						{
							Bundle extras = new Bundle();
							extras.putParcelable(ProtocolKeys.deviceKey, connectedDevice);
							extras.putInt(ProtocolKeys.subWorkModeKey, subWorkMode);
							extras.putInt(ProtocolKeys.workModeKey, workMode);
							extras.putInt(ProtocolKeys.updateTypeKey, deviceVersion);
							extras.putInt(ProtocolKeys.abnormalTypeKey, 1);
							startActivity2(AbnormalDiagnoseActivity.class, extras);
						}
					}
					// "1" shows question-and-answer mode, any other value shows listening mode,
					// and a missing value shows the "~" placeholder. Key 19 below does the same
					// for channel 2.
					if (StringUtils.isNotBlank(key3))
					{
						if ("1".equals(key3))
						{
							tvCation.setText("问答");
						}
						else
						{
							tvCation.setText("监听");
						}
					}
					else
					{
						tvCation.setText("~");
					}
					// The protocol text is shown exactly as received, or "~" when it is blank.
					if (StringUtils.isNotBlank(key4))
					{
						tvAgreement.setText(key4);
					}
					else
					{
						tvAgreement.setText("~");
					}
					if (StringUtils.isNotBlank(key5))
					{
						if ("1".equals(key5))
						{
							tvCation2.setText("问答");
						}
						else
						{
							tvCation2.setText("监听");
						}
					}
					else
					{
						tvCation2.setText("~");
					}
					if (StringUtils.isNotBlank(key6))
					{
						tvAgreement2.setText(key6);
					}
					else
					{
						tvAgreement2.setText("~");
					}
					BleLog.debug("get_value:" + value);
				}
				else
				{
					showToast("提取结果校验失败");
				}
			}
			else
			{
				Bundle extras = new Bundle();
				extras.putParcelable(ProtocolKeys.deviceKey, connectedDevice);
				extras.putInt(ProtocolKeys.subWorkModeKey, subWorkMode);
				extras.putInt(ProtocolKeys.workModeKey, workMode);
				extras.putInt(ProtocolKeys.updateTypeKey, deviceVersion);
				extras.putInt(ProtocolKeys.abnormalTypeKey, 2);
				startActivity2(AbnormalDiagnoseActivity.class, extras);
			}
		}
	}

	private void reportDeviceInfo()
	{
		// The stored scan code becomes the SN entry only when it is non-blank. The LinkedHashMap
		// keeps SN ahead of Dzno in insertion order.
		String scanCode = SpUtils.get(getContext(), ProtocolKeys.scanCodeKey, "");
		Map<String, String> extras = new LinkedHashMap<>();
		if (StringUtils.isNotBlank(scanCode))
		{
			extras.put("SN", scanCode);
		}
		extras.put("Dzno", "FF");
		// Defaults to an empty string when nothing is stored under mnKey.
		String imei = SpUtils.get(getContext(), ProtocolKeys.mnKey, "");
		BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildFullMessage(ProtocolCodes.deviceInfoCode, imei, null, extras));
	}

	@Override
	public void initData()
	{
		super.initData();
		setToolbarTitle("控制器信息");
		Intent intent = getIntent();
		if (intent.hasExtra(ProtocolKeys.valueKey))
		{
			extras = (Map<String, String>) intent.getSerializableExtra(ProtocolKeys.valueKey);
		}
		if (intent.hasExtra(ProtocolKeys.workModeKey))
		{
			workMode = intent.getIntExtra(ProtocolKeys.workModeKey, 1);
		}
		if (intent.hasExtra(ProtocolKeys.deviceKey))
		{
			// This replaces the inherited connectedDevice with the device passed in. That device
			// is what every bundle and the configure link forward.
			connectedDevice = intent.getParcelableExtra(ProtocolKeys.deviceKey);
		}
		if (getIntent().hasExtra(ProtocolKeys.subWorkModeKey))
		{
			subWorkMode = getIntent().getIntExtra(ProtocolKeys.subWorkModeKey, 1);
		}
		if (getIntent().hasExtra(ProtocolKeys.updateTypeKey))
		{
			deviceVersion = getIntent().getIntExtra(ProtocolKeys.updateTypeKey, 1);
		}
		// Computed once from the stored scan code and captured as final by the link's click
		// handler below.
		final int codeLevel = DeviceEventParser.getCodeLevel(SpUtils.get(this, ProtocolKeys.scanCodeKey, ""));
		// The first labels come from the intent map. A missing key gives null text until a
		// "CN=1001;" status sets a value or "~".
		tvCation.setText(extras.get("16"));
		tvAgreement.setText(extras.get("17"));
		tvCation2.setText(extras.get("19"));
		tvAgreement2.setText(extras.get("20"));

		SpannableString spanText = new SpannableString("说明 : 请确保网关通道、通信方式及通信协议已正确配置(去配置)，再开始诊断!");
		// Offsets 28 to 31 cover the three characters "去配置" ("go configure") inside the
		// parentheses. The underline, click and colour spans all use this range, so editing the
		// sentence means recounting the offsets.
		spanText.setSpan(new UnderlineSpan(), 28, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanText.setSpan(new ClickableSpan()
		{
			@Override
			public void onClick(View widget)
			{
				Bundle extra = new Bundle();
				extra.putParcelable(ProtocolKeys.deviceKey, connectedDevice);
				extra.putInt(ProtocolKeys.subWorkModeKey, subWorkMode);
				extra.putInt(ProtocolKeys.workModeKey, workMode);
				// In work mode 1 the scan code level chooses the setup screen; in other modes
				// deviceVersion chooses it. A value of 1 opens SetValueTerminalActivity, and
				// anything else opens SetValueNetActivity.
				if (workMode == 1)
				{
					if (codeLevel == 1)
					{
						startActivity2(SetValueTerminalActivity.class, extra);
					}
					else
					{
						startActivity2(SetValueNetActivity.class, extra);
					}
				}
				else
				{
					if (deviceVersion == 1)
					{
						startActivity2(SetValueTerminalActivity.class, extra);
					}
					else
					{
						startActivity2(SetValueNetActivity.class, extra);
					}
				}
			}
		}, 28, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#4B91E2")), 28, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvTitle.setText(spanText);
		// 使TextView可点击，否则点击事件无效
		tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
		// The pickers show these lists. The position chosen in each is stored in duanIndex,
		// timeIndex and their channel-2 twins.
		duanOptions.add("正常");
		duanOptions.add("打印口");
		timeOptions.add("60s");
		timeOptions.add("120s");
		timeOptions.add("240s");
		timeOptions.add("300s");
		// btn1 is tied to the four channel-1 fields and btn2 to the four channel-2 fields. Both
		// are created with false passed to ButtonEnabler.
		final ButtonEnabler enabler1 = new ButtonEnabler(btn1, false);
		final ButtonEnabler enabler2 = new ButtonEnabler(btn2, false);
		enabler1.addTextViews(tvSystemForm, tvXing, tvDuan, tvTime);
		enabler2.addTextViews(tvSystemForm2, tvXing2, tvDuan2, tvTime2);
		// Requests device information over Bluetooth once the views and pickers are set up.
		reportDeviceInfo();

	}

	/**
	 * Kind codes for showOptionPicker. Each one selects the label to write, the index field to
	 * remember and the picker title.
	 */
	private static final int TYPE_DUAN_ONE = 0;
	private static final int TYPE_TIME_ONE = 1;
	private static final int TYPE_DUAN_TWO = 2;
	private static final int TYPE_TIME_TWO = 3;

	private static final int TYPE_XING_ONE = 4;
	private static final int TYPE_XING_TWO = 6;

	private List<String> duanOptions = new ArrayList<>();//端口
	private List<String> timeOptions = new ArrayList<>();//时间
	/**
	 * Stores the last position chosen in each picker, so reopening a picker preselects it.
	 * clickedIndex records the last start button pressed: 0 for btn1, 1 for btn2.
	 */
	private int duanIndex = 0, duanIndex2 = 0, timeIndex = 0, timeIndex2 = 0, clickedIndex = 0;//可以选择的选项
	private static final int PICKER_TIME_TWO = 3;
	private static final int PICKER_PART_ONE = 5;

	//弹出选择框
	private void showOptionPicker(final List<String> options, final int kind)
	{
		// A null list returns without showing a picker.
		if (options == null)
		{
			return;
		}
		//条件选择器
		OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener()
		{
			@Override
			public void onOptionsSelect(int option1, int option2, int option3, View v)
			{
				// option1 indexes into options. For example, choosing "120s" for channel-1
				// duration sets tvTime to "120s" and timeIndex to 1.
				if (kind == TYPE_DUAN_ONE)
				{
					tvDuan.setText(options.get(option1));
					duanIndex = option1;
				}
				else if (kind == TYPE_TIME_ONE)
				{
					tvTime.setText(options.get(option1));
					timeIndex = option1;
				}
				else if (kind == TYPE_DUAN_TWO)
				{
					tvDuan2.setText(options.get(option1));
					duanIndex2 = option1;
				}
				else if (kind == TYPE_TIME_TWO)
				{
					tvTime2.setText(options.get(option1));
					timeIndex2 = option1;
				}
			}
		}).build();
		//绑定数据
		if (kind == TYPE_DUAN_ONE)
		{
			pvOptions.setTitleText("端口类型");
			pvOptions.setSelectOptions(duanIndex);
		}
		else if (kind == TYPE_TIME_ONE)
		{
			pvOptions.setTitleText("诊断时长");
			pvOptions.setSelectOptions(timeIndex);
		}
		else if (kind == TYPE_DUAN_TWO)
		{
			pvOptions.setTitleText("端口类型");
			pvOptions.setSelectOptions(duanIndex2);
		}
		else if (kind == TYPE_TIME_TWO)
		{
			pvOptions.setTitleText("诊断时长");
			pvOptions.setSelectOptions(timeIndex2);
		}
		pvOptions.setPicker(options);
		//弹出条件选择器
		pvOptions.show();
	}

	@Override
	public void initCommon()
	{
		super.initCommon();
		SearchListenerHub.getInstance().addListener(this);
	}

	@OnClick({R.id.tvSystemForm, R.id.tvXing, R.id.tvDuan, R.id.tvTime, R.id.tvSystemForm2, R.id.tvXing2, R.id.tvDuan2, R.id.tvTime2, R.id.btn1, R.id.btn2})
	public void onViewClicked(View view)
	{
		// Only the four form-field branches use this intent. The btn1 and btn2 branches build the
		// bundle instead.
		Intent intent = new Intent(getContext(), HostBrandActivity.class);
		Bundle bundle = new Bundle();
		// Defaults to "1" for btn1. The btn2 branch changes it to "2".
		String channel = "1";
		switch (view.getId())
		{
			case R.id.btn1:
				clickedIndex = 0;
				bundle.putString(ProtocolKeys.durationKey, tvTime.getText().toString());
				bundle.putParcelable(ProtocolKeys.deviceKey, connectedDevice);
				bundle.putInt(ProtocolKeys.subWorkModeKey, subWorkMode);
				bundle.putInt(ProtocolKeys.workModeKey, workMode);
				bundle.putInt(ProtocolKeys.updateTypeKey, deviceVersion);
				bundle.putString(ProtocolKeys.valueKey, tvAgreement.getText().toString());
				// These keys carry different data than in onActivityResult: "extra_data" holds the
				// brand id (sent as manufacturerId) and "key_type" holds the port text.
				bundle.putLong("extra_data", typeValue);
				bundle.putLong("key_part_data", partData);
				bundle.putString("key_type", tvDuan.getText().toString());
				bundle.putString("Channel", channel);
				startActivity2(StartDiagnoseActivity.class, bundle);
				break;
			case R.id.btn2:
				clickedIndex = 1;
				channel = "2";
				bundle.putString(ProtocolKeys.durationKey, tvTime2.getText().toString());
				bundle.putParcelable(ProtocolKeys.deviceKey, connectedDevice);
				bundle.putInt(ProtocolKeys.subWorkModeKey, subWorkMode);
				bundle.putInt(ProtocolKeys.workModeKey, workMode);
				bundle.putInt(ProtocolKeys.updateTypeKey, deviceVersion);
				bundle.putString(ProtocolKeys.valueKey, tvAgreement2.getText().toString());
				bundle.putLong("extra_data", typeValue2);
				bundle.putLong("key_part_data", partData2);
				bundle.putString("key_type", tvDuan2.getText().toString());
				bundle.putString("Channel", channel);
				startActivity2(StartDiagnoseActivity.class, bundle);
				break;
			case R.id.tvTime:
				showOptionPicker(timeOptions, TYPE_TIME_ONE);
				break;
			case R.id.tvDuan:
				showOptionPicker(duanOptions, TYPE_DUAN_ONE);
				break;
			case R.id.tvDuan2:
				showOptionPicker(duanOptions, TYPE_DUAN_TWO);
				break;
			case R.id.tvTime2:
				showOptionPicker(timeOptions, TYPE_TIME_TWO);
				break;
			case R.id.tvSystemForm:
				// Each form field sends its own key_type, from 3 to 6, and its own request code,
				// which onActivityResult uses to route the result back to the matching label and
				// fields.
				intent.putExtra("key_type", 3);
				startActivityForResult(intent, 1009);
				break;
			case R.id.tvXing:
				intent.putExtra("key_type", 4);
				// Passes the channel-1 typeValue from an earlier 1009 result, or 0 if none has
				// come back yet. So whether the system form was picked first changes what this
				// request carries.
				intent.putExtra("extra_data", typeValue);
				startActivityForResult(intent, 1010);
				break;
			case R.id.tvSystemForm2:
				intent.putExtra("key_type", 5);
				startActivityForResult(intent, 1011);
				break;
			case R.id.tvXing2:
				intent.putExtra("key_type", 6);
				intent.putExtra("extra_data", typeValue2);
				startActivityForResult(intent, 1012);
				break;
		}
	}
}
