/*
 * Holds the pens a scan reports in mPenDevices, a public list the screen may also read directly.
 * addItem skips repeats by address, clearItems empties the list, and release empties it and
 * refreshes the view. addItem and clearItems do not notify the view, so the caller must call
 * notifyDataSetChanged after them.
 */
package cn.soltador.soft.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.renrador.model.entity.DeviceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pens a scan found, one row per address, each showing name and address.
 */
public class PenAdapter extends BaseAdapter {

    public List<DeviceEntity> mPenDevices = new ArrayList<>();
    private Context context;

    public PenAdapter(Context context) {
        this.context = context;
    }

    /**
     * A scan reports a pen many times: an address already listed is not added again.
     */
    public void addItem(DeviceEntity device) {
        for (DeviceEntity entity : mPenDevices) {
            // Linear search by address; each listed device and the new one need a non-null
            // address, or equals throws NullPointerException.
            if (entity.getAddress().equals(device.getAddress())) {
                return;
            }
        }
        // Appended at the end, so rows keep first-seen order: reports A, A, B give [A, B].
        mPenDevices.add(device);
    }

    public void clearItems() {
        mPenDevices.clear();
    }

    public void release() {
        mPenDevices.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPenDevices.size();
    }

    @Override
    public DeviceEntity getItem(int position) {
        return mPenDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform's two-line row: text1 gets the name and text2 the address.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        DeviceEntity device = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(device.getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(device.getAddress());
        return convertView;
    }
}
