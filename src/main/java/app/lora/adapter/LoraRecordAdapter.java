/*
 * Turns each LoraRecordVO into a record row with a sequence number, a timestamp reformatted from a
 * packed string, and a description. The description joins a device label parsed from obj with
 * event text that DeviceEventParser builds from the tp, id, pt and v fields.
 */
package app.lora.adapter;

import com.android.third.util.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.LoraRecordVO;

import app.base.adapter.PageableQuickAdapter;
import app.util.DeviceEventParser;

public class LoraRecordAdapter extends PageableQuickAdapter<LoraRecordVO, BaseViewHolder> {
    public LoraRecordAdapter() {
        super(R.layout.recycler_item_record);
    }

    @Override
    public void convert(BaseViewHolder helper, LoraRecordVO item) {
        helper.setText(R.id.tvNum,"序号："+item.getNo());
        // At least 14 characters are needed for the reads below, grouped 4-2-2 as the date and
        // 2-2-2 as the time; extra characters are dropped. Otherwise tvTime is cleared.
        if(StringUtils.isNotBlank(item.getDt()) && item.getDt().length()>13){
            String dateTime  = item.getDt();
            // For example, "ABCDEFGHIJKLMN" becomes "ABCD-EF-GH IJ:KL:MN".
            helper.setText(R.id.tvTime,dateTime.substring(0,4)+"-"+dateTime.substring(4,6)+"-"+dateTime.substring(6,8)+" "+
                    dateTime.substring(8,10)+":"+dateTime.substring(10,12)+":"+dateTime.substring(12,14));
        }else{
            helper.setText(R.id.tvTime,"");
        }
        String str = "";
        if(StringUtils.isNotBlank(item.getObj())){
            //按“-”拆分，第二段为设备类型码，第一段为编号
            String[] objs = item.getObj().split("-");
            // More than two parts are required, though only the first two are used. "12-38-1"
            // gives 烟感12, while "12-38" gives an empty label.
            if(objs!=null&&objs.length>2){
                // The second part is matched case-sensitively, so "3a" falls through to the empty
                // label.
                if(StringUtils.isNotBlank(objs[1])){
                    if("38".equals(objs[1])){
                        str = "烟感"+objs[0];
                    }else if("37".equals(objs[1])){
                        str = "气感"+objs[0];
                    }else if("36".equals(objs[1])){
                        str = "声光"+objs[0];
                    }else if("35".equals(objs[1])){
                        str = "手报"+objs[0];
                    }else if("80".equals(objs[1])){
                        str = "A101-R"+objs[0];
                    }else if("32".equals(objs[1])){
                        str = "温感"+objs[0];
                    }else if("3A".equals(objs[1])){
                        str = "烟感(C)"+objs[0];
                    }else{
                        str = "";
                    }
                }
            }
        }else{
            str = "";
        }
        // The event text decides whether anything follows the device label in the row.
        String content = DeviceEventParser.describeEvent(item.getTp(), item.getId(), item.getPt(), item.getV());
        // A blank event text leaves only the device label, which may itself be empty. For example,
        // label 烟感12 with no event text shows just 烟感12.
        helper.setText(R.id.tvType,StringUtils.isNotBlank(content)?(str+content):(""+str));
    }
}
