/*
 * Adapts a list of image paths into square cells, each showing the picture loaded through Glide
 * with center cropping and a check icon on an overlay layer that only edit mode shows. Selection
 * lives in the public selectList, keyed by adapter position, with the path at that position as the
 * value. Tapping the check icon toggles the entry, swaps the icon and then tells the hosting
 * Context, which must implement getSelectPhotoListener. Callers switch mode or replace the paths
 * through the two update overloads, and each of them redraws the list.
 */
package cn.soltador.soft.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.soltador.soft.R;
import cn.soltador.soft.common.PhoneInfo;
import cn.soltador.soft.utils.DefaultUtils;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;

public class MyScreenAdapter extends BaseAdapter {

    private List<String> picList;
    private Context context;
    private boolean isEdit =false;
    private int imgSize;
    /**
     * Public so the host can read the chosen paths; neither update overload changes it.
     */
    public HashMap<Integer, String> selectList = new HashMap<Integer, String>();
    private getSelectPhotoListener listener;
    private LinearLayout.LayoutParams params;

    public MyScreenAdapter(Context context, List<String> picList) {
        this.context=context;
        this.picList = picList;
        // The cast throws ClassCastException when the Context does not implement
        // getSelectPhotoListener, so only such hosts can build this adapter.
        listener = (getSelectPhotoListener) context;
        // Four cells share the screen width minus 6 dp. With a 1080-pixel screen and dp2px
        // returning 18, imgSize is (1080 - 18) / 4 = 265 after integer division.
        imgSize = (PhoneInfo.getInstance().getScrentWidth() - DefaultUtils.dp2px(context, 6)) / 4;
        params = new LinearLayout.LayoutParams(imgSize, imgSize);
    }

    public void update(boolean isEdit) {
        this.isEdit=isEdit;
        notifyDataSetChanged();
    }

    public void update(List<String> picList) {
        this.picList=picList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return picList==null?0:picList.size();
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
        if (convertView==null) {
            convertView= LayoutInflater.from(context).inflate(R.layout.my_screen_item_layout,null);
            holder=new ViewHolder();
            holder.cb=convertView.findViewById(R.id.cb);
            holder.rlImg=convertView.findViewById(R.id.rlPic);
            holder.llImg=convertView.findViewById(R.id.llPic);
            holder.ivImg=convertView.findViewById(R.id.ivPic);
            // The size is set only on fresh inflation; recycled views keep it.
            if (params!=null)
                holder.rlImg.setLayoutParams(params);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder) convertView.getTag();
        }

        // Visibility and icon are both set on every bind because a recycled view still shows the
        // state of the row it last held.
        if (isEdit) {
            holder.llImg.setVisibility(View.VISIBLE);
        }else {
            holder.llImg.setVisibility(View.GONE);
        }
        if (selectList.containsKey(position)) {
            holder.cb.setBackgroundResource(R.drawable.check);
        }else {
            holder.cb.setBackgroundResource(R.drawable.nocheck);
        }
        //显示图片
        Glide.with(context)
                .load(picList.get(position))
                .centerCrop()
                .into(holder.ivImg);
        final ImageView cbTemp=holder.cb;
        // A new listener replaces the one bound for the view's previous row, so each click acts on
        // the current position.
        holder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 if (selectList.containsKey(position)) {
                     selectList.remove(position);
                     cbTemp.setBackgroundResource(R.drawable.nocheck);
                 }else {
                     selectList.put(position,picList.get(position));
                     cbTemp.setBackgroundResource(R.drawable.check);
                 }
                if (listener!=null)
                    listener.getSelectItem(position);
            }
        });
        return convertView;
    }

    public interface getSelectPhotoListener{
        void getSelectItem(int position);
    }

    private class ViewHolder{
        RelativeLayout rlImg;
        LinearLayout llImg;
        ImageView cb;
        ImageView ivImg;
    }

}
