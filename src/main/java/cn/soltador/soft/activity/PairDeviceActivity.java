/*
 * Lists the pen devices saved by DeviceEntityCacheUtils so the user can pick or remove one. On
 * create, checkPermission checks that Bluetooth exists and is on and that two permissions are
 * held, then loads the cached list into PairDeviceAdapter. The enable-Bluetooth result and the
 * permission result both lead back into that same path. Tapping a row posts the device and closes
 * the screen, and the adapter's delete callback rewrites the saved list. Pen service callbacks do
 * nothing here.
 */
package cn.soltador.soft.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.soltador.soft.BaseActivity;
import cn.soltador.soft.R;
import cn.soltador.soft.adapter.PairDeviceAdapter;
import cn.soltador.soft.common.DeviceEntityCacheUtils;
import cn.soltador.soft.common.MessageEvent;
import cn.soltador.soft.common.Setting;
import cn.renrador.model.entity.DeviceEntity;
import cn.renrador.pen.callback.RemoteCallback;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PairDeviceActivity extends BaseActivity<RemoteCallback> implements PairDeviceAdapter.OnPairDeleteListener {

    private String tag = "****PairDeviceActivity";
    @Bind(R.id.pair_listview)
    ListView pairListview;

    private PairDeviceAdapter mPenAdapter;

    BluetoothAdapter mBluetoothAdapter;
    /**
     * Set only by loadPairedDevices, so it stays null until both permissions are granted.
     * onPairDelete removes entries from it before saving.
     */
    public List<DeviceEntity> mPenDevices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pair_device_layout);
        ButterKnife.bind(this);
        setTitle("已配对设备");
        initLayout();
        register();
    }

    private void initLayout() {
        setLeftDrable(R.drawable.btn_back_selector);
        // getDefaultAdapter returns null on hardware without Bluetooth, which checkPermission
        // handles first.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        checkPermission();

    }

    private void showLog(String ss) {
        Log.e(tag, ss);
    }

    private void register() {
        getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pairListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows exist only once an adapter is set, so mPenAdapter is non-null here; a null
                // entry is ignored.
                DeviceEntity device = mPenAdapter.getItem(position);
                if (device != null) {
                    // The device goes back by an EventBus post rather than an activity result, so
                    // whoever listens for Select_Device_Callback receives it.
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.Select_Device_Callback, device));
                    finish();
                }
            }
        });

    }

    /**
     * If Bluetooth is off, the user is asked to enable it with request code 11 and the check stops
     * here. onActivityResult re-runs it after approval. The list loads only once BLUETOOTH_ADMIN
     * and ACCESS_COARSE_LOCATION are both granted. Otherwise they are requested with code 0, and
     * onRequestPermissionsResult loads it when both are granted.
     */
    public void checkPermission() {
        // A device without a Bluetooth adapter gets a message and the activity finishes.
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, "对不起，您的设备不支持蓝牙4.0,即将退出", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 11);
                return;
            }
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                ) {
            loadPairedDevices();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
        }

    }

    private void loadPairedDevices() {
        // An adapter is created only for a non-empty cache. With no saved devices the list has no
        // adapter and mPenAdapter stays null.
        mPenDevices = DeviceEntityCacheUtils.getDeviceCache();
        if (mPenDevices != null && mPenDevices.size() > 0) {
            mPenAdapter = new PairDeviceAdapter(this, mPenDevices);
            pairListview.setAdapter(mPenAdapter);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an approved enable request retries; a refusal leaves the list unloaded. The adapter
        // is fetched again before checkPermission runs.
        if (Activity.RESULT_OK == resultCode && requestCode == 11) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            checkPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Loads only when code 0 returns exactly two results and both are granted; a partial grant
        // leaves the list empty and makes no new request.
        if (requestCode == 0 && grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            loadPairedDevices();
        }
    }

    @Override
    protected RemoteCallback initPenServiceCallback() {
        // All callbacks are empty, so pen events do not affect this screen.
        return new RemoteCallback(this) {
            @Override
            public void onPageInfo(int section, int page) throws RemoteException {

            }

            @Override
            public void onPenPositionChanged(int pageInfo, int x, int y, int p, byte penstate) {

            }

            @Override
            public void onSyncProgress(String address, int progress, int total) {

            }

            @Override
            public void onStateChanged(int state, String address) {

            }

            @Override
            public void checkPenPressureFinish(byte[] pressure) throws RemoteException {

            }

            @Override
            public void onOffLineNoteHeadReceived(String offLineNoteHead) {

            }

            @Override
            public void onOffLineNoteSyncFinished(String address, byte[] offLineNoteData) {

            }

            @Override
            public void onUpdateFirmwareFinished() {

            }

            @Override
            public void onUpdateFirmwareProgress(int size, int sended, String path) {

            }

            @Override
            public void onPenServiceError(String address) {

            }

            @Override
            public void onRobotKeyEvent(int key) {

            }
        };
    }

    /**
     * Removes the device at pos and refreshes the list. The whole remaining list is then saved as
     * JSON under Setting.SETTING_Device, so the cache matches what is shown. Ignored when the list
     * is null or empty.
     */
    @Override
    public void onPairDelete(int pos) {
        if (mPenDevices != null && mPenDevices.size() > 0) {
            // pos must be a valid index into mPenDevices, or remove throws
            // IndexOutOfBoundsException. notifyDataSetChanged then redraws the rows.
            mPenDevices.remove(pos);
            mPenAdapter.notifyDataSetChanged();
            Gson gson = new Gson();
            // Gson serialises the whole remaining list, e.g. removing one of three devices stores
            // a two-element JSON array.
            String finalCache = gson.toJson(mPenDevices);
            Setting.setNormalValue(Setting.SETTING_Device, finalCache);
        }
    }
}
