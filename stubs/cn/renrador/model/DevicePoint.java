/*
 * Stand-in for the pen SDK's pen point (not served by any registry).
 */
package cn.renrador.model;

import cn.renrador.model.symbol.DeviceType;

public class DevicePoint {
    /**
     * The state byte: the pen touches the paper (a stroke begins or goes on) or it has left it (the
     * stroke ends). Any other value is a pen hovering out of reach and is treated as lifted.
     */
    public static final byte STATE_DOWN = 0x11;
    public static final byte STATE_UP = 0x10;

    private final DeviceType deviceType;
    private final int x;
    private final int y;
    private final int pressure;
    private final byte state;

    private DevicePoint(DeviceType deviceType, int x, int y, int pressure, byte state) {
        this.deviceType = deviceType;
        this.x = x;
        this.y = y;
        this.pressure = pressure;
        this.state = state;
    }

    /**
     * @param deviceType a DeviceType value
     * @param x          in the type's pen units, 0 at the left of its writing area
     * @param y          in the type's pen units, 0 at the top
     * @param pressure   0 to DeviceType.MAX_PRESSURE
     * @param state      STATE_DOWN or STATE_UP
     */
    public static DevicePoint obtain(int deviceType, int x, int y, int pressure, byte state) {
        return new DevicePoint(DeviceType.toDeviceType(deviceType), x, y, pressure, state);
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getPressure() {
        return pressure;
    }

    public boolean isDown() {
        return state == STATE_DOWN;
    }
}
