/*
 * Shows a dialog with two options, each made of an icon, a title and a description, and reports
 * the tapped option and its position to an IndexCallback. createView loads the title and content
 * string arrays first, then builds the list, so addOptions can index into them.
 */
package app.bluetooth.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.bletool.R;
import com.calratro.iot.newsimplifywork.vo.OptionMenuVO;

import app.base.BaseDialog;
import app.common.DisplayUtils;
import app.common.DividerItemDecoration;
import app.ui.callback.IndexCallback;

public class OptionMenuDialog extends BaseDialog implements BaseQuickAdapter.OnItemClickListener {

    private OptionMenuAdapter adapter;
    /**
     * Receives the chosen option; it can be assigned directly or through setListener.
     */
    public IndexCallback<OptionMenuVO> listener;
    private String [] titles;
    private String [] contents;

    public OptionMenuDialog(Context context) {
        super(context);
    }

    public OptionMenuDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public View createView(Context context) {

        View view = LayoutInflater.from(context).inflate(com.calratro.iot.newsimplifywork.R.layout.dialog_bluetooth_update_check, null);

        // Both arrays must hold at least two entries, because addOptions reads indexes 0 and 1.
        titles = getContext().getResources().getStringArray(com.calratro.iot.newsimplifywork.R.array.option_title);
        contents = getContext().getResources().getStringArray(com.calratro.iot.newsimplifywork.R.array.option_content);

        RecyclerView recyclerView = view.findViewById(com.calratro.iot.newsimplifywork.R.id.recycleView);
        // The spacing is 10dp converted to pixels for the screen density.
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 0, DisplayUtils.dp2px(context, 10.0F), 0));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The 0 has no effect, because OptionMenuAdapter fixes its own row layout.
        adapter = new OptionMenuAdapter(0);
        recyclerView.setAdapter(adapter);
        addOptions();
        adapter.setOnItemClickListener(this);

        return view;
    }

    public void setListener(IndexCallback<OptionMenuVO> listener) {
        this.listener = listener;
    }

    private void addOptions() {
        if (adapter == null)
            return;

        // The icons come from the bletool R class, while the texts come from the newsimplifywork
        // resources.
        adapter.addData(new OptionMenuVO(R.drawable.icon_update_update, titles[0], contents[0]));
        adapter.addData(new OptionMenuVO(R.drawable.icon_update_new, titles[1], contents[1]));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final OptionMenuVO item = (OptionMenuVO) adapter.getItem(position);

        // A null item is dropped, so the listener only ever gets a real option.
        if (item == null)
            return;

        if (listener != null)
            listener.select(item, position);
    }
}
