/*
 * Shows picked images in a four-column grid, where an item with id -1 is a camera placeholder, and
 * keeps a parallel list of upload descriptors for the real images. appendData and removeData keep
 * that list in step with the real items, and removeData also deletes the image file from storage.
 * Each cell's delete button removes its item and, when the grid becomes empty, appends a new
 * placeholder.
 */
package app.ui.common.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.third.adapter.BaseListAdapter;
import com.bumptech.glide.Glide;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.common.vo.MultiMediaVo;
import com.calratro.iot.newsimplifywork.ui.common.vo.OSSvo;

import app.common.DisplayUtils;
import app.common.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @description 图片适配器
 */
public class ImageGridAdapter extends BaseListAdapter<MultiMediaVo> {

    /**
     * Null until the first real item is appended; it holds one OSSvo per real item, in the same
     * order.
     */
    private List<OSSvo> ossList;
    private String ownerPath = String.format(Locale.CHINA, "app/ownerDepApp/%s", "");
    private GridView gridView;

    public ImageGridAdapter(Context context, GridView gridView) {
        super(context);
        this.gridView = gridView;
    }

    @Override
    public void appendData(MultiMediaVo vo) {
        super.appendData(vo);
        if (vo != null && vo.getId() != -1) {
            if (this.ossList == null) {
                this.ossList = new ArrayList<>();
            }
            this.ossList.add(new OSSvo(FileUtils.convertPath(vo.getMediaPath()), this.ownerPath));
        }
    }

    /**
     * Returns the live list, or null if no real image was ever appended.
     */
    public List<OSSvo> getOssList() {
        return ossList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.grid_item_multimedia, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.ivMenuIcon);
            holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.lldelete);
            convertView.setTag(holder);
        }
        // Four equal squares share the grid width minus three 10dp gaps; at density 3 on a 1080px
        // grid, (1080 - 90) / 4 gives 247px.
        int itemWidth = (gridView.getWidth() - DisplayUtils.dp2px(getContext(), 10.0F) * 3) / 4;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
        holder.image.setLayoutParams(params);
        MultiMediaVo vo = getItem(position);
        // The placeholder hides delete and shows the camera icon centered; a real item loads its
        // local file stretched to the square.
        if (vo.getId() == -1) {
            holder.deleteLayout.setVisibility(View.GONE);
            Glide.with(getContext()).load(R.drawable.ibtn_multimedia_camera).into(holder.image);
            holder.image.setScaleType(ImageView.ScaleType.CENTER);
        } else {
            holder.deleteLayout.setVisibility(View.VISIBLE);
            File file = new File(vo.getMediaPath());
            Glide.with(getContext()).load(file).into(holder.image);
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // position is captured at bind time. Removing the last item through this button
                // appends a placeholder, so the camera cell returns.
                removeData(position);
                if (getCount() == 0) {
                    appendData(new MultiMediaVo(-1, ""));
                }
            }
        });
        return convertView;
    }

    @Override
    public void removeData(int index) {
        try {
            MultiMediaVo vo = getItem(index);
            if (vo != null && vo.getId() != -1) {
                // Entries of ossList follow the order of the real items, so count those before index.
                if (ossList != null) {
                    int ossIndex = 0;
                    // For real items [A, B, C], removing C at index 2 counts two real items before
                    // it and removes entry 2; placeholders are skipped in the count.
                    for (int i = 0; i < index; i++) {
                        MultiMediaVo prev = getItem(i);
                        if (prev != null && prev.getId() != -1) {
                            ossIndex++;
                        }
                    }
                    if (ossIndex < ossList.size()) {
                        ossList.remove(ossIndex);
                    }
                }
                // The local file is deleted too; any exception is only printed, and the item is
                // still removed from the adapter below.
                File file = new File(vo.getMediaPath());
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.removeData(index);
    }

    public class ViewHolder {

        public ImageView image;
        public LinearLayout deleteLayout;
    }
}
