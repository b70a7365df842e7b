/*
 * Stand-in for the board SDK's recording settings (not served by any registry).
 */
package cn.renrador.model.entity;

import android.content.Context;

public class SettingEntity {
    private int videoQuality = 12;

    public SettingEntity(Context context) {
    }

    /**
     * The recording level: frames captured per second.
     */
    public void setVideoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
    }

    public int getVideoQualityValue() {
        return videoQuality;
    }
}
