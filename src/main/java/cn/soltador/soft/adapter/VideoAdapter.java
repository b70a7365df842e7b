/*
 * Lists video files, each row showing a thumbnail from GetVideoImgLoader, the file name and a
 * size-and-date line, with a check icon that is visible only in edit mode. In edit mode a tap on
 * the row toggles that row's selection; outside edit mode it asks the host to play the file. A tap
 * on the check icon always toggles. Toggling updates selectList, swaps the icon and then calls the
 * host, which must be the Context implementing getSelectVideoListener.
 */
package cn.soltador.soft.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.soltador.soft.R;
import cn.soltador.soft.utils.GetVideoImgLoader;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class VideoAdapter extends BaseAdapter {

    /**
     * Public, and read by the row click handler at click time, so a mode change affects clicks
     * even before the redraw.
     */
    public boolean isEdit = false;
    /**
     * Used as a set of positions: each key maps to itself, and only containsKey, put and remove
     * are applied to it.
     */
    public HashMap<Integer, Integer> selectList = new HashMap<Integer, Integer>();
    private List<File> file;
    private Context context;
    private getSelectVideoListener listener;

    public VideoAdapter(Context context, List<File> file) {
        this.context = context;
        this.file = file;
        // Throws ClassCastException unless the Context implements getSelectVideoListener.
        listener = (getSelectVideoListener) context;
    }

    public void update(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    public void update(List<File> file) {
        this.file = file;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return file == null ? 0 : file.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_video_item_layout, null);
            holder = new ViewHolder();
            holder.cb = convertView.findViewById(R.id.cb);
            holder.tvName = convertView.findViewById(R.id.tvName);
            holder.tvTime = convertView.findViewById(R.id.tvTime);
            holder.ivImg = convertView.findViewById(R.id.ivPic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        File fileEntity = file.get(position);
        // The image view is tagged with this row's path before the loader call, which receives the
        // same path, the default_video drawable and the view.
        holder.ivImg.setTag(fileEntity.getAbsolutePath());
        GetVideoImgLoader.instance().getBitmapBySDVideoPath(fileEntity.getAbsolutePath(),
                R.drawable.default_video, holder.ivImg);

        if (fileEntity != null) {
            // An entry without a name shows empty text.
            holder.tvName.setText(fileEntity.getName() == null ? "" : fileEntity.getName());
            holder.tvTime.setText(getVideoSize(fileEntity));
        }
        if (isEdit) {
            holder.cb.setVisibility(View.VISIBLE);
        } else {
            holder.cb.setVisibility(View.GONE);
        }
        if (selectList.containsKey(position)) {
            holder.cb.setBackgroundResource(R.drawable.check);
        } else {
            holder.cb.setBackgroundResource(R.drawable.nocheck);
        }

        final ImageView cbTemp = holder.cb;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit) {//勾选事件
                    if (selectList.containsKey(position)) {
                        selectList.remove(position);
                        cbTemp.setBackgroundResource(R.drawable.nocheck);
                    } else {
                        selectList.put(position, position);
                        cbTemp.setBackgroundResource(R.drawable.check);
                    }
                    if (listener != null)
                        listener.getSelectItem(position);
                } else {//非编辑状态下点击播放
                    if (listener != null)
                        listener.selectItemPlay(position);
                }
            }
        });
        // The check icon is GONE outside edit mode and takes no clicks then, so this handler
        // toggles without testing isEdit.
        holder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectList.containsKey(position)) {
                    selectList.remove(position);
                    cbTemp.setBackgroundResource(R.drawable.nocheck);
                } else {
                    selectList.put(position, position);
                    cbTemp.setBackgroundResource(R.drawable.check);
                }
                if (listener != null)
                    listener.getSelectItem(position);
            }
        });
        return convertView;
    }

    /**
     * Builds a "size   date" label, or returns an empty string when the length or the modification
     * time is zero, as File reports for a missing file.
     */
    private String getVideoSize(File fileEntity) {
        StringBuilder sb = new StringBuilder();
        Long length = fileEntity.length();
        if (length > 0 && fileEntity.lastModified() > 0) {
            Long kilobytes = length / 1024;
            // Below 1024 KB the truncated kilobyte count is shown: 5000 bytes gives 4K, and
            // anything under 1024 bytes gives 0K.
            if (kilobytes < 1024) {
                sb.append(kilobytes + "K");
            } else {
                BigDecimal filesize = new BigDecimal(length);
                BigDecimal megabyte = new BigDecimal(1024 * 1024);
                // Divides by 1,048,576 and rounds up to two decimals. 1,500,000 bytes gives
                // 1.4305…, rounded to 1.44 and printed as 1.44M. Exactly 2 MB prints as 2.0M
                // because the float drops the trailing zero.
                float returnValue = filesize.divide(megabyte, 2, RoundingMode.UP).floatValue();
                sb.append(returnValue + "M");
            }
            sb.append("   ");
            // Formats the modification time in the device's default time zone.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dateTime = df.format(new Date(fileEntity.lastModified()));// 获取时间设置
            sb.append("" + dateTime);
        }

        return sb.toString();
    }

    /**
     * getSelectItem follows every selection toggle; selectItemPlay follows a row tap outside edit
     * mode.
     */
    public interface getSelectVideoListener {
        void getSelectItem(int position);
        void selectItemPlay(int position);
    }

    private class ViewHolder {
        ImageView cb;
        ImageView ivImg;
        TextView tvName;
        TextView tvTime;
    }

}
