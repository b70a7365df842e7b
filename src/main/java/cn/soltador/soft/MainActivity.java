/*
 * Shows the home screen, with five tappable areas that each open another screen and a back-key
 * exit path. ButterKnife binds the views in onCreate. The base activity gets a pen service
 * callback from initPenServiceCallback whose handlers are all empty, so pen events are ignored
 * here. On back, if the exit helper agrees, any connected pen device is disconnected, the
 * GetVideoImgLoader singleton's data is cleared, and the activity finishes.
 */
package cn.soltador.soft;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.soltador.soft.activity.DeviceActivity;
import cn.soltador.soft.activity.MyScreenPicsActivity;
import cn.soltador.soft.activity.MyVideoActivity;
import cn.soltador.soft.activity.RecordActivity;
import cn.soltador.soft.activity.SettingActivity;
import cn.soltador.soft.common.ExitAppHelper;
import cn.soltador.soft.utils.GetVideoImgLoader;
import cn.renrador.pen.callback.RemoteCallback;
import cn.renrador.pen.model.RobotDevice;

public class MainActivity extends BaseActivity<RemoteCallback> {

    @Bind(R.id.rlWei)
    RelativeLayout rlWei;        //微视频
    @Bind(R.id.rlResource)
    RelativeLayout rlResource;    //我的资源
    @Bind(R.id.rlDevice)
    RelativeLayout rlDevice; //我的设备
    @Bind(R.id.rlSetting)
    RelativeLayout rlSetting; //我的设置
    @Bind(R.id.btnRecord)
    TextView btnRecord;     //开始记笔记


    private ExitAppHelper exitAppHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle("首页");

        // bind must follow setContentView, since the binder looks the views up in the layout just
        // set.
        ButterKnife.bind(this);
        // Must exist before the first back key reaches onKeyUp, which uses it without a null
        // check.
        exitAppHelper = new ExitAppHelper();
    }

    @Override
    protected RemoteCallback initPenServiceCallback() {

        // Every handler is left empty: the home screen has to supply a callback to the base class
        // but reacts to no pen state, position, sync or firmware event.
        return new RemoteCallback(this) {
            @Override
            public void onStateChanged(int state, final String message) {
            }

            @Override
            public void onPenPositionChanged(int xPos, int yPos, int pressure, int page, byte color) {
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
            public void onSyncProgress(final String noteId, final int itemProgress, final int totalProgress) {

            }

            @Override
            public void onOffLineNoteSyncFinished(final String deviceId, final byte[] noteId) {

            }

            @Override
            public void checkPenPressureFinish(byte[] bytes) throws RemoteException {

            }

            @Override
            public void onUpdateFirmwareProgress(int progress, int size, String deviceType) {

            }

            @Override
            public void onUpdateFirmwareFinished() {

            }

            @Override
            public void onPageInfo(int pageNoteId, int pageNumber) throws RemoteException
            {


            }
        };
    }

    @OnClick({R.id.rlWei, R.id.rlDevice, R.id.rlResource, R.id.rlSetting, R.id.btnRecord})
    public void onClick(View view) {
        // Ids outside these five fall through with no action; each case opens one screen via
        // startIntent.
        switch (view.getId()) {
            case R.id.rlWei://微视频
                startIntent(this, MyVideoActivity.class);
                break;
            case R.id.rlResource://我的资源
                startIntent(this, MyScreenPicsActivity.class);
                break;
            case R.id.btnRecord://记笔记
                startIntent(this, RecordActivity.class);
                break;
            case R.id.rlDevice://我的设备
                startIntent(this, DeviceActivity.class);
                break;
            case R.id.rlSetting://设置
                startIntent(this, SettingActivity.class);
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled entirely here: false is returned whether or not the app exits, so
        // super.onKeyUp never sees the back key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            //退出程序
            if (exitAppHelper.isNeedExitOnBackKey(this)) {
                try {
                    // robotService may be null, and a device is disconnected only when one is
                    // reported connected.
                    if (robotService != null) {
                        RobotDevice connectedDevice = robotService.getConnectedDevice();
                        if (null != connectedDevice) {
                            robotService.disconnectDevice();
                        }
                    }
                } catch (RemoteException e) {
                    hideWaiting();
                    e.printStackTrace();
                }
                GetVideoImgLoader.instance().clearData();
                finish();
            }
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
