package app.project.update.adapter;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.UpdatePackVO;

import f.e.a.b.a.BaseViewHolder;
import app.common.DateUtil;
import app.base.adapter.PageableQuickAdapter;

/**
 * Description: 远程升级 列表适配器
 */

public class RemoteUpdateAdapter extends PageableQuickAdapter<UpdatePackVO, BaseViewHolder> {

    public RemoteUpdateAdapter(int layoutResId) {
        super(R.layout.recycle_item_remote_update);
    }

    @Override
    public void convert(BaseViewHolder helper, UpdatePackVO item) {
        // One row per update package. The view labelled modification time is filled from the
        // package's create time.
        helper.b(R.id.tvUpdate)//升级
                .M(R.id.tvOrgName, item.getOrgName())//项目公司
                .M(R.id.tvNetworkProtocol, item.getNetworkProtocolName())//网络协议方式
                .M(R.id.tvName, item.getName())//名称
                .M(R.id.tvUpdateTime, DateUtil.dateTimeFormat.format(item.getCreateTime()))//修改时间
                .M(R.id.tvUpdatePackType, item.getUpdatePackTypeName())//升级包类型
                .M(R.id.tvProtocolStandard, item.getProtocolStandardName())//协议标准
                .M(R.id.tvVersionOutline, item.getVersionOutline())//版本概要
                .M(R.id.tvVersion,item.getVersion());//文件版本
    }
}
