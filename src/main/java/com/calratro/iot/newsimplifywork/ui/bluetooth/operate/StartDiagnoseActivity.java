/*
 * Runs a three-step device diagnosis over Bluetooth under a countdown: protocol agreement, POS
 * port check and WiFi check. initData reads the launch extras, starts a one-second tick on
 * messageHandler and sends a start guide. onStatusChanged then handles device replies that pass
 * the CRC check: a CN=9012 reply triggers a one-time server lookup of host protocols, and CN=5016
 * and CN=5017 replies carry the POS and WiFi results. Progress is kept in four string flags
 * (protocolRequested, agreementResult, posResult, wifiResult), which the tick handler reads when
 * the countdown hits zero to pick an error screen. The button, activity results and onRestart
 * restart parts of the flow, while onPause stops the tick and unregisters from SearchListenerHub
 * until onResume.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseBluetoothActivity;
import com.calratro.iot.newsimplifywork.vo.DIagonseVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.params.ProtocolParams;
import com.meetsl.scardview.SCardView;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.common.SpUtils;
import app.ble.protocol.ProtocolCodes;
import app.ble.protocol.ProtocolKeys;
import app.bluetooth.BluetoothManager;
import app.bluetooth.events.SearchListener;
import app.bluetooth.events.SearchListenerHub;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.util.CommandMessageBuilder;
import app.util.Crc16Util;
import app.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import pl.droidsonroids.gif.GifImageView;

/**
 * Receives device replies as a SearchListener, of which only onStatusChanged does work. Each step
 * moves its flag from "0" to a done value, and the countdown decides what happens to steps still
 * at "0".
 */
public class StartDiagnoseActivity extends BaseBluetoothActivity implements SearchListener {

    /**
     * 是否已收到 CN=9012 应答，"0" 为未收到
     */
    private String protocolRequested = "0";

    /**
     * Read from the extraDataKey extra, default 1, and passed unchanged to every follow-up screen.
     */
    private int entryType = 1;

    /**
     * Read from the typeKey extra and forwarded in the bundles under the same key.
     */
    private int moduleType = 1;

    /**
     * Read from the updateTypeKey extra and forwarded in the bundles under the same key.
     */
    private int channelType = 1;

    /**
     * "0" until a host protocol matches protocol, then "1". DIAGNOSE_DONE_MESSAGE needs "1" here
     * to show the success card.
     */
    private String agreementResult = "0";
    /**
     * "0" while the POS check is pending. It becomes "2" when CN=5016 reports Result 0, or at once
     * for the "打印口" device type, which skips the POS check.
     */
    private String posResult = "0";
    /**
     * "0" while the WiFi check is pending, "3" after CN=5017 reports Result 0.
     */
    private String wifiResult = "0";

    /**
     * Message code for the one-second countdown tick. Each tick posts the next, so at most one
     * should be queued; callers remove it before stopping or leaving.
     */
    public static final int TICK_MESSAGE = 100;
    /**
     * Posted after a passed WiFi check, so the result is shown on the handler's next pass rather
     * than inside the Bluetooth callback.
     */
    public static final int DIAGNOSE_DONE_MESSAGE = 10004;

    /**
     * Key/value pairs parsed from the latest CN=5016 or CN=5017 reply; only its "Result" entry is
     * read.
     */
    private Map<String, String> resultMap = new HashMap<String, String>();
    /**
     * Host protocol entries from the server. They are passed as a Serializable to ErrorActivity1
     * and AgreementErrorActivity, so the list must stay serializable.
     */
    private List<DIagonseVO> diagnoseItems = new ArrayList<DIagonseVO>();
    /**
     * timeText is the countdown start as text, for example "120s", and the number before the "s"
     * seeds countdownSeconds.
     */
    private String timeText, deviceType;
    /**
     * Boxed and null unless the "extra_data" extra is present. The bundles unbox it with putLong,
     * so callers must supply it.
     */
    private Long manufacturerId;
    /**
     * Null unless "key_part_data" is present. It is unboxed both in requestHostProtocols and in
     * the bundles.
     */
    private Long modelId;
    /**
     * Protocol expected for this device. requestHostProtocols compares it with each server entry
     * to decide whether agreement passed.
     */
    private String protocol;
    private String channel;

