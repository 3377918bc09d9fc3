/*
 * Shows a centered popup with a vertical list of text entries. Tapping an entry hands its text to
 * a HistorySelectListener and closes the popup, and the close icon only closes it. onCreate binds
 * the views, stacks two dividers, fills the adapter with a fixed list and then fires a protocol
 * request with an empty name. Request errors surface as short toasts.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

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
import app.ui.common.confirm.BlankTitleAdapter;
import app.util.ToastUtil;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史弹出框
 */
public class HistoryPopup extends CenterPopupView {

    private RecyclerView recyclerView;
    private ImageView closeView;

    /**
     * Rows are turned into text with String.valueOf, so a null item reaches the listener as the
     * string "null".
     */
    private BlankTitleAdapter historyAdapter;

    /**
     * May be null. The row-click handler checks it and dismisses the popup either way.
     */
    private HistorySelectListener selectListener;

    public HistoryPopup(@NonNull Context context, HistorySelectListener selectListener) {
        super(context);
        this.selectListener = selectListener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.custom_history_popup;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        closeView = (ImageView) findViewById(R.id.ivCancle);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Two decorations are stacked: androidx DividerItemDecoration and a DividerItemDecoration using the sep_line_blooth
        // color.
        recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 0, 1, androidx.core.content.ContextCompat.getColor(getContext(), R.color.sep_line_blooth)));

        historyAdapter = new BlankTitleAdapter(R.layout.recycle_item_history_list);
        recyclerView.setAdapter(historyAdapter);
        // A row click passes the chosen entry to selectListener, then closes the popup.
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (selectListener != null) {
                    selectListener.onSelect(String.valueOf(adapter.getItem(position)));
                }
                dismiss();
            }
        });

        // Builds ten entries, "ss0" through "ss9", and setNewData replaces whatever the adapter
        // held before.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add("ss" + i);
        }
        historyAdapter.setNewData(list);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Runs after the list and click handlers are in place. The empty string goes into the
        // request's name field.
        requestProtocols("");
    }

    /**
     * Builds ProtocolParams1 with type "1" and the given name, and passes its toString() form as
     * the request parameters.
     */
    private void requestProtocols(String protocolName) {
        ProtocolParams1 params = new ProtocolParams1();
        params.setType("1");
        params.setName(protocolName);
        // CacheMode.NO_CACHE means every call to requestProtocols() hits the server again.
        ApiRequests.getCached(getContext(), "http://protocol-server.example/service/host_protocols", params.toString(), new ApiCallback<ResData>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onError(ApiException e) {
                // Any request failure shows the exception's display message as a short toast. The
                // popup stays open.
                ToastUtil.showShortToast(e.getDisplayMessage());
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(ResData resData) {
                // Only a response code of 201 leads to parsing the data as a list of ProtocolVo.
                // Any other code does nothing.
                if (resData.getCode() == 201) {

                    JsonUtils.parseList(resData.getData(), ProtocolVo.class);
                }
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * Receives the text of the tapped row, called just before the popup dismisses.
     */
    public interface HistorySelectListener {
        public void onSelect(String name);
    }
}
