package cn.renrador.core;

public final class R
{
    public static final class color
    {
        public static final int renrador_bg_note = 2131558528;
    
        public static final int renrador_focus = 2131558529;
    
        public static final int renrador_main = 2131558530;
    }
    
    public static final class drawable
    {
        public static final int ic_pen = 2130837659;
    
        public static final int ic_pen_down = 2130837660;
    
        public static final int ic_pen_water = 2130837663;
    
        public static final int ic_pen_water_down = 2130837664;
    
        public static final int ic_pencil = 2130837665;
    
        public static final int ic_pencil_down = 2130837666;
    }
    
    public static final class id
    {
        public static final int editText = 2131624183;
    
        public static final int msgText = 2131624185;
    
        public static final int suffixText = 2131624184;
    }
    
    public static final class layout
    {
        public static final int renrador_alert_rename = 2130968655;
    }
    
    public static final class string
    {
        public static final int renrador_but_confirm = 2131230823;
    
        public static final int renrador_but_confirm_ext = 2131230824;
    
        public static final int renrador_cancelling = 2131230825;
    
        public static final int renrador_coding = 2131230826;
    
        public static final int renrador_downloading = 2131230827;
    
        public static final int renrador_live_device_write_error = 2131230828;
    
        public static final int renrador_permission_request = 2131230829;
    
        public static final int renrador_record_complete = 2131230830;
    
        public static final int renrador_record_resistance = 2131230831;
    
        public static final int renrador_record_start_error = 2131230832;
    
        public static final int renrador_remote_upload_image = 2131230833;
    
        public static final int renrador_saving = 2131230834;
    }
}
