/*
 * Immutable event holding an integer type, such as the three constants here, and a payload whose
 * meaning depends on that type.
 */
package cn.soltador.soft.common;

public class MessageEvent {

    public static final int Pic_Delete = 1;                  //图片删除成功
    public static final int VIDEO_Quality_Setting = 2;       //设置视频画质
    public static final int Select_Device_Callback = 3;      //选中设备Callback

    public final int EventType;// 消息类型
    public final Object obj;
    public MessageEvent(int eventType,Object obj) {
        this.EventType = eventType;
        this.obj = obj;
    }
}
