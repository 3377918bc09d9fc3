/*
 * Fills each ImpPartVO row with its name, important part type name and installed position. It
 * registers the delete button and the whole row as child click targets, so the host screen decides
 * what a tap does.
 */
package app.project.relation;

import androidx.annotation.NonNull;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.ImpPartVO;

import app.base.adapter.PageableQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ImpPartManageAdapter extends PageableQuickAdapter<ImpPartVO, BaseViewHolder> {

    public ImpPartManageAdapter(int layoutResId) {
        super(R.layout.recycle_item_project_imp_part_manage);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ImpPartVO item) {

        helper.setText(R.id.tvName, item.getName())//名称
                .setText(R.id.tvImpPartType, item.getImportantPartTypeName())//部位类型
                .setText(R.id.tvInstallPlace, item.getPosition());//安装位置

        //删除     详情
        helper.addOnClickListener(R.id.tvDelete, R.id.itemView);

    }
}
