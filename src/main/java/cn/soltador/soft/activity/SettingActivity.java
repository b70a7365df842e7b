/*
 * Shows a settings screen with a video quality row that opens VideoSettingActivity and a switch
 * that flips the stored SETTING_RECORD_SCREEN flag. initLayout reads both stored values once to
 * pick the switch icon and the quality label. The VIDEO_Quality_Setting event handler reloads the
 * label later. setScreenChange keeps the icon and the stored flag in step by writing both on each
 * tap, and all pen-service callbacks are empty.
 */
package cn.soltador.soft.activity;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.soltador.soft.BaseActivity;
import cn.soltador.soft.R;
import cn.soltador.soft.common.Const;
import cn.soltador.soft.common.MessageEvent;
import cn.soltador.soft.common.Setting;
import cn.renrador.pen.callback.RemoteCallback;

public class SettingActivity extends BaseActivity<RemoteCallback> {

    /**
     * Log tag used by showLog.
     */
    private String tag = "****SettingActivity";

    @Bind(R.id.tvQuality)
    TextView tvQuality;
    @Bind(R.id.rlVideoQuality)
    RelativeLayout rlVideoQuality;
    @Bind(R.id.ivScreenChange)
    ImageView ivScreenChange;
    @Bind(R.id.rlScreen)
    RelativeLayout rlScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        ButterKnife.bind(this);

        setTitle("设置");

        initLayout();
        register();
    }


    private void initLayout() {
        // Back-button drawable for the left title-bar view, whose click register turns into
        // finish().
        setLeftDrable(R.drawable.btn_back_selector);

        // SETTING_RECORD_SCREEN defaults to false, so the normal icon shows until the switch is
        // first turned on.
        if (Setting.getNormalBooleanValue(Setting.SETTING_RECORD_SCREEN, false)) {
            ivScreenChange.setBackgroundResource(R.drawable.setting_screen_click);
        }else {
            ivScreenChange.setBackgroundResource(R.drawable.setting_screen_normal);
        }

        // Video_BQ = standard, Video_CQ = ultra, anything else = high definition
        if (Setting.getNormalValue(Setting.SETTING_VIDEO_QUALITY, Const.Video_GQ).equals(Const.Video_BQ)) {
            tvQuality.setText("标清");
        } else if (Setting.getNormalValue(Setting.SETTING_VIDEO_QUALITY, Const.Video_GQ).equals(Const.Video_CQ)) {
            tvQuality.setText("超清");
        } else {
            tvQuality.setText("高清");
        }


    }

    private void showLog(String ss) {
        // Logs at error level under the class tag.
        Log.e(tag, ss);
    }

    private void register() {

        // The left title-bar view is the only listener set up here; the other clicks come through
        // the @OnClick binding.
        getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.this.finish();
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Only calls through to the base class; this screen has nothing of its own to release.
        super.onDestroy();
    }

    @Override
    protected RemoteCallback initPenServiceCallback() {
        // All pen-service callbacks are no-ops, so pen events do not change this screen.
        return new RemoteCallback(this) {
            @Override
            public void onPageInfo(int majorVal, int minorVal) throws RemoteException {

            }

            @Override
            public void checkPenPressureFinish(byte[] bytes) throws RemoteException {

            }

            @Override
            public void onStateChanged(int curState, String str) {

            }

            @Override
            public void onOffLineNoteHeadReceived(String str) {

            }

            @Override
            public void onSyncProgress(String str, int progress, int total) {

            }

            @Override
            public void onOffLineNoteSyncFinished(String str, byte[] bytes) {

            }

            @Override
            public void onPenServiceError(String str) {

            }

            @Override
            public void onPenPositionChanged(int major, int minor, int force, int tiltX, byte tiltY) {

            }

            @Override
            public void onRobotKeyEvent(int keyCode) {

            }

            @Override
            public void onUpdateFirmwareFinished() {

            }

            @Override
            public void onUpdateFirmwareProgress(int total, int sended, String msg) {

            }
        };
    }

    /**
     * VIDEO_Quality_Setting reloads the quality label, so a quality stored while this screen is open
     * shows up without recreating it. It uses the same mapping as initLayout, and the two must
     * change together. The default Video_GQ maps to high definition. All other event types are
     * ignored.
     */
    @Override
    public void onEvent(MessageEvent event) {
        switch (event.EventType) {
            case MessageEvent.VIDEO_Quality_Setting:
                // Reads the stored value afresh for each check, falling back to Video_GQ when
                // nothing is stored.
                if (Setting.getNormalValue(Setting.SETTING_VIDEO_QUALITY, Const.Video_GQ).equals(Const.Video_BQ)) {
                    tvQuality.setText("标清");
                } else if (Setting.getNormalValue(Setting.SETTING_VIDEO_QUALITY, Const.Video_GQ).equals(Const.Video_CQ)) {
                    tvQuality.setText("超清");
                } else {
                    tvQuality.setText("高清");
                }

                break;
        }
    }

    @OnClick({R.id.rlVideoQuality, R.id.rlScreen, R.id.ivScreenChange})
    public void onClick(View view) {
        // Dispatches by view id; rlScreen and ivScreenChange lead to the same toggle, so one tap
        // on either flips the flag once.
        switch (view.getId()) {
            case R.id.rlVideoQuality:
                // The quality is picked on VideoSettingActivity, and the label here changes when
                // the VIDEO_Quality_Setting event is handled.
                startIntent(this, VideoSettingActivity.class);
                break;
            case R.id.rlScreen:
                setScreenChange();
                break;
            case R.id.ivScreenChange:
                setScreenChange();
                break;
        }
    }

    /**
     * Reads the stored flag, then shows the icon for its opposite and stores that opposite; e.g.
     * stored false gives the click icon and stores true. The icon mapping matches initLayout.
     */
    private void setScreenChange() {
        // A flag that was never stored counts as off, so the first tap turns it on.
        if (Setting.getNormalBooleanValue(Setting.SETTING_RECORD_SCREEN, false)) {
            ivScreenChange.setBackgroundResource(R.drawable.setting_screen_normal);
            Setting.setNormalBooleanValue(Setting.SETTING_RECORD_SCREEN, false);
        }else {
            ivScreenChange.setBackgroundResource(R.drawable.setting_screen_click);
            Setting.setNormalBooleanValue(Setting.SETTING_RECORD_SCREEN, true);
        }
    }
}
