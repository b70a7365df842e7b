/*
 * Stand-in for the pen SDK's stored pen (not served by any registry): plain fields, since Gson
 * keeps it in the device cache.
 */
package cn.renrador.model.entity;

import android.bluetooth.BluetoothDevice;

public class DeviceEntity {
    private String name;
    private String address;

    public DeviceEntity(BluetoothDevice device) {
        this.name = device.getName();
        this.address = device.getAddress();
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
