/*
 * Shows a pageable list of projects, one row per ProjectVO, and sends taps on three controls in
 * each row to one shared listener. getView reuses a recycled row when one is offered and reads its
 * ViewHolder from the view's tag; otherwise it inflates the row layout and binds a new holder. It
 * then writes the install progress, device counts, names, code, address and contact lines. Last,
 * it attaches new ProjectClickListener objects that carry that row's item. Taps read clickListener
 * at click time, so setClickListener may be called before or after rows appear.
 */
package com.calratro.iot.newsimplifywork.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;

import app.base.adapter.PageableListAdapter;

import java.text.MessageFormat;

/**
 * 项目适配器
 */
public class ProjectListAdapter extends PageableListAdapter<ProjectVO> {

    /**
     * Created once from the constructor's context and used for every newly inflated row.
     */
    public android.view.LayoutInflater inflater;

    public ProjectListAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a null convertView gets a new layout. A recycled row already carries its holder in
        // its tag, which is what makes the cast below valid.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_item_project, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ProjectVO data = getItem(position);
        //安装进度
        int totalPartCount=data.getTotalPartCount();
        int installedCount=data.getInstalledCount();
        // A total of zero or below shows "~" instead of a denominator: 3 installed with total 0
        // gives "安装进度：3/~", while 3 of 10 gives "安装进度：3/10". MessageFormat formats numbers with
        // the locale's grouping, so 1234 shows as "1,234".
        if (totalPartCount<=0){
            holder.tvInstallProgess.setText(MessageFormat.format("安装进度：{0}/~", installedCount));
        }else {
            holder.tvInstallProgess.setText(MessageFormat.format("安装进度：{0}/{1}", installedCount, totalPartCount));
        }
        // String.valueOf is needed because passing a bare int to setText would be read as a string
        // resource id.
        holder.tvElectricityOnLine.setText(String.valueOf(data.getElectricityOnLineCount()));
        holder.tvElectrictyOffLine.setText(String.valueOf(data.getElectricityCount()));
        holder.tvWaterOnLine.setText(String.valueOf(data.getWaterOnlineCount()));
        holder.tvWaterOffLine.setText(String.valueOf(data.getWaterCount()));
        holder.tvCardNum.setText(String.valueOf(data.getCardInstalledCount()));
        holder.tvProject.setText(data.getOrgName());
        holder.tvProjectCode.setText(data.getVerificationCode());
        holder.tvAddress.setText(data.getAddress());
        // MessageFormat writes a null argument as the text "null", so a missing name or phone
        // appears as that word.
        holder.tvCompanyManager.setText(MessageFormat.format("单位负责人：{0}   {1}", data.getLeader(), data.getLeaderPhone()));
        holder.tvProjectLeader.setText(MessageFormat.format("项目负责人：{0}   {1}", data.getProjectUserName(), data.getProjectUserPhone()));
        holder.tvcCnstructionManager.setText(MessageFormat.format("施工负责人：{0}   {1}", data.getExecutionUserName(), data.getExecutionUserPhone()));
        // New listeners are made on every getView call, so a recycled row always reports the item
        // it shows now, not the one it held before. All three controls report through the same
        // listener, and the receiver tells them apart by the view it is passed.
        holder.ivIssueBy.setOnClickListener(new ProjectClickListener(data));
        holder.tvBuilding.setOnClickListener(new ProjectClickListener(data));
        holder.tvDevice.setOnClickListener(new ProjectClickListener(data));

        return convertView;
    }

    /**
     * ViewHolder for listView
     */
    public class ViewHolder {
        @BindView(R.id.tvInstallProgess)
        public TextView tvInstallProgess;
        @BindView(R.id.tvElectricityOnLine)
        public TextView tvElectricityOnLine;
        @BindView(R.id.tvElectrictyOffLine)
        public TextView tvElectrictyOffLine;
        @BindView(R.id.tvWaterOnLine)
        public TextView tvWaterOnLine;
        @BindView(R.id.tvWaterOffLine)
        public TextView tvWaterOffLine;
        @BindView(R.id.tvCardNum)
        public TextView tvCardNum;
        @BindView(R.id.tvProject)
        public TextView tvProject;
        @BindView(R.id.tvProjectCode)
        public TextView tvProjectCode;
        @BindView(R.id.tvAddress)
        public TextView tvAddress;
        @BindView(R.id.tvCompanyManager)
        public TextView tvCompanyManager;
        @BindView(R.id.tvProjectLeader)
        public TextView tvProjectLeader;
        @BindView(R.id.tvcCnstructionManager)
        public TextView tvcCnstructionManager;
        @BindView(R.id.ivIssueBy)
        public ImageView ivIssueBy;
        @BindView(R.id.tvDevice)
        public TextView tvDevice;
        @BindView(R.id.tvBuilding)
        public TextView tvBuilding;

        /**
         * ButterKnife.bind fills the annotated fields from this row's view. The Unbinder it
         * returns is not kept, so the holder keeps its views for as long as the row exists.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * One listener shared by every row; it stays null until setClickListener is called.
     */
    public OnItemClickListener clickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, ProjectVO data);
    }

    /**
     * An inner class, so it reads the adapter's current clickListener rather than a copy taken
     * when the row was built.
     */
    public class ProjectClickListener implements View.OnClickListener {
        private ProjectVO project;

        public ProjectClickListener(ProjectVO project) {
            this.project = project;
        }

        @Override
        public void onClick(View v) {
            // Checked at click time, so taps made before a listener is set are dropped silently.
            if (clickListener != null) {
                clickListener.onItemClick(v, project);
            }
        }
    }
}
