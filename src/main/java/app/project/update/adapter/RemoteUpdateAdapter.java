/*
 * Binds each update package to a row with its company, protocol, name, type, standard, version
 * summary and version. The creation time is formatted with a shared date-time formatter, and only
 * the update view is registered as a child click target.
 */
package app.project.update.adapter;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.UpdatePackVO;

import com.chad.library.adapter.base.BaseViewHolder;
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
        // The time view is filled from getCreateTime and formatted by DateUtil.dateTimeFormat.
        helper.addOnClickListener(R.id.tvUpdate)//升级
                .setText(R.id.tvOrgName, item.getOrgName())//项目公司
                .setText(R.id.tvNetworkProtocol, item.getNetworkProtocolName())//网络协议方式
                .setText(R.id.tvName, item.getName())//名称
                .setText(R.id.tvUpdateTime, DateUtil.dateTimeFormat.format(item.getCreateTime()))//修改时间
                .setText(R.id.tvUpdatePackType, item.getUpdatePackTypeName())//升级包类型
                .setText(R.id.tvProtocolStandard, item.getProtocolStandardName())//协议标准
                .setText(R.id.tvVersionOutline, item.getVersionOutline())//版本概要
                .setText(R.id.tvVersion,item.getVersion());//文件版本
    }
}
