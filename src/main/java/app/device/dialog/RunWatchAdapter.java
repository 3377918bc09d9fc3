/*
 * Shows each RunWatchInfoVO by name and shows the done icon on the row whose industry type matches
 * the cached user info, which is looked up again on every bind.
 */
package app.device.dialog;


import androidx.annotation.NonNull;

import app.di.BeanHolder;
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
        RunWatchInfoVO runWatchInfo = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo();
        // With no cached info, visibility is not set here and stays as the row last had it.
        if(runWatchInfo!=null){
            String industry = runWatchInfo.getAgencyIndustryType();
            // A blank cached type matches no row, so every row hides the icon.
            if(StringUtils.isNotBlank(industry) && industry.equals(item.getAgencyIndustryType())){
                helper.setVisible(R.id.ivDone, true);
            }else {
                helper.setVisible(R.id.ivDone, false);
            }
        }
        helper.setText(R.id.tvContent, item.getName());
    }
}
