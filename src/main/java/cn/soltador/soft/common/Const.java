/*
 * String codes stored as the video quality setting, plus a fixed device name string.
 */
package cn.soltador.soft.common;

public class Const {
    public static final String Video_CQ = "1";          //超清画质
    public static final String Video_GQ = "2";          //高清画质
    public static final String Video_BQ = "3";          //标清画质
    public static final String Device_Name = "CCXUE";   //设备名称
}
