/*
 * Shows a searchable list of protocols and hands the tapped protocol value to the listener before
 * closing. onCreate sets up the list and adapter, loads with an empty keyword, and reloads on
 * every edit of the search box. Each load queries the host protocols endpoint with type fixed at
 * "1" and the keyword as name. A 201 reply replaces the whole list; other codes leave it
 * unchanged, and request errors show a toast.
 */
package app.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.ProtocolVo;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.params.ProtocolParams1;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.common.DividerItemDecoration;
import app.core.request.http.JsonUtils;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.util.ToastUtil;

import java.util.List;

/**
 * 协议弹窗
 */
public class ProtocolPopup extends com.lxj.xpopup.core.CenterPopupView {
    private OnProtocolSelectListener callback;
    private RecyclerView recyclerView;
    private ProtocolAdapter protocolAdapter;
    private EditText searchInput;

    /**
     * 协议选择监听器
     */
    public interface OnProtocolSelectListener {
        void onSelect(String protocol);
    }

    public ProtocolPopup(@NonNull Context context, OnProtocolSelectListener callback) {
        super(context);
        this.callback = callback;
    }

    /**
     * 加载协议列表
     */
    private void loadProtocols(String keyword) {
        ProtocolParams1 params = new ProtocolParams1();
        params.setType("1");
        // The keyword is passed as typed, untrimmed; an empty string is sent for the initial load.
        params.setName(keyword);
        ApiRequests.getCached(getContext(), "http://api.example/service/host_protocols", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(ApiException e) {
                ToastUtil.showShortToast(e.getDisplayMessage());
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(ResData res) {
                // Non-201 replies are ignored with no message, so the previous results stay on
                // screen.
                if (res.getCode() == 201) {
                    List<ProtocolVo> protocols = JsonUtils.parseList(res.getData(), ProtocolVo.class);
                    // Replaces rather than appends, so each search shows only its own results; a
                    // null parse result is passed straight to setNewData.
                    protocolAdapter.setNewData(protocols);
                }
            }
        }, CacheMode.NO_CACHE);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.custom_protocol_popup;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        searchInput = findViewById(R.id.etSearch);
        recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new DividerItemDecoration(
                getContext(),
                0,
                1,
                androidx.core.content.ContextCompat.getColor(getContext(), R.color.sep_line_blooth)
        ));

        // 初始化 Adapter
        protocolAdapter = new ProtocolAdapter(R.layout.recycle_item_protocol);
        recyclerView.setAdapter(protocolAdapter);

        // A tap returns getProtocol() of the chosen item, not the whole object, then closes the
        // popup.
        protocolAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Data only comes from loadProtocols, so every item is a ProtocolVo and the cast
                // holds.
                ProtocolVo item = (ProtocolVo) adapter.getData().get(position);
                callback.onSelect(item.getProtocol());
                dismiss();
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every change, including each typed or deleted character, so one
                // request goes out per edit.
                loadProtocols(s.toString());
            }
        });

        // Runs after the adapter is attached, because onSuccess writes into protocolAdapter.
        loadProtocols("");
    }
}
