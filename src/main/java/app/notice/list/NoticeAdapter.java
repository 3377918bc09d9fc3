/*
 * Renders each notice in a paged list as a row with title, creation time and content, reusing row
 * views through a holder kept in the view's tag. Each bind sets every field, including empty or
 * hidden states, so a recycled row never shows values from an earlier notice.
 */
package app.notice.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.NotifiesVO;

import app.base.adapter.PageableListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NoticeAdapter extends PageableListAdapter<NotifiesVO> {

    private boolean timeEnabled = true;
    /**
     * The pattern has no zero padding, so 1 March 09:05:07 renders as "3-1 9:5:7", and the Date is
     * shown in the device's default time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("M-d H:m:s", Locale.CHINA);

    public NoticeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NoticeViewHolder mViewHolder;
        // A non-null convertView was inflated by the else branch below and already carries its
        // holder in the tag, so the findViewById lookups run once per inflated view.
        if (null != convertView) {
            mViewHolder = (NoticeViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_notice, null);
            mViewHolder = new NoticeViewHolder(convertView);
            convertView.setTag(mViewHolder);
        }
        NotifiesVO vo = getItem(position);
        // A blank name falls back to a fixed default title.
        if (StringUtils.isBlank(vo.getName())) {
            mViewHolder.titleView.setText("系统公告");
        } else {
            mViewHolder.titleView.setText(vo.getName());
        }
        Long ctimeL = vo.getCreateTime();
        String ctime = null;
        // A null or non-positive timestamp leaves ctime null, and a formatting failure is only
        // printed, so both cases end with an empty time.
        if (null != ctimeL && ctimeL > 0L) {
            try {
                ctime = dateFormat.format(new Date(ctimeL));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // When ctime is blank, timeView is cleared so a recycled view does not keep an earlier row's time.
        if (StringUtils.isNotBlank(ctime)) {
            mViewHolder.timeView.setText(ctime);
        } else {
            mViewHolder.timeView.setText("");
        }
        if (StringUtils.isBlank(vo.getContent())) {
            mViewHolder.contentView.setVisibility(View.GONE);
        } else {
            mViewHolder.contentView.setText(vo.getContent());
            // Visibility is set back explicitly because a recycled view may have been hidden by an
            // earlier row with blank content.
            mViewHolder.contentView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * ViewHolder
     */
    public class NoticeViewHolder {
        public TextView titleView;
        public TextView timeView;
        public TextView contentView;

        public NoticeViewHolder(View rootView) {
            titleView = (TextView) rootView.findViewById(R.id.tvTitle);
            timeView = (TextView) rootView.findViewById(R.id.tvTime);
            contentView = (TextView) rootView.findViewById(R.id.tvContent);
        }
    }
}
