/*
 * Screen for finding and connecting a pen over Bluetooth through a bound pen service, and for
 * showing its state. The scan button runs checkPermission, which checks the adapter, the Bluetooth
 * state and the permissions before startScan. Results from robotScanCallback fill the PenAdapter
 * list, and a tapped row or a Select_Device_Callback event stops the scan and asks the service to
 * connect. Service state callbacks then switch the panels: a ready device goes through
 * initDeviceData, which fills the details and saves the address, and a disconnect resets them.
 * Firmware lookups and downloads run on worker threads and report back through mHandler.
 */
package cn.soltador.soft.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.ParcelUuid;
import android.os.RemoteException;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.soltador.soft.BaseActivity;
import cn.soltador.soft.R;
import cn.soltador.soft.adapter.PenAdapter;
import cn.soltador.soft.common.Const;
import cn.soltador.soft.common.DeviceEntityCacheUtils;
import cn.soltador.soft.common.MessageEvent;
import cn.soltador.soft.widget.PowerLinearLayout;
import cn.renrador.model.entity.DeviceEntity;
import cn.renrador.model.symbol.DeviceType;
import cn.renrador.pen.callback.RemoteCallback;
import cn.renrador.pen.model.RobotDevice;
import cn.renrador.pen.scan.RobotScanCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The type argument is the service callback type that initPenServiceCallback builds and returns.
 */
public class DeviceActivity extends BaseActivity<RemoteCallback> {
    /**
     * Used as the only filter of the low-latency scan on API 21 and above, so that scan reports
     * only devices advertising this service; the older scan path uses no filter.
     */
    private final UUID SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");

    BluetoothAdapter mBluetoothAdapter;
    /**
     * lastSp holds at most one entry, keyed by device type and written by saveConnectInfo;
     * pairedSp keeps the last connected Bluetooth address under SP_PAIRED_KEY.
     */
    SharedPreferences pairedSp, lastSp;
    public static final String SP_LAST_PAIRED = "last_paired_device";
    public static final String SP_PAIRED_DEVICE = "sp_paird";
    public static final String SP_PAIRED_KEY = "address";
    /**
     * Set by initDeviceData whenever a connected device is shown; the disconnect branch does not
     * clear it.
     */
    RobotDevice mRobotDevice;

    @Bind(R.id.ivIcon)
    ImageView ivIcon;
    @Bind(R.id.tvDeviceName)
    TextView tvDeviceName;
    @Bind(R.id.tvDeviceMacAddress)
    TextView tvDeviceMacAddress;
    @Bind(R.id.tvDeviceVersion)
    TextView tvDeviceVersion;
    @Bind(R.id.tvDeviceDc)
    TextView tvDeviceDc;
    @Bind(R.id.tvDeviceLink)
    TextView tvDeviceLink;
    @Bind(R.id.rlDeviceDetail)
    RelativeLayout rlDeviceDetail;
    @Bind(R.id.tvNoConnectHint)
    TextView tvNoConnectHint;
    @Bind(R.id.rlBleDeviceVersion)
    RelativeLayout rlBleDeviceVersion;
    @Bind(R.id.rlHasLink)
    RelativeLayout rlHasLink;
    @Bind(R.id.btnScan)
    Button btnScan;
    @Bind(R.id.llNoConnect)
    LinearLayout llNoConnect;
    @Bind(R.id.tvConnectHint)
    TextView tvConnectHint;
    @Bind(R.id.btnSj)
    TextView btnSj;
    @Bind(R.id.lvScanListview)
    ListView lvScanListview;
    @Bind(R.id.tvCanLinkDevice)
    TextView tvCanLinkDevice;
    @Bind(R.id.progress)
    ProgressBar progress;
    @Bind(R.id.llScaning)
    LinearLayout llScaning;
    /**
     * Battery indicator; showPowerItem gets the device's battery level, or 0 after a disconnect.
     */
    @Bind(R.id.powerItemLayout)
    PowerLinearLayout powerItemLayout;
    @Bind(R.id.llDeviceDc)
    LinearLayout llDeviceDc;


