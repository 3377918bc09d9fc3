/*
 * Shows a dialog with a search box above a list of dictionary entries and reports the entry the
 * user picks. onBuildContent inflates the view, attaches textWatcher and fills an adapter with the
 * full list. Each text change replaces the adapter data with the entries whose name contains the
 * typed text. Clicking a child view in a row passes that row's entry to the listener and dismisses
 * the dialog.
 */
package app.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.DictionaryAdapter;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

/**
 * 通用搜索窗口
 */
public class SearchDialog extends QMUIDialog.AutoResizeDialogBuilder{
    private Context context;

    private EditText searchEditText;
    private RecyclerView  recyclerView;
    /**
     * This is the full source list. Filtering builds new lists and never modifies this one.
     */
    private List<DictionaryVO> dictionaries;
    /**
     * The adapter is only created in onBuildContent, and filterDictionaries depends on it, so text
     * changes must not be fed in before the content is built.
     */
    private DictionaryAdapter adapter;

    private SearchDialogListener listener;

    public SearchDialog(Context context, List<DictionaryVO> dictionaries
            , SearchDialogListener listener
    ) {
        super(context);
        this.context = context;
        this.dictionaries = dictionaries;
        this.listener = listener;
    }

    @Override
    public View onBuildContent(QMUIDialog dialog, Context dialogContext) {

        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_seach_departments, null);

        searchEditText = (EditText) view.findViewById(R.id.editText);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        searchEditText.addTextChangedListener(textWatcher);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DictionaryAdapter(dictionaries);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The entry is read from the adapter's current data rather than from dictionaries,
                // because after filtering the position refers to the filtered list.
                DictionaryVO vo = SearchDialog.this.adapter.getData().get(position);
                // With no listener set, the click does nothing and the dialog stays open.
                if( vo!=null && listener!=null ){
                    listener.onSelected(vo);
                    dialog.dismiss();
                }

            }
        });

        return view;
    }

    private void filterDictionaries(String filterStr){
        List<DictionaryVO> filterDictionaries = new ArrayList<>();
        if(dictionaries != null){
            for(int i = 0; i < dictionaries.size(); i ++){
                // The match is a case-sensitive substring test. An empty filter matches every
                // entry, so clearing the box restores the full list. An entry with a null name
                // throws NullPointerException.
                if(dictionaries.get(i).getName().contains(filterStr)){
                    filterDictionaries.add(dictionaries.get(i));
                }
            }
        }
        // If the source list is null, the adapter is given an empty list.
        this.adapter.setNewData(filterDictionaries);
    }

    public interface SearchDialogListener{
        void onSelected(DictionaryVO dictionaryVO);
    }

    public EditText getSearchEditText() {
        return searchEditText;
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Filtering runs on every keystroke, and each run rescans the whole source list.
            filterDictionaries(s.toString());

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

}
