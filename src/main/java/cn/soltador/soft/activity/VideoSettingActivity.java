/*
 * Screen for choosing the video quality. onCreate builds the top bar with a back control that
 * finishes the screen and fills lvQuality from VideoQualityAdapter. A tap writes QUALITY[position]
 * under Setting.SETTING_VIDEO_QUALITY, refreshes the adapter and posts a VIDEO_Quality_Setting
 * MessageEvent carrying the same value. The pen callback has an empty body in every method, so pen
 * events have no effect here, though BaseActivity still registers it when the service connects.
 */
package cn.soltador.soft.activity;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.soltador.soft.BaseActivity;
import cn.soltador.soft.R;
import cn.soltador.soft.adapter.VideoQualityAdapter;
import cn.soltador.soft.common.Const;
import cn.soltador.soft.common.MessageEvent;
import cn.soltador.soft.common.Setting;
import cn.renrador.pen.callback.RemoteCallback;

import de.greenrobot.event.EventBus;

/**
 * The three video qualities; a tap stores the choice and tells the settings screen.
 */
public class VideoSettingActivity extends BaseActivity<RemoteCallback> {

    /**
     * Row order of VideoQualityAdapter.
     */
    private static final String[] QUALITY = {Const.Video_CQ, Const.Video_GQ, Const.Video_BQ};

    private VideoQualityAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setTitle and setLeftDrable: BaseActivity.setContentView is what assigns
        // the top bar views those two use, so calling them first would reach null views.
        setContentView(R.layout.video_setting_layout);
        // Besides the title text, this makes the hidden top bar visible.
        setTitle("视频画质");
        setLeftDrable(R.drawable.btn_back_selector);
        getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter = new VideoQualityAdapter(this);
        ListView lvQuality = findViewById(R.id.lvQuality);
        lvQuality.setAdapter(adapter);
        lvQuality.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's position indexes QUALITY directly, so the adapter must list
                // exactly these three values in this order; for example, position 1 stores
                // Const.Video_GQ, and a fourth row would throw ArrayIndexOutOfBoundsException.
                Setting.setNormalValue(Setting.SETTING_VIDEO_QUALITY, QUALITY[position]);
                // Runs after the value is stored, so a refresh that reads the setting sees the new
                // choice.
                adapter.update();
                // Goes to every registered subscriber, this screen included through BaseActivity's
                // empty onEvent.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.VIDEO_Quality_Setting, QUALITY[position]));
            }
        });
    }

    @Override
    protected RemoteCallback initPenServiceCallback() {
        // BaseActivity.onCreate calls this before binding, so the object exists when
        // onServiceConnected registers it.
        return new RemoteCallback(this) {
            @Override
            public void onStateChanged(int state, String address) {
            }

            @Override
            public void onPenPositionChanged(int deviceType, int x, int y, int pressure, byte state) {
            }

            @Override
            public void onPenServiceError(String error) {
            }

            @Override
            public void onRobotKeyEvent(int keyCode) {
            }

            @Override
            public void onOffLineNoteHeadReceived(String json) {
            }

            @Override
            public void onSyncProgress(String noteId, int progress, int total) {
            }

            @Override
            public void onOffLineNoteSyncFinished(String address, byte[] data) {
            }

            @Override
            public void checkPenPressureFinish(byte[] result) throws RemoteException {
            }

            @Override
            public void onUpdateFirmwareProgress(int progress, int size, String deviceType) {
            }

            @Override
            public void onUpdateFirmwareFinished() {
            }

            @Override
            public void onPageInfo(int pageNoteId, int pageNumber) throws RemoteException {
            }
        };
    }
}