    /**
     * Backs the scan list. It is cleared before each scan and filled by robotScanCallback, and
     * saveConnectInfo searches its mPenDevices.
     */
    private PenAdapter mPenAdapter;
    private String tag = "****DeviceActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks every view up in
        // it and fails on any missing id.
        setContentView(R.layout.device_layout);
        ButterKnife.bind(this);
        // The adapter must exist before the list receives it below and before register installs
        // the item listener that reads rows from it.
        mPenAdapter = new PenAdapter(this);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        lastSp = getSharedPreferences(SP_LAST_PAIRED, Context.MODE_PRIVATE);
        pairedSp = getSharedPreferences(SP_PAIRED_DEVICE, Context.MODE_PRIVATE);

        lvScanListview.setAdapter(mPenAdapter);
        // The right title text is the disconnect control; it stays hidden until initDeviceData
        // shows it for a Bluetooth-connected pen.
        setRightTxt("断开");
        setTitle("连接设备");
        setLeftDrable(R.drawable.btn_back_selector);
        getRightTextView().setVisibility(View.GONE);

        // Must follow bind, since it sets a listener on the bound list view.
        register();
    }

    private void showLog(String msg){
        Log.e(tag, msg);
    }

    /**
     * 注册
     */
    private void register() {
        // The left title text closes the screen. The right one asks the service to disconnect and
        // shows a wait indicator, which the disconnected-state callback hides, or which is hidden
        // at once if the remote call throws.
        getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    showWaiting(false);
                    robotService.disconnectDevice();
                } catch (RemoteException e) {
                    hideWaiting();
                    e.printStackTrace();
                }
            }
        });
        lvScanListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Scanning stops before connecting. A connection is requested only when the
                // service reports no connected device; otherwise the user is told to disconnect
                // first, and the wait indicator is not shown.
                stopScan();
                DeviceEntity mDevice = mPenAdapter.getItem(position);
                String mAddress = mDevice.getAddress();
                try {
                    if (robotService.getConnectedDevice() == null) {
                        showWaiting(false);
                        robotService.connectDevice(mAddress);
                    } else {
                        Toast.makeText(DeviceActivity.this, "请先断开当前设备", Toast.LENGTH_SHORT).show();
                    }
                } catch (RemoteException e) {
                    hideWaiting();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Set when the offline-note dialog appears and reset only by state 4, so at most one such
     * dialog shows per sync, even if the user cancels it.
     */
    private boolean isNoteDialogShow = false;
    /**
     * Created with the activity on the main thread, so handleMessage runs on the UI thread. The
     * worker threads in checkDeviceVersion and updateDevice post their results here using the
     * SUCCESS to UPDATEFAILURE codes declared further down.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    showLog("mHandler SUCCESS");
                    if (mRobotDevice != null) {
                        mRobotDevice.getFirmwareVerStr();
                    }
                    break;
                case ERRORCODE:
                    Toast.makeText(DeviceActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    break;
                case FAILURE:
                    Toast.makeText(DeviceActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    break;
                // msg.obj is the firmware image downloaded by updateDevice; it goes to the service
                // together with mNewVersion, and nothing is sent while robotService is null.
                case UPDATESUCCESS:
                    hideWaiting();
                    if (robotService != null) {
                        byte[] fwBytes = (byte[]) msg.obj;
                        try {
                            robotService.startUpdateFirmware(mNewVersion, fwBytes);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case UPDATEFAILURE:
                    Toast.makeText(DeviceActivity.this, "升级失败！", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The scan stops before the adapter is released, so the scan callback no longer feeds a
        // released adapter.
        stopScan();
        mPenAdapter.release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 11 matches the enable-Bluetooth request in checkPermission. On success only the
        // adapter reference is refreshed, and nothing here starts a scan.
        if (resultCode == Activity.RESULT_OK && requestCode == 11) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
    }

    @Override
    protected RemoteCallback initPenServiceCallback() {
        // Only state codes 0, 6 and 4 are handled; any other code is ignored, and all the other
        // callbacks below have empty bodies.
        return new RemoteCallback(this) {

            @Override
            public void onStateChanged(int newState, String address) {
                switch (newState) {
                    // Resets the screen to the not-connected layout: the details, the disconnect
                    // control, the scan list and its heading are hidden, the connect prompt is
                    // shown, and the texts go back to unknown with battery level 0.
                    case 0: // disconnected
                        showLog("RemoteState.STATE_DISCONNECTED");
                        hideWaiting();
                        getRightTextView().setVisibility(View.GONE);
                        rlDeviceDetail.setVisibility(View.GONE);
                        tvNoConnectHint.setVisibility(View.VISIBLE);
                        tvConnectHint.setVisibility(View.GONE);
                        lvScanListview.setVisibility(View.GONE);
                        tvCanLinkDevice.setVisibility(View.GONE);
                        llNoConnect.setVisibility(View.VISIBLE);

                        rlBleDeviceVersion.setVisibility(View.GONE);
                        tvDeviceMacAddress.setText("MAC地址: " + "未知");
                        tvDeviceVersion.setText("硬件版本: " + "未知");
                        tvDeviceDc.setText("电池电量: ");
                        powerItemLayout.showPowerItem(DeviceActivity.this, 0);
                        tvDeviceLink.setText("连接方式: ");
                        break;
                    case 6: // connected device is ready
                        // The device is read back from the service, because this callback carries
                        // only an address.
                        hideWaiting();
                        try {
                            RobotDevice device = robotService.getConnectedDevice();
                            initDeviceData(device);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        break;

                    case 4: // offline notes synced
                        // Lets checkStorageNoteNum show its dialog again.
                        isNoteDialogShow = false;
                        Toast.makeText(DeviceActivity.this, "离线笔记同步成功", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onOffLineNoteHeadReceived(String mac) {

            }

            @Override
            public void onSyncProgress(String noteId, int progress, int total) {

            }

            @Override
            public void onOffLineNoteSyncFinished(String mac, byte[] stroke) {

            }

            @Override
            public void onPenServiceError(String msg) {

            }

            @Override
            public void onPenPositionChanged(int i, int i1, int i2, int i3, byte status) {

            }

            @Override
            public void onUpdateFirmwareProgress(int i, int i1, String error) {

            }

            @Override
            public void onUpdateFirmwareFinished() {

            }

            @Override
            public void onRobotKeyEvent(int keyValueInt) {

            }

            @Override
            public void checkPenPressureFinish(byte[] result) throws RemoteException {

            }

            @Override
            public void onPageInfo(int chk, int pageNumber) throws RemoteException {

            }

        };
    }

    /**
     * Each step stops the chain when it fails. With no adapter, a message shows and the screen
     * closes. With Bluetooth off, the system is asked to enable it (code 11) and the method
     * returns. If BLUETOOTH_ADMIN or coarse location is missing, both are requested with code 0
     * and no scan starts in this call. Only when every check passes is the list cleared and a scan
     * started.
     */
    public void checkPermission() {
        if (mBluetoothAdapter == null) {
            // Device does not support Bluetooth
            Toast.makeText(this, "对不起，您的设备不支持蓝牙4.0,即将退出", Toast.LENGTH_SHORT).show();
            finish();
            return;
        } else {
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 11);
                return;
            }
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            }, 0);
        } else {
            // Old rows are removed first so the list shows only devices found by this scan.
            mPenAdapter.clearItems();
            mPenAdapter.notifyDataSetChanged();
            startScan();
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        showLog("onServiceConnected");
        // Base handling runs first; checkDevice then shows any pen the service already has
        // connected, without waiting for a state callback.
        super.onServiceConnected(name, service);
        checkDevice();
    }

    private void checkDevice() {
        showLog("checkDevice");
        try {
            RobotDevice device = robotService.getConnectedDevice();
            initDeviceData(device);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * With null nothing changes. With a non-null device the connected panels are always shown, but
     * the detail texts are filled only when the device type is above 0.
     */
    private void initDeviceData(RobotDevice device) {
        if (device != null) {
            mRobotDevice = device;
            rlDeviceDetail.setVisibility(View.VISIBLE);
            tvNoConnectHint.setVisibility(View.GONE);
            tvConnectHint.setVisibility(View.VISIBLE);
            lvScanListview.setVisibility(View.GONE);
            tvCanLinkDevice.setVisibility(View.GONE);
            llNoConnect.setVisibility(View.GONE);

            if (device.getDeviceType() > 0) {
                // A non-empty Const.Device_Name replaces the name the device reports.
                if (TextUtils.isEmpty(Const.Device_Name)) {
                    tvDeviceName.setText("设备名称: " + device.getName());
                } else {
                    tvDeviceName.setText("设备名称: " + Const.Device_Name);
                }
                //兼容P1没有蓝牙地址的情况
                if (device.getDeviceType() == DeviceType.P1.getValue()) {
                    // In this branch the disconnect control and the firmware row stay hidden, no
                    // address is saved, and the link type shows as USB.
                    getRightTextView().setVisibility(View.GONE);
                    rlBleDeviceVersion.setVisibility(View.GONE);
                    tvDeviceMacAddress.setText("MAC地址: " + "未知");
                    tvDeviceVersion.setText("硬件版本: " + "未知");
                    powerItemLayout.showPowerItem(DeviceActivity.this, device.getBattery());
                    tvDeviceLink.setText("连接方式: USB");
                } else {
                    // In the Bluetooth branch the disconnect control appears, the address is saved
                    // through saveConnectInfo, and btnSj shows the firmware version string.
                    getRightTextView().setVisibility(View.VISIBLE);
                    saveConnectInfo(device, device.getName(), device.getAddress());
                    rlBleDeviceVersion.setVisibility(View.VISIBLE);
                    tvDeviceMacAddress.setText("MAC地址: " + device.getAddress());
                    tvDeviceVersion.setText("硬件版本: " + device.getHardwareVerStr());
                    powerItemLayout.showPowerItem(DeviceActivity.this, device.getBattery());
                    tvDeviceLink.setText("连接方式: 蓝牙");
                    btnSj.setText(device.getFirmwareVerStr());
                }
            }
        }
    }

    @Override
    public void onEvent(MessageEvent event) {
        switch (event.EventType) {
            case MessageEvent.Select_Device_Callback:
                stopScan();
                DeviceEntity mDevice = (DeviceEntity) event.obj;
                if (mDevice != null) {
                    String mAddress = mDevice.getAddress();
                    try {
                        if (robotService.getConnectedDevice() == null) {
                            showWaiting(false);
                            robotService.connectDevice(mAddress);
                        } else {
                            Toast.makeText(this, "请先断开当前设备", Toast.LENGTH_SHORT).show();
                        }
                    } catch (RemoteException e) {
                        hideWaiting();
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Does nothing when the scan callback is null. The Object returned must match the API chosen
     * here: a ScanCallback on API 21 and above, a LeScanCallback on 18 to 20. Below API 18 the
     * screen switches to the scanning view, but no scan starts.
     */
    public void startScan() {
        Object callback = robotScanCallback.getScanCallback();
        if (callback != null) {
            llNoConnect.setVisibility(View.GONE);
            tvConnectHint.setVisibility(View.GONE);
            llScaning.setVisibility(View.VISIBLE);
            // start scan
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Low-latency scan filtered to SERVICE_UUID. mBluetoothAdapter must be non-null
                // and enabled, which checkPermission checks before it calls this method.
                ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
                final List<ScanFilter> filters = new ArrayList<>();
                ScanFilter filter = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(SERVICE_UUID)).build();
                filters.add(filter);
                mBluetoothAdapter.getBluetoothLeScanner().startScan(filters, settings, (ScanCallback) callback);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // The null UUID array means no filtering, so every nearby LE device is reported.
                mBluetoothAdapter.startLeScan(null, (BluetoothAdapter.LeScanCallback) callback);
            }
        }
    }

    /**
     * Runs before each connect attempt and from onDestroy. It passes the same callback object
     * startScan used, since the platform identifies a scan by its callback.
     */
    public void stopScan() {
        Object scanCallback = robotScanCallback.getScanCallback();
        // With no callback, no adapter or, with Bluetooth off, no LE scanner this does nothing, so
        // it can run when no scan is active.
        if (scanCallback != null && mBluetoothAdapter != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mBluetoothAdapter.getBluetoothLeScanner() != null)
                    mBluetoothAdapter.getBluetoothLeScanner().stopScan((ScanCallback) scanCallback);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mBluetoothAdapter.stopLeScan((BluetoothAdapter.LeScanCallback) scanCallback);
            }
        }
    }

    /**
     * Each result becomes a DeviceEntity added to the list. The first result swaps the scanning
     * indicator for the list and its heading; the visibility checks make later results leave them
     * as they are.
     */
    RobotScanCallback robotScanCallback = new RobotScanCallback() {

        @Override
        public void onResult(BluetoothDevice device, int rssi, boolean activityOnline) {
            DeviceEntity deviceEntity = new DeviceEntity(device);
            mPenAdapter.addItem(deviceEntity);
            mPenAdapter.notifyDataSetChanged();

            if (llScaning.getVisibility() == View.VISIBLE)
                llScaning.setVisibility(View.GONE);
            if (lvScanListview.getVisibility() == View.GONE)
                lvScanListview.setVisibility(View.VISIBLE);
            if (tvCanLinkDevice.getVisibility() == View.GONE)
                tvCanLinkDevice.setVisibility(View.VISIBLE);
        }

        // A failed scan only shows a no-devices message; the scanning indicator stays visible.
        @Override
        public void onFailed(int i) {
            showToast("暂无蓝牙设备");
        }
    };

    /**
     * lastSp is cleared first, so it keeps only the latest pen: a pen of type 2 with address A
     * leaves just the key "2" holding A. A null or empty address still clears lastSp but leaves
     * pairedSp unchanged.
     */
    private void saveConnectInfo(RobotDevice device, String name, String address) {
        SharedPreferences.Editor editor = lastSp.edit();
        editor.clear();

        if (!TextUtils.isEmpty(address)) {
            pairedSp.edit().putString(SP_PAIRED_KEY, address).apply();
            editor.putString(String.valueOf(device.getDeviceType()), address);
        }
        editor.apply();


        // The scan row of the pen that connected is cached, however it was chosen.
        for (DeviceEntity deviceEntity : mPenAdapter.mPenDevices) {
            if (deviceEntity.getAddress().equals(address))
                DeviceEntityCacheUtils.saveDeviceToCache(deviceEntity, this);
        }
    }

    /**
     * With zero offline notes nothing happens. With 3, a dialog states the count 3, and confirming
     * asks the service to start syncing the offline notes.
     */
    private void checkStorageNoteNum(RobotDevice device) {
        int noteNum = device.getOfflineNoteNum();
        if (noteNum > 0 && !isNoteDialogShow) {
            isNoteDialogShow = true;
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("提示");
            alert.setMessage("共有" + noteNum + "条数据可以同步！");
            alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    try {
                        robotService.startSyncOffLineNote();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }
            });
            alert.setNegativeButton("取消", null);
            alert.show();
        }
    }

    public static final String FIREWARE_FILE_HOST = "http://dl.renrador.cn/fw/";
    /**
     * Message codes read by mHandler's switch; each must stay distinct.
     */
    public static final int SUCCESS = 0;// 请求成功
    public static final int ERRORCODE = 1; // 网络错误
    public static final int FAILURE = 2; // 其他原因导致不能正常显示
    public static final int UPDATESUCCESS = 3; // 固件下载成功
    public static final int UPDATEFAILURE = 4; // 固件下载失败

    /**
     * On a new thread, fetches a text file whose name is built from the device name (device "Pen"
     * gives "Pen_svrupdate.txt"), with a 5 s connect timeout. HTTP 200 posts the body as SUCCESS,
     * any other status posts ERRORCODE, and any exception posts FAILURE.
     */
    private void checkDeviceVersion(RobotDevice device) {
        String otaFileName = device.getName() + "_svrupdate.txt";
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(FIREWARE_FILE_HOST + otaFileName);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(5000);
                    int code = conn.getResponseCode();
                    if (code == 200) {
                        InputStream is = conn.getInputStream();
                        // readMyInputStream returns its fixed failure text instead of throwing, so
                        // a read error here still goes out as SUCCESS.
                        String result = readMyInputStream(is);
                        Message msg = new Message();
                        msg.obj = result;
                        msg.what = SUCCESS;
                        mHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = ERRORCODE;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = FAILURE;
                    mHandler.sendMessage(msg);
                }
            }

        }.start();
    }

    /**
     * Read by updateDevice for the firmware file name and by the UPDATESUCCESS branch for the
     * update call, so both use the same version string.
     */
    String mNewVersion;

    private void updateDevice(RobotDevice device) {
        // The URL is built on the calling thread before the worker starts, so it uses mNewVersion
        // as it is at call time.
        final String path = generatorFirmwareUrl(device, mNewVersion);
        new Thread() {
            @Override
            public void run() {
                // Downloads the whole image into memory, 1 KB at a time, with 10 s connect and
                // read timeouts. The bytes go to mHandler as UPDATESUCCESS; any exception,
                // including an error status for which getInputStream throws, posts UPDATEFAILURE.
                InputStream in;
                try {
                    URL url = new URL(path);
                    final HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setDoOutput(false);
                    urlConnection.setConnectTimeout(10000);
                    urlConnection.setReadTimeout(10000);
                    urlConnection.setRequestProperty("Connection", "Keep-Alive");
                    urlConnection.setRequestProperty("Charset", "UTF-8");
                    urlConnection.setRequestProperty("Accept-Encoding", "gzip, deflate");
                    urlConnection.connect();
                    in = urlConnection.getInputStream();
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    urlConnection.getContentLength();
                    int bytesum = 0;
                    int byteread;
                    byte[] buffer = new byte[1024];
                    while ((byteread = in.read(buffer)) != -1) {
                        bytesum += byteread;
                        outputStream.write(buffer, 0, byteread);
                    }
                    outputStream.flush();
                    outputStream.close();
                    in.close();
                    byte[] result = outputStream.toByteArray();
                    outputStream.close();
                    Message msg = new Message();
                    msg.obj = result;
                    msg.what = UPDATESUCCESS;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = UPDATEFAILURE;
                    mHandler.sendMessage(msg);
                }

            }
        }.start();
    }

    /**
     * Joins the host, the device name, "_", the version and ".bin": name "Pen" with version "1.2"
     * gives the host followed by "Pen_1.2.bin".
     */
    private String generatorFirmwareUrl(RobotDevice device, String lastFirmwareVer) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(FIREWARE_FILE_HOST);
        String firmwareName = device.getName() + "_" + lastFirmwareVer + ".bin";
        stringBuilder.append(firmwareName);

        return stringBuilder.toString();
    }

    /**
     * Reads the stream to its end, closes it, and decodes the bytes with the platform default
     * charset. On an IOException it returns a fixed failure message rather than throwing, so
     * callers receive that text as if it were content.
     */
    public static String readMyInputStream(InputStream is) {
        byte[] result;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            is.close();
            baos.close();
            result = baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return "获取数据失败。";
        }
        return new String(result);
    }

    @OnClick({R.id.rlHasLink, R.id.btnScan})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rlHasLink:
                intent = new Intent(this, PairDeviceActivity.class);
                startActivity(intent);
                break;
            case R.id.btnScan:
                checkPermission();
                break;
        }
    }
}
