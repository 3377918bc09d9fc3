package app.device.dialog;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.RunWatchInfoVO;

import app.util.CachedUserInfoStore;

public class RunWatchAdapter extends BaseQuickAdapter<RunWatchInfoVO, BaseViewHolder> {


    public RunWatchAdapter(int layoutResId) {
        super(R.layout.item_poup_down);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, RunWatchInfoVO item) {
        TextView viewById = (TextView) helper.i(R.id.tvContent);
        // The cached run-watch info is read on every bind. When it is null, ivDone is left as it
        // was.
        RunWatchInfoVO runWatchInfo = BFactoryHelper.getBFactory().getBean(CachedUserInfoStore.class).getRunWatchInfo();
        if(runWatchInfo!=null){
            String industry = runWatchInfo.getAgencyIndustryType();
            // A blank cached industry type never matches, so in that case no row gets true.
            if(StringUtils.isNotBlank(industry) && industry.equals(item.getAgencyIndustryType())){
                helper.Q(R.id.ivDone, true);
            }else {
                helper.Q(R.id.ivDone, false);
            }
        }
        helper.M(R.id.tvContent, item.getName());
    }
}
