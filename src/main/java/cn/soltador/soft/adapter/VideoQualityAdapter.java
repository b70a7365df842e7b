/*
 * Shows the three video quality labels and marks, with ivTag, the row that matches the quality
 * code stored under SETTING_VIDEO_QUALITY. The stored code is mapped to a row index in the
 * constructor and again in update(). Callers invoke update() after the setting changes so that the
 * mark moves. The adapter handles no clicks and never writes the setting.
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
import cn.soltador.soft.common.Const;
import cn.soltador.soft.common.Setting;

import java.util.ArrayList;
import java.util.List;

public class VideoQualityAdapter extends BaseAdapter {

    private Context context;
    /**
     * Row index of the stored quality; the constructor always overwrites the initial -1.
     */
    private int currentPos = -1;
    private List<String> dataList;

    public VideoQualityAdapter(Context context) {
        this.context = context;
        // Row order must match the index mapping below: 0 for Video_CQ, 1 for Video_GQ, 2 for
        // Video_BQ.
        dataList = new ArrayList<>();
        dataList.add("超清");
        dataList.add("高清");
        dataList.add("标清");

        // When nothing is stored, the default Video_GQ applies, and any unrecognised code also
        // lands on row 1.
        if (Setting.getNormalValue(Setting.SETTING_VIDEO_QUALITY, Const.Video_GQ).equals(Const.Video_BQ)) {
            currentPos = 2;
        } else if (Setting.getNormalValue(Setting.SETTING_VIDEO_QUALITY, Const.Video_GQ).equals(Const.Video_CQ)) {
            currentPos = 0;
        } else {
            currentPos = 1;
        }
    }

    public void update() {
        if (Setting.getNormalValue(Setting.SETTING_VIDEO_QUALITY, Const.Video_GQ).equals(Const.Video_BQ)) {
            currentPos = 2;
        } else if (Setting.getNormalValue(Setting.SETTING_VIDEO_QUALITY, Const.Video_GQ).equals(Const.Video_CQ)) {
            currentPos = 0;
        } else {
            currentPos = 1;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.video_setting_item_layout, null);
            holder = new ViewHolder();
            holder.ivTag = convertView.findViewById(R.id.ivTag);
            holder.tvType = convertView.findViewById(R.id.tvType);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvType.setText(dataList.get(position));
        // At most one row shows the tag.
        if (currentPos == position) {
            holder.ivTag.setVisibility(View.VISIBLE);
        } else {
            holder.ivTag.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView ivTag;
        TextView tvType;
    }

}