    @BindView(R.id.rel)
    public RelativeLayout rel;

    @BindView(R.id.tvTime)
    public TextView tvTime;

    /**
     * 开始诊断按钮
     */
    public Button diagnoseButton;

    /**
     * Seconds left. It is reset from timeText on every restart path and is only changed by
     * TICK_MESSAGE; 120 stays unused when no timeText was supplied.
     */
    private int countdownSeconds = 120;

    public ImageView statusIcon, agreementIcon, posIcon, wifiIcon;
    public TextView statusText, progressText;
    public SCardView resultCard;
    public GifImageView agreementLoading, posLoading, wifiLoading;
    public RelativeLayout statusCircle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_start_diagnose;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    /**
     * Opens ErrorActivity1 for a result and passes the error type plus the protocol list. Requests
     * 1000 (POS) and 1001 (WiFi) line up with the result codes that onActivityResult uses to
     * resend the matching check.
     */
    private void openErrorPage(int errorType, int requestCode) {
        Intent intent = new Intent(this, ErrorActivity1.class);
        intent.putExtra(ProtocolKeys.eventTypeKey, errorType);
        intent.putExtra(ProtocolKeys.domainKey, (Serializable) diagnoseItems);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Asks the server for host protocols of this manufacturer and model (type "1"). The reply
     * either advances to the POS or WiFi check or closes this screen for AgreementErrorActivity.
     * onError does nothing, so a failed call leaves agreementResult at "0" and the countdown later
     * opens the agreement error screen.
     */
    private void requestHostProtocols() {
        ProtocolParams params = new ProtocolParams();
        params.setManufacturerId(manufacturerId + "");
        params.setModelId(modelId.intValue());
        params.setType("1");
        String url = "http://api.example/app/host_protocols";
        ApiRequests.getCached(getContext(), url, params.toString(), new ApiCallback<ResData>() {

            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(ResData resData) {
                // Only code 201 is handled as a usable list; every other code goes straight to the
                // agreement error screen.
                if (resData.getCode() == 201) {
                    diagnoseItems = StartDiagnoseActivity.this.parseJsonArray(resData.getData(), DIagonseVO.class);
                    if (diagnoseItems != null && diagnoseItems.size() > 0) {
                        for (int i = 0; i < diagnoseItems.size(); i++) {
                            // Checks entries in order, and the first entry whose protocol equals
                            // this device's protocol counts as a match. A blank protocol can never
                            // match, so it always ends at the agreement error screen.
                            if (StringUtil.isNotBlank(protocol) && protocol.equals(diagnoseItems.get(i).getProtocol())) {
                                progressText.setText("30%");
                                agreementResult = "1";
                                agreementIcon.setBackgroundResource(R.drawable.icon_agrrment_blue);
                                agreementLoading.setBackgroundResource(R.drawable.ic_done_black_24dp);
                                // The "打印口" device type has no POS step: posResult is set to its
                                // done value so onRestart and the countdown don't wait for it, and
                                // the WiFi check is sent directly.
                                if (StringUtil.isNotBlank(deviceType) && "打印口".equals(deviceType)) {
                                    posResult = "2";
                                    sendWifiCheck();
                                } else {
                                    sendPosCheck();
                                }
                                return;
                            } else if (i == diagnoseItems.size() - 1) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable(ProtocolKeys.domainKey, (Serializable) diagnoseItems);
                                bundle.putString(ProtocolKeys.eventTimeKey, timeText);
                                bundle.putParcelable(ProtocolKeys.bleDeviceKey, connectedDevice);
                                bundle.putInt(ProtocolKeys.typeKey, moduleType);
                                bundle.putInt(ProtocolKeys.extraDataKey, entryType);
                                bundle.putInt(ProtocolKeys.updateTypeKey, channelType);
                                bundle.putString(ProtocolKeys.objectKey, protocol);
                                bundle.putLong("extra_data", manufacturerId);
                                bundle.putLong("key_part_data", modelId);
                                bundle.putString("key_type", deviceType);
                                bundle.putString("Channel", channel);
                                startActivity2(AgreementErrorActivity.class, bundle);
                                // The tick is removed before finish so a queued TICK_MESSAGE can't
                                // reach a closing screen and open a second error screen.
                                messageHandler.removeMessages(TICK_MESSAGE);
                                finish();
                            }
                        }
                        // A match has returned in the loop, keeping this screen and its countdown
                        // for the POS or WiFi check; without one the last entry has already left
                        // for the agreement error screen.
                        return;
                    } else {
                        // An empty or unparsable list counts as no match; after this the code
                        // falls through to the shared removeMessages and finish at the end of
                        // onSuccess.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(ProtocolKeys.domainKey, (Serializable) diagnoseItems);
                        bundle.putString(ProtocolKeys.eventTimeKey, timeText);
                        bundle.putParcelable(ProtocolKeys.bleDeviceKey, connectedDevice);
                        bundle.putInt(ProtocolKeys.typeKey, moduleType);
                        bundle.putInt(ProtocolKeys.extraDataKey, entryType);
                        bundle.putInt(ProtocolKeys.updateTypeKey, channelType);
                        bundle.putString(ProtocolKeys.objectKey, protocol);
                        bundle.putLong("extra_data", manufacturerId);
                        bundle.putLong("key_part_data", modelId);
                        bundle.putString("key_type", deviceType);
                        bundle.putString("Channel", channel);
                        startActivity2(AgreementErrorActivity.class, bundle);
                    }
                } else {
                    diagnoseItems = StartDiagnoseActivity.this.parseJsonArray(resData.getData(), DIagonseVO.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ProtocolKeys.domainKey, (Serializable) diagnoseItems);
                    // Unlike the other bundles, this one sends the countdown's current text, such
                    // as "87s", rather than the original timeText.
                    bundle.putString(ProtocolKeys.eventTimeKey, tvTime.getText().toString());
                    bundle.putParcelable(ProtocolKeys.bleDeviceKey, connectedDevice);
                    bundle.putInt(ProtocolKeys.typeKey, moduleType);
                    bundle.putInt(ProtocolKeys.extraDataKey, entryType);
                    bundle.putInt(ProtocolKeys.updateTypeKey, channelType);
                    bundle.putString(ProtocolKeys.objectKey, protocol);
                    bundle.putLong("extra_data", manufacturerId);
                    bundle.putLong("key_part_data", modelId);
                    bundle.putString("key_type", deviceType);
                    bundle.putString("Channel", channel);
                    startActivity2(AgreementErrorActivity.class, bundle);
                }
                // Reached only by the empty-list and non-201 paths, since the match and last-entry
                // paths have already returned.
                messageHandler.removeMessages(TICK_MESSAGE);
                finish();
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * Sends a DIAGNOSE_GUIDE command: Guide "0" starts a diagnosis and "1" cancels it (see
     * onViewClicked). LinkedHashMap keeps the fields in insertion order, SN then Guide then
     * Channel, when the message is built.
     */
    private void sendDiagnoseGuide(String str) {

        Context context = getContext();
        // Fails fast with NullPointerException rather than reading preferences without a context.
        Objects.requireNonNull(context);
        String mn = SpUtils.get(context, ProtocolKeys.mnKey, "");
        Map<String, String> params = new LinkedHashMap<String, String>();

        // The SN field is left out entirely when no serial is stored, rather than being sent
        // empty.
        if (StringUtil.isNotBlank(mn)) params.put("SN", mn);
        params.put("Guide", str);
        params.put("Channel", channel);
        BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildMessageWithExtra(ProtocolCodes.DIAGNOSE_GUIDE, params));
    }

    /**
     * Sends the POS_CHECK command with SN (if stored) and Channel. Its answer arrives as a CN=5016
     * reply in onStatusChanged.
     */
    private void sendPosCheck() {

        Context context = getContext();
        Objects.requireNonNull(context);
        String mn = SpUtils.get(context, ProtocolKeys.mnKey, "");
        Map<String, String> params = new LinkedHashMap<String, String>();

        if (StringUtil.isNotBlank(mn)) params.put("SN", mn);
        params.put("Channel", channel);
        BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildMessageWithExtra(ProtocolCodes.POS_CHECK, params));
    }

    /**
     * Sends the WIFI_CHECK command with SN (if stored) and Channel. Its answer arrives as a
     * CN=5017 reply in onStatusChanged.
     */
    private void sendWifiCheck() {

        Context context = getContext();
        Objects.requireNonNull(context);
        String mn = SpUtils.get(context, ProtocolKeys.mnKey, "");
        Map<String, String> params = new LinkedHashMap<String, String>();

        if (StringUtil.isNotBlank(mn)) params.put("SN", mn);
        params.put("Channel", channel);
        BluetoothManager.getInstance().sendMessage(CommandMessageBuilder.buildMessageWithExtra(ProtocolCodes.WIFI_CHECK, params));
    }

    @Override
    public void onDeviceFound(BluetoothDevice bluetoothDevice) { }

    @Override
    public void onDeviceChanged(BluetoothDevice bluetoothDevice) { }

    @Override
    public void onStatusChanged(String message) {

        // Replies that fail the CRC-16 check are dropped without any state change.
        if (Crc16Util.isChecksumValid(message)) {

            // The match includes the trailing semicolon, so "CN=9012;" matches but a longer code
            // such as "CN=90123" does not.
            if (message.contains("CN=9012;")) {
                // Only the first 9012 reply after a start or reset triggers the server lookup;
                // repeats just keep the flag at "1". The flag is also what tells the countdown
                // that the device answered at all.
                if ("0".equals(protocolRequested)) {
                    requestHostProtocols();
                }
                protocolRequested = "1";
            } else if (message.contains("CN=5016;")) {
                resultMap = StringUtil.parseRequestParams(message);
                // Any Result other than "0", including a missing Result key (null), counts as a
                // failed POS check.
                if (!"0".equals(resultMap.get("Result"))) {
                    messageHandler.removeMessages(TICK_MESSAGE);
                    // The tick is stopped first so the countdown does not fire while
                    // ErrorActivity1 is showing.
                    openErrorPage(1, 1000);
                    return;
                }
                // A passed POS check chains straight into the WiFi check, so the two checks never
                // run at the same time.
                sendWifiCheck();
                progressText.setText("60%");
                posResult = "2";
                posIcon.setBackgroundResource(R.drawable.icon_pos_blue);
                posLoading.setBackgroundResource(R.drawable.ic_done_black_24dp);
            } else if (message.contains("CN=5017;")) {
                resultMap = StringUtil.parseRequestParams(message);
                // Same rule as for 5016: only Result "0" passes, and a missing key fails.
                if (!"0".equals(resultMap.get("Result"))) {
                    openErrorPage(2, 1001);
                    messageHandler.removeMessages(TICK_MESSAGE);
                    return;
                }
                // Posted before wifiResult is set, but the handler runs on this thread only after
                // this method returns. So DIAGNOSE_DONE_MESSAGE already sees wifiResult as "3".
                messageHandler.sendEmptyMessage(DIAGNOSE_DONE_MESSAGE);
                wifiResult = "3";
                wifiIcon.setBackgroundResource(R.drawable.icon_wifi_blue);
                wifiLoading.setBackgroundResource(R.drawable.ic_done_black_24dp);
            }
        }
    }

    @OnClick({ R.id.btn})
    public void onViewClicked(View view) {
        // The button text is the only record of whether a diagnosis is running: "停止诊断" means
        // running, so a click cancels; any other text starts a new run.
        if ("停止诊断".equals(diagnoseButton.getText().toString())) {
            agreementLoading.setVisibility(View.GONE);
            posLoading.setVisibility(View.GONE);
            wifiLoading.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            statusIcon.setVisibility(View.VISIBLE);

            agreementIcon.setBackgroundResource(R.drawable.icon_agrrment_blue);
            posIcon.setBackgroundResource(R.drawable.icon_pos_blue);
            wifiIcon.setBackgroundResource(R.drawable.icon_wifi_blue);
            statusText.setText("本次诊断已被取消");
            statusText.setTextColor(Color.parseColor("#3662EC"));
            diagnoseButton.setText("立即诊断");
            messageHandler.removeMessages(TICK_MESSAGE);
            // Guide "1" tells the device the run was cancelled; the tick has already been removed,
            // so the countdown freezes at its current value.
            sendDiagnoseGuide("1");
        } else {
            agreementLoading.setVisibility(View.VISIBLE);
            posLoading.setVisibility(View.VISIBLE);
            wifiLoading.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            statusIcon.setVisibility(View.GONE);

            agreementIcon.setBackgroundResource(R.drawable.icon_agrrment_gary);
            posIcon.setBackgroundResource(R.drawable.icon_pos_gary);
            wifiIcon.setBackgroundResource(R.drawable.icon_wifi_gary);
            agreementLoading.setBackgroundResource(R.drawable.loading);
            posLoading.setBackgroundResource(R.drawable.loading);
            wifiLoading.setBackgroundResource(R.drawable.loading);

            statusText.setText("正在诊断...");
            statusText.setTextColor(Color.parseColor("#000000"));
            diagnoseButton.setText("停止诊断");
            // Resetting to "0" lets the next CN=9012 reply trigger a fresh host protocol lookup.
            protocolRequested = "0";
            sendDiagnoseGuide("0");
            // Restarts the tick chain from the current countdownSeconds, which this branch does
            // not reset.
            messageHandler.sendEmptyMessageDelayed(TICK_MESSAGE, 1000);
        }
    }

    @Override
    public void initCommon() {

        super.initCommon();

        // Registers for Bluetooth status callbacks so onStatusChanged receives device replies;
        // onPause removes the registration and onResume adds it again.
        SearchListenerHub.getInstance().addListener(this);

        // These views are looked up by id here, while rel and tvTime come from @BindView. All of
        // them must exist before initData touches them.
        progressText = (TextView) findViewById(R.id.tvPross);
        statusIcon = (ImageView) findViewById(R.id.img);
        agreementIcon = (ImageView) findViewById(R.id.img1);
        posIcon = (ImageView) findViewById(R.id.img2);
        wifiIcon = (ImageView) findViewById(R.id.img3);
        agreementLoading = (GifImageView) findViewById(R.id.iv1);
        posLoading = (GifImageView) findViewById(R.id.iv2);
        wifiLoading = (GifImageView) findViewById(R.id.iv3);
        resultCard = (SCardView) findViewById(R.id.cardview);
        diagnoseButton = (Button) findViewById(R.id.btn);
        statusCircle = (RelativeLayout) findViewById(R.id.rell);
        statusText = (TextView) findViewById(R.id.tvText);
    }

    @Override
    public void initData() {

        super.initData();

        setToolbarTitle("智能诊断");

        Intent intent = getIntent();
        // Each extra is read only when present, so missing ones keep the field defaults (1 for the
        // ints, null for the rest).
        if (intent.hasExtra(ProtocolKeys.extraDataKey)) {
            entryType = intent.getIntExtra(ProtocolKeys.extraDataKey, 1);
        }
        if (intent.hasExtra(ProtocolKeys.bleDeviceKey)) {
            connectedDevice = (BluetoothDevice) intent.getParcelableExtra(ProtocolKeys.bleDeviceKey);
        }
        if (intent.hasExtra(ProtocolKeys.typeKey)) {
            moduleType = getIntent().getIntExtra(ProtocolKeys.typeKey, 1);
        }
        if (intent.hasExtra(ProtocolKeys.updateTypeKey)) {
            channelType = getIntent().getIntExtra(ProtocolKeys.updateTypeKey, 1);
        }
        if (intent.hasExtra(ProtocolKeys.eventTimeKey)) {
            timeText = getIntent().getStringExtra(ProtocolKeys.eventTimeKey);
        }
        //厂商id
        if (intent.hasExtra("extra_data")) {
            manufacturerId = getIntent().getLongExtra("extra_data", 0);
        }
        //设备型号id
        if (intent.hasExtra("key_part_data")) {
            modelId = getIntent().getLongExtra("key_part_data", 0);
        }
        if (intent.hasExtra("key_type")) {
            deviceType = getIntent().getStringExtra("key_type");
        }
        if (intent.hasExtra(ProtocolKeys.objectKey)) {
            protocol = getIntent().getStringExtra(ProtocolKeys.objectKey);
        }
        if (intent.hasExtra("Channel")) {
            channel = getIntent().getStringExtra("Channel");
        }
        // The rel block is hidden for the "打印口" device type, which has no POS step.
        if (StringUtil.isNotBlank(deviceType) && "打印口".equals(deviceType)) {
            rel.setVisibility(View.GONE);
        } else {
            rel.setVisibility(View.VISIBLE);
        }
        // The countdown runs only when a start time was passed. For "120s", split("s") gives
        // ["120"], so the countdown begins at 120; text with no leading number throws
        // NumberFormatException.
        if (StringUtil.isNotBlank(timeText)) {
            tvTime.setText(timeText);
            countdownSeconds = Integer.parseInt(timeText.split(("s"))[0]);
            messageHandler.sendEmptyMessageDelayed(TICK_MESSAGE, 1000);
        }

        resultCard.setVisibility(View.GONE);
        diagnoseButton.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);

        statusIcon.setBackgroundResource(R.drawable.icon_abn_cancle);
        statusCircle.setBackgroundResource(R.drawable.icon_circle_blue);
        statusText.setText("正在诊断...");
        statusText.setTextColor(Color.parseColor("#000000"));
        agreementIcon.setBackgroundResource(R.drawable.icon_agrrment_gary);
        posIcon.setBackgroundResource(R.drawable.icon_pos_gary);
        wifiIcon.setBackgroundResource(R.drawable.icon_wifi_gary);
        agreementLoading.setBackgroundResource(R.drawable.loading);
        posLoading.setBackgroundResource(R.drawable.loading);
        wifiLoading.setBackgroundResource(R.drawable.loading);
        // All thirty updates run in one pass on the UI thread, so the screen ends up showing
        // "30%".
        for (int i = 0; i < 30; i++) {
            progressText.setText((i+1) + "%");
        }
        // Starts the run on the device; the flow continues when a CN=9012 reply reaches
        // onStatusChanged.
        sendDiagnoseGuide("0");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Branches on resultCode, the value the returning screen sets, not on requestCode. 1000
        // resends the POS check and 1001 the WiFi check.
        if (resultCode == 1000) {
            sendPosCheck();
            if (StringUtil.isNotBlank(timeText)) {
                tvTime.setText(timeText);
                // Only the number is reset here; no tick is queued in this branch.
                countdownSeconds = Integer.parseInt(timeText.split(("s"))[0]);
            } else {
                return;
            }
        } else if (resultCode == 1001) {
            sendWifiCheck();
            if (StringUtil.isNotBlank(timeText)) {
                tvTime.setText(timeText);
                countdownSeconds = Integer.parseInt(timeText.split(("s"))[0]);
            } else {
                return;
            }
        } else if (resultCode == 9999) {
            agreementLoading.setVisibility(View.VISIBLE);
            posLoading.setVisibility(View.VISIBLE);
            wifiLoading.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            statusIcon.setVisibility(View.GONE);

            agreementIcon.setBackgroundResource(R.drawable.icon_agrrment_gary);
            posIcon.setBackgroundResource(R.drawable.icon_pos_gary);
            wifiIcon.setBackgroundResource(R.drawable.icon_wifi_gary);
            agreementLoading.setBackgroundResource(R.drawable.loading);
            posLoading.setBackgroundResource(R.drawable.loading);
            wifiLoading.setBackgroundResource(R.drawable.loading);

            statusText.setText("正在诊断...");
            statusText.setTextColor(Color.parseColor("#000000"));
            diagnoseButton.setText("停止诊断");
            sendDiagnoseGuide("0");
            if (StringUtil.isNotBlank(timeText)) {
                tvTime.setText(timeText);
                countdownSeconds = Integer.parseInt(timeText.split(("s"))[0]);
                // Any queued tick is removed first so only one one-second chain runs; two chains
                // would count down twice as fast.
                messageHandler.removeMessages(TICK_MESSAGE);
                messageHandler.sendEmptyMessageDelayed(TICK_MESSAGE, 1000);
            } else {
                return;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Both message types are dropped so neither can run against a destroyed screen.
        messageHandler.removeMessages(TICK_MESSAGE);
        messageHandler.removeMessages(DIAGNOSE_DONE_MESSAGE);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Removing the tick freezes the countdown while the screen is hidden, and removing the
        // listener stops replies from reaching it. onRestart starts the countdown again.
        messageHandler.removeMessages(TICK_MESSAGE);
        messageHandler.removeMessages(DIAGNOSE_DONE_MESSAGE);
        super.onPause();
        SearchListenerHub.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers again after a pause so replies reach onStatusChanged once more.
        SearchListenerHub.getInstance().addListener(this);
    }

    @Override
    public void onRestart() {
        // If agreement never passed, the UI is reset and the start guide sent again. Any POS or
        // WiFi step still at "0" is then resent.
        if ("0".equals(agreementResult)) {
            agreementLoading.setVisibility(View.VISIBLE);
            posLoading.setVisibility(View.VISIBLE);
            wifiLoading.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            statusIcon.setVisibility(View.GONE);

            agreementIcon.setBackgroundResource(R.drawable.icon_agrrment_gary);
            posIcon.setBackgroundResource(R.drawable.icon_pos_gary);
            wifiIcon.setBackgroundResource(R.drawable.icon_wifi_gary);
            agreementLoading.setBackgroundResource(R.drawable.loading);
            posLoading.setBackgroundResource(R.drawable.loading);
            wifiLoading.setBackgroundResource(R.drawable.loading);

            statusText.setText("正在诊断...");
            statusText.setTextColor(Color.parseColor("#000000"));
            diagnoseButton.setText("停止诊断");
            sendDiagnoseGuide("0");
        }
        if ("0".equals(posResult)) {
            sendPosCheck();
        }
        if ("0".equals(wifiResult)) {
            sendWifiCheck();
        }
        if (StringUtil.isNotBlank(timeText)) {
            tvTime.setText(timeText);
            countdownSeconds = Integer.parseInt(timeText.split(("s"))[0]);
            // onPause removed the tick, so it is queued again here, with the countdown restarting
            // from timeText rather than the value it had when paused.
            messageHandler.sendEmptyMessageDelayed(TICK_MESSAGE, 1000);
        }
        super.onRestart();
    }

    /**
     * The no-argument Handler uses the looper of the thread that creates the activity, so ticks
     * and the done message run on the UI thread alongside the view updates.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case TICK_MESSAGE:
                    // Counts down one second per message. For a start of 3 the ticks show "2s",
                    // "1s" and "0s", and the next tick, about four seconds after the start, takes
                    // the timeout branch without queuing another.
                    if (countdownSeconds > 0) {
                        countdownSeconds--;// 计数
                        tvTime.setText(countdownSeconds + "s");
                        messageHandler.sendEmptyMessageDelayed(TICK_MESSAGE, 1000);
                    } else {
                        // On timeout the first unfinished step decides the screen: no 9012 reply
                        // opens AbnormalDiagnoseActivity with event type 2, no protocol match
                        // opens the agreement error screen, and otherwise ErrorActivity1 opens for
                        // POS (type 0) or WiFi (type 3).
                        if ("0".equals(protocolRequested)) {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable(ProtocolKeys.bleDeviceKey, connectedDevice);
                            bundle.putInt(ProtocolKeys.typeKey, moduleType);
                            bundle.putInt(ProtocolKeys.extraDataKey, entryType);
                            bundle.putInt(ProtocolKeys.updateTypeKey, channelType);
                            bundle.putInt(ProtocolKeys.eventTypeKey, 2);
                            startActivity2(AbnormalDiagnoseActivity.class, bundle);
                            messageHandler.removeMessages(TICK_MESSAGE);
                            finish();
                        } else if ("0".equals(agreementResult)) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(ProtocolKeys.domainKey, (Serializable) diagnoseItems);
                            bundle.putString(ProtocolKeys.eventTimeKey, timeText);
                            bundle.putParcelable(ProtocolKeys.bleDeviceKey, connectedDevice);
                            bundle.putInt(ProtocolKeys.typeKey, moduleType);
                            bundle.putInt(ProtocolKeys.extraDataKey, entryType);
                            bundle.putInt(ProtocolKeys.updateTypeKey, channelType);
                            bundle.putString(ProtocolKeys.objectKey, protocol);
                            bundle.putLong("extra_data", manufacturerId);
                            bundle.putLong("key_part_data", modelId);
                            bundle.putString("key_type", deviceType);
                            bundle.putString("Channel", channel);
                            startActivity2(AgreementErrorActivity.class, bundle);
                            messageHandler.removeMessages(TICK_MESSAGE);
                            finish();
                        } else if ("0".equals(posResult)) {
                            // This screen stays open and the tick chain has ended;
                            // onActivityResult with result 1000 or 1001 resends the check and
                            // resets the number.
                            openErrorPage(0, 1000);
                        } else if ("0".equals(wifiResult)) {
                            openErrorPage(3, 1001);
                        }
                    }
                    break;
                case DIAGNOSE_DONE_MESSAGE:
                    // Both device types need agreement "1" and WiFi "3" to show the success card.
                    // Only the "打印口" branch also shows a toast.
                    if (StringUtil.isNotBlank(deviceType) && "打印口".equals(deviceType)) {
                        if ("1".equals(agreementResult) && "3".equals(wifiResult)) {
                            Toast.makeText(StartDiagnoseActivity.this, "SSSSSSSSSSSSS", Toast.LENGTH_SHORT).show();
                            resultCard.setVisibility(View.VISIBLE);
                            diagnoseButton.setVisibility(View.GONE);
                            progressText.setVisibility(View.GONE);
                            statusIcon.setVisibility(View.VISIBLE);

                            statusIcon.setBackgroundResource(R.drawable.icon_normal_in);
                            statusCircle.setBackgroundResource(R.drawable.icon_circle_green);
                            statusText.setText("诊断完成\n无异常");
                            statusText.setTextColor(Color.parseColor("#00B578"));
                        }
                    } else {
                        if ("1".equals(agreementResult) && "3".equals(wifiResult)) {
                            resultCard.setVisibility(View.VISIBLE);
                            diagnoseButton.setVisibility(View.GONE);
                            progressText.setVisibility(View.GONE);
                            statusIcon.setVisibility(View.VISIBLE);

                            statusIcon.setBackgroundResource(R.drawable.icon_normal_in);
                            statusCircle.setBackgroundResource(R.drawable.icon_circle_green);
                            statusText.setText("诊断完成\n无异常");
                            statusText.setTextColor(Color.parseColor("#00B578"));
                        }
                    }
                    // The countdown stops here even when the success check fails, so no timeout
                    // screen follows a done message.
                    messageHandler.removeMessages(TICK_MESSAGE);
                    break;
                default:
                    break;
            }
        }
    };
}
