/*
 * Backs the list of cached pens, binding each row by index to the list passed in. Each row's
 * delete control reports its position to the hosting context. The adapter keeps the caller's list
 * itself, not a copy, and has no method to remove rows, so after a delete the caller changes that
 * list and calls notifyDataSetChanged.
 */
package cn.soltador.soft.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.soltador.soft.R;
import cn.renrador.model.entity.DeviceEntity;

import java.util.List;

/**
 * The cached pens, each row with name, address and a delete control that tells the context,
 * which implements OnPairDeleteListener.
 */
public class PairDeviceAdapter extends BaseAdapter {

    private Context context;
    private List<DeviceEntity> devices;
    private OnPairDeleteListener listener;

    public PairDeviceAdapter(Context context, List<DeviceEntity> devices) {
        this.context = context;
        this.devices = devices;
        // The context must implement OnPairDeleteListener, or this cast throws ClassCastException
        // when the adapter is built.
        listener = (OnPairDeleteListener) context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return devices == null ? 0 : devices.size();
    }

    @Override
    public DeviceEntity getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pair_device_item_layout, parent, false);
        }
        DeviceEntity device = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(device.getName());
        ((TextView) convertView.findViewById(R.id.tvAddress)).setText(device.getAddress());
        // The listener is set again on every bind, so a recycled row reports the position it now
        // shows, not the one it was first built for.
        convertView.findViewById(R.id.tvDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPairDelete(position);
            }
        });
        return convertView;
    }

    public interface OnPairDeleteListener {
        void onPairDelete(int pos);
    }
}
