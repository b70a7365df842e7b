/*
 * Stand-in for the pen SDK's pen description (not served by any registry).
 */
package cn.renrador.pen.model;

public class RobotDevice {
    private final String name;
    private final String address;
    private final int deviceType;
    private final String hardwareVerStr;
    private final String firmwareVerStr;
    private final int battery;
    private final int offlineNoteNum;

    public RobotDevice(String name, String address, int deviceType, String hardwareVerStr,
                       String firmwareVerStr, int battery, int offlineNoteNum) {
        this.name = name;
        this.address = address;
        this.deviceType = deviceType;
        this.hardwareVerStr = hardwareVerStr;
        this.firmwareVerStr = firmwareVerStr;
        this.battery = battery;
        this.offlineNoteNum = offlineNoteNum;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    /**
     * A DeviceType value.
     */
    public int getDeviceType() {
        return deviceType;
    }

    public String getHardwareVerStr() {
        return hardwareVerStr;
    }

    public String getFirmwareVerStr() {
        return firmwareVerStr;
    }

    /**
     * Charged bars of the battery.
     */
    public int getBattery() {
        return battery;
    }

    public int getOfflineNoteNum() {
        return offlineNoteNum;
    }
}
