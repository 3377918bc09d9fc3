/*
 * Shows a list of diagnosis entries passed in through the launching Intent and opens an entry's
 * file path with an ACTION_VIEW intent when a child view in its row is clicked. initCommon creates
 * the adapter and registers with SearchListenerHub. initData then reads the extras and hands the
 * list to that adapter, so initCommon must have run first. The bound button and the toolbar back
 * arrow both pack the current values into a Bundle under the same keys and close the screen.
 * onDestroy unregisters the listener.
 */
package com.calratro.iot.newsimplifywork.ui.bluetooth.operate;

import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseBluetoothActivity;
import com.calratro.iot.newsimplifywork.vo.DIagonseVO;

import app.bluetooth.adapter.DiagnoseErrorAdapter;
import app.bluetooth.events.SearchListener;
import app.bluetooth.events.SearchListenerHub;
import app.ble.protocol.ProtocolKeys;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能诊断页面
 */
public class AgreementErrorActivity extends BaseBluetoothActivity implements SearchListener {


    /**
     * Adapter for the diagnosis rows, created in initCommon; it is null until then.
     */
    private DiagnoseErrorAdapter presenter;
    /**
     * Replaced by the Intent's list when that extra is present; otherwise it stays empty and the
     * adapter shows no rows.
     */
    private List<DIagonseVO> diagnoseList = new ArrayList<>();
    @BindView(R.id.recycleView)
    public RecyclerView recycleView;

    /**
     * Each code keeps its default of 1 when the matching extra is missing.
     */
    private int typeCode = 1;
    private int sourceCode = 1;
    private int levelCode = 1;
    private String tag;

    /**
     * Boxed Long so that null means the extra was absent; the Bundle only gets these keys when
     * they are non-null.
     */
    private Long extraData;
    private  Long keyPartData;
    private String keyType;
    private String channel;

    private String content;



    /**
     * The three SearchListener callbacks are empty, so device and status events do not change this
     * screen.
     */
    @Override
    public void onDeviceChanged(BluetoothDevice device) {

    }

    @Override
    public void onStatusChanged(String msg) {

    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement_error;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    /**
     * Bound to R.id.btn by the generated binding; it copies the current state under the same keys
     * initData reads, then finishes the activity.
     */
    @OnClick(R.id.btn)
    public void onViewClicked(View v) {
        Bundle bundle = new Bundle();
        bundle.putString(ProtocolKeys.EXTRA_CONTENT,content);
        bundle.putParcelable(ProtocolKeys.EXTRA_DEVICE, connectedDevice);
        bundle.putInt(ProtocolKeys.EXTRA_PROTOCOL_TYPE, sourceCode);
        bundle.putInt(ProtocolKeys.EXTRA_TYPE_CODE, typeCode);
        bundle.putInt(ProtocolKeys.EXTRA_LEVEL_CODE, levelCode);
        bundle.putString(ProtocolKeys.EXTRA_TAG,tag);
        // putLong takes a primitive, so unboxing a null Long would throw; the null checks prevent
        // that.
        if(extraData != null) bundle.putLong("extra_data",extraData);
        if(keyPartData != null) bundle.putLong("key_part_data",keyPartData);
        bundle.putString("key_type",keyType);
        bundle.putString("Channel",channel);

        finish();
    }

    @Override
    public void initData() {
        super.initData();

        setToolbarTitle("智能诊断");

        Intent intent = getIntent();
        if(intent.hasExtra(ProtocolKeys.EXTRA_DIAGNOSE_LIST)){
            // Unchecked cast: the serialized list is assumed to hold DIagonseVO items.
            diagnoseList = (List<DIagonseVO>) intent.getSerializableExtra(ProtocolKeys.EXTRA_DIAGNOSE_LIST);
        }
        if(intent.hasExtra(ProtocolKeys.EXTRA_TYPE_CODE)){

        }

        if(intent.hasExtra(ProtocolKeys.EXTRA_DEVICE)){
            connectedDevice = intent.getParcelableExtra(ProtocolKeys.EXTRA_DEVICE);
        }

        if(intent.hasExtra(ProtocolKeys.EXTRA_PROTOCOL_TYPE)){
            // hasExtra already guards this, so the default of 1 only applies if the stored value
            // is not an int.
            sourceCode = getIntent().getIntExtra(ProtocolKeys.EXTRA_PROTOCOL_TYPE, 1);
        }

        if(intent.hasExtra(ProtocolKeys.EXTRA_LEVEL_CODE)){
            levelCode = getIntent().getIntExtra(ProtocolKeys.EXTRA_LEVEL_CODE, 1);
        }


        if(intent.hasExtra(ProtocolKeys.EXTRA_CONTENT)){
            content = getIntent().getStringExtra(ProtocolKeys.EXTRA_CONTENT);
        }

        if(intent.hasExtra("extra_data")){
            // A present extra makes extraData non-null, even when it is 0, so the key is written
            // back into the Bundle later.
            extraData =  getIntent().getLongExtra("extra_data",0);
        }

        if(intent.hasExtra("key_part_data")){
            keyPartData =  getIntent().getLongExtra("key_part_data",0);
        }

        if(intent.hasExtra("key_type")){
            keyType =  getIntent().getStringExtra("key_type");
        }

        if(intent.hasExtra(ProtocolKeys.EXTRA_TAG)){
            tag =  getIntent().getStringExtra(ProtocolKeys.EXTRA_TAG);
        }

        if(intent.hasExtra("Channel")){
            channel =  getIntent().getStringExtra("Channel");
        }

        // Needs the adapter created in initCommon; a missing list extra yields an empty list.
        presenter.setNewData(diagnoseList);

        // Same Bundle as the button handler, so the back arrow and the button leave the screen the
        // same way.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(ProtocolKeys.EXTRA_CONTENT, content);
                bundle.putParcelable(ProtocolKeys.EXTRA_DEVICE, connectedDevice);
                bundle.putInt(ProtocolKeys.EXTRA_PROTOCOL_TYPE, sourceCode);
                bundle.putInt(ProtocolKeys.EXTRA_TYPE_CODE, typeCode);
                bundle.putInt(ProtocolKeys.EXTRA_LEVEL_CODE, levelCode);
                bundle.putString(ProtocolKeys.EXTRA_TAG,tag);
                if(extraData != null) bundle.putLong("extra_data",extraData);
                if(keyPartData != null) bundle.putLong("key_part_data",keyPartData);
                bundle.putString("key_type",keyType);
                bundle.putString("Channel",channel);

                finish();
            }
        });

    }

    @Override
    public void initCommon() {
        super.initCommon();

        // Paired with removeListener in onDestroy, so the hub does not keep this activity after it
        // is destroyed.
        SearchListenerHub.getInstance().addListener(this);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        presenter = new DiagnoseErrorAdapter(0);
        // The adapter has to be attached here so initData's setNewData has a target.
        recycleView.setAdapter(presenter);
        presenter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View v, int i) {
                // i is the adapter position of the clicked row; the row's file path is parsed as a
                // Uri and opened in another app.
                Uri uri = Uri.parse(((DIagonseVO) adapter.getData().get(i)).getFilePath());
                //打开新的页面
                Intent intent = new Intent(Intent.ACTION_VIEW,uri );
                // If no app can handle the Uri, ActivityNotFoundException is caught and only
                // printed, so the click has no visible effect.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        SearchListenerHub.getInstance().removeListener(this);
        super.onDestroy();
    }

}
