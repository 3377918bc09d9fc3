/*
 * Binds one risk point per row from a DpRiskManageVO: its name, area, a risk-level label with a
 * matching background, and its control levels turned from codes into labels. The riskType stored
 * through setRiskType decides, on each bind, whether the part-management block is hidden. Taps on
 * the delete and part buttons and on the row view are registered as child clicks for whatever
 * listener the host sets on the adapter.
 */
package app.project.relation.select;

import com.android.third.util.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.DpRiskManageVO;
import com.calratro.iot.newsimplifywork.vo.enums.RiskType;

import app.base.adapter.PageableQuickAdapter;

/**
 * Function：风险点适配
 *
 */
public class RiskPointAdapter extends PageableQuickAdapter<DpRiskManageVO, BaseViewHolder> {
    /**
     * Starts at 0 and is read on every bind, so setRiskType must be called before rows are bound,
     * or the list refreshed afterwards, for a change to show.
     */
    private int riskType;

    public RiskPointAdapter(int type) {
        super(R.layout.listitem_dp_risk_point);
    }

    @Override
    public void convert(BaseViewHolder helper, DpRiskManageVO item) {
        helper.addOnClickListener(R.id.tvDelete, R.id.tvPart, R.id.itemView);
        helper.setText(R.id.tvName, item.getName());
        helper.setText(R.id.tvArea, item.getBelongsName());
        // setGone(id, true) hides the view, so the part-management block is gone for device risk
        // points and shown for every other type.
        if(riskType == RiskType.RISK_POINT_DEVICE .getType()){
            helper.setGone(R.id.llPartMange, true);
        } else {
            helper.setGone(R.id.llPartMange, false);
        }

        // Thresholds are tested from the top: 13 and above gives 重大风险, 9 to 12 gives 较大风险, 4 to 8
        // gives 一般风险, and anything lower, zero or negative included, gives 低风险. For example, 10
        // fails the first test and matches the second.
        int typer = item.getRiskLevel();
        if(typer >= 13){
            helper.setText(R.id.tvRiskLevel, "重大风险");
            helper.setBackgroundRes(R.id.tvRiskLevel, R.drawable.zhongda);
        }else if(typer >= 9){
            helper.setText(R.id.tvRiskLevel, "较大风险");
            helper.setBackgroundRes(R.id.tvRiskLevel, R.drawable.jiaoda);
        }else if(typer >= 4){
            helper.setText(R.id.tvRiskLevel, "一般风险");
            helper.setBackgroundRes(R.id.tvRiskLevel,R.drawable.yiban);
        }else{
            helper.setText(R.id.tvRiskLevel, "低风险");
            helper.setBackgroundRes(R.id.tvRiskLevel,R.drawable.di);
        }

        String controlLevel = item.getControlLevel();
        // A null or blank value clears tvControlLevel.
        if(StringUtils.isNotBlank(controlLevel)){
            // Each code is matched first in its two-digit form, so the whole "01" is replaced and
            // its leading zero does not remain, and only otherwise as a bare digit. For example,
            // "01,3" becomes "单位级,3" and then "单位级,班组级". The labels contain no digits, so one
            // replacement cannot create a match for the next.
            if(!controlLevel.contains("01")){
                if(controlLevel.contains("1")){
                    controlLevel = controlLevel.replace("1", "单位级");
                }
            }else{
                controlLevel = controlLevel.replace("01", "单位级");
            }
            if(!controlLevel.contains("02")){
                if(controlLevel.contains("2")){
                    controlLevel = controlLevel.replace("2", "部门级");
                }
            }else{
                controlLevel = controlLevel.replace("02", "部门级");
            }
            if(!controlLevel.contains("03")){
                if(controlLevel.contains("3")){
                    controlLevel = controlLevel.replace("3", "班组级");
                }
            }else{
                controlLevel = controlLevel.replace("03", "班组级");
            }
            if(!controlLevel.contains("04")){
                if(controlLevel.contains("4")){
                    controlLevel = controlLevel.replace("4", "岗位级");
                }
            }else{
                controlLevel = controlLevel.replace("04", "岗位级");
            }
            helper.setText(R.id.tvControlLevel, controlLevel);
        }else{
            helper.setText(R.id.tvControlLevel, "");
        }
    }

    public void setRiskType(int riskType){
        this.riskType = riskType;
    }
}
