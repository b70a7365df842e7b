/*
 * Stand-in for the pen SDK's pen types (not served by any registry): P1, the USB pen with no
 * Bluetooth address, and BLE_PEN, the Bluetooth pen the service stand-in reports. Each carries its
 * writing area in pen units, portrait.
 */
package cn.renrador.model.symbol;

public enum DeviceType {
    P1(1, 14800, 21000),
    BLE_PEN(2, 21000, 29700);

    /** Pressure of a pen point at full force. */
    public static final int MAX_PRESSURE = 1023;

    private final int value;
    private final int width;
    private final int height;

    DeviceType(int value, int width, int height) {
        this.value = value;
        this.width = width;
        this.height = height;
    }

    public int getValue() {
        return value;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * The type with that value, or null.
     */
    public static DeviceType toDeviceType(int value) {
        for (DeviceType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
