/*
 * Shows a list of PopMenuVO items in a popup placed above an anchor view and marks the tapped item
 * as selected. The constructor stores the items, the anchor and the context, then init builds the
 * RecyclerView, its adapter and the popup, and measures the anchor. On a child click, the
 * selection flags in the shared item list are rewritten so only the tapped item is selected, the
 * rows are redrawn, the listener is notified and the popup is dismissed. show offsets the popup by
 * the anchor's measured size.
 */
package app.ui.dialog2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.PopMenuVO;

import app.home.menu.adapter.PopMenuAdapter;
import com.example.zhouwei.library.CustomPopWindow;

import java.util.ArrayList;
import java.util.List;

public class PopMenu {

    /**
     * Replaced by the constructor's list; selection flags are written into these same PopMenuVO
     * objects.
     */
    private List<PopMenuVO> items = new ArrayList<>();

    private CustomPopWindow popup;

    public  OnItemSelectListener listener;

    private RecyclerView recyclerView;

    private int height;

    private int width;

    private Context context;

    private View anchorView;//显示的锚点-

    /**
     * Leaves the popup unset, so show and dismiss do nothing because popup stays null.
     */
    public PopMenu(){}

    public PopMenu(Context context,List<PopMenuVO> items,View anchorView) {
        this.items = items;
        this.anchorView = anchorView;
        this.context=context;
        init();
    }

    private void init() {
        View v = LayoutInflater.from(context).inflate(R.layout.pop_recycler, null);
        recyclerView = v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        PopMenuAdapter adapter = new PopMenuAdapter(0);
        adapter.setNewData(items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PopMenuVO menuVO=(PopMenuVO)adapter.getItem(position);
                // Selects only the tapped position and clears the rest; for example, tapping
                // position 2 of four items leaves the flags false, false, true, false.
                for(int i=0;i<items.size();i++){
                    PopMenuVO item= items.get(i);
                    if(position == i){
                         item.setSelect(true);
                    }else{
                         item.setSelect(false);
                    }
                }
                // Redraws the rows so the new selection flags are displayed before the listener
                // runs.
                adapter.notifyDataSetChanged();
                if(listener!=null){
                    listener.onItemSelect(menuVO, position);
                }
                if(popup!=null){
                    // The popup closes after every selection.
                    popup.dismiss();
                }
            }
        });
        if(popup==null){
            popup = new CustomPopWindow.Builder(context)
                    .setAnimationStyle(R.style.PopupWindowAnimation)
                    .setView(v)
                    .setFocusable(true)
                    .setOutsideTouchable(true)
                    .create();
        }
        // measure(0, 0) passes UNSPECIFIED specs, so width and height hold the anchor's preferred
        // size even before layout has run.
        anchorView.measure(0, 0);
        height = anchorView.getMeasuredHeight();
        width = anchorView.getMeasuredWidth();
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener=listener;
    }

    public void dismiss(){
        if(popup!=null){
            popup.showAsDropDown(anchorView);
        }
    }
    public void show(){
        if(popup!=null){
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            // Uses the anchor's measured size: an anchor at (100, 500) that is 200 wide, with a
            // measured size of 200 by 80, gives x = 100 + 100 - 100 = 100 and y = 500 - 80 = 420.
            popup.showAtLocation(anchorView, 0, location[0]+anchorView.getWidth()/2-width/2, location[1]-height);
        }
    }
    public interface OnItemSelectListener {
        public void onItemSelect(PopMenuVO selectItem,int position);
    }
}
