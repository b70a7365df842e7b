/*
 * Runs a whiteboard recording screen. It inflates a portrait or landscape layout from a stored
 * setting, passes pen positions from the connected pen service into RecordBoardView, and starts,
 * pauses and ends video recording of the board. RecordBoardView calls back through
 * WhiteBoardView.CanvasManageInterface for the current pen weight, color, eraser value and device
 * type, and through RecordManageListener for recording state. isLoad, isRecordFinish and
 * isCancelRecord are shared between those callbacks and the click handlers: isLoad holds back pen
 * drawing while a block loads, and the record flags decide whether leaving needs a confirm dialog
 * and whether COMPLETE closes the screen. Pen settings are read from Setting in initLayout and
 * written back in onDestroy.
 */
package cn.soltador.soft.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.soltador.soft.BaseActivity;
import cn.soltador.soft.R;
import cn.soltador.soft.RecApplication;
import cn.soltador.soft.common.Const;
import cn.soltador.soft.common.ResUtils;
import cn.soltador.soft.common.Setting;
import cn.soltador.soft.widget.RecordPopView;
import cn.renrador.core.widget.RecordBoardView;
import cn.renrador.core.widget.WhiteBoardView;
import cn.renrador.model.DevicePoint;
import cn.renrador.model.entity.SettingEntity;
import cn.renrador.model.symbol.DeviceType;
import cn.renrador.model.symbol.RecordState;
import cn.renrador.pen.callback.PenPositionAndEventCallback;
import cn.renrador.pen.model.RobotDevice;
import cn.renrador.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

/**
 * BaseActivity is parameterised by the pen callback type that initPenServiceCallback returns;
 * robotService, showToast, showWaiting, hideWaiting and the permission checks used here are
 * inherited from it.
 */
public class RecordActivity extends BaseActivity<PenPositionAndEventCallback>
        implements WhiteBoardView.CanvasManageInterface, RecordBoardView.RecordManageListener {

    @Bind(R.id.recordBoardView)
    RecordBoardView recordBoardView;
    @Bind(R.id.rg)
    RadioGroup rg;
    @Bind(R.id.btnRecord)
    TextView btnRecord;
    @Bind(R.id.ivPause)
    ImageView ivPause;
    @Bind(R.id.ivLastPage)
    ImageView ivLastPage;
    @Bind(R.id.ivNextPage)
    ImageView ivNextPage;
    @Bind(R.id.btnPencel)
    RadioButton btnPencel;
    @Bind(R.id.btnPenCase)
    RadioButton btnPenCase;
    @Bind(R.id.btnPicEdit)
    RadioButton btnPicEdit;
    @Bind(R.id.btnColor)
    RadioButton btnColor;
    @Bind(R.id.btnSetting)
    RadioButton btnSetting;

    @Bind(R.id.btnDelete)
    ImageView btnDelete;
    @Bind(R.id.btnShare)
    ImageView btnShare;
    @Bind(R.id.llLastPage)
    LinearLayout llLastPage;
    @Bind(R.id.llNextPage)
    LinearLayout llNextPage;
    @Bind(R.id.llPause)
    LinearLayout llPause;
    @Bind(R.id.llDelete)
    LinearLayout llDelete;
    @Bind(R.id.llShare)
    LinearLayout llShare;
    @Bind(R.id.topBarLeft)
    ImageView topBarLeft;
    /**
     * Set once in onCreate from Setting.SETTING_RECORD_SCREEN. It picks the layout, where popups
     * are anchored and the board's horizontal flag.
     */
    private boolean mDirection;//false为竖屏，true为横屏
    /**
     * Created in initLayout with the video quality level. getRecordLevel falls back to 12 while
     * this is still null.
     */
    SettingEntity mSettingEntity;
    private RecordPopView popView;
    /**
     * Starts as P1 and is replaced by checkDeviceConn when a connected pen reports a type
     * different from the board's frame.
     */
    DeviceType mDeviceType = DeviceType.P1;
    /**
     * Eraser value; 0 means the pen draws. Any value above 0 makes onPenPositionChanged skip pen
     * points. Choosing a pen weight, a color, a photo edit action or opening the photo picker
     * resets it to 0.
     */
    float isRubber = 0;
    /**
     * Index 0 of the RecordPopView tables is only the starting value; initLayout replaces it with
     * the saved setting.
     */
    float mPenWeight = RecordPopView.penValue[0];
    int mPenColor = RecordPopView.colorValue[0];
    String mNoteKey = "当前页";
    /**
     * Set by onActivityResult and consumed by checkIntentInsertPhoto in onResume. The result
     * arrives before onResume, so the photo is inserted after the draw area has been
     * reinitialised.
     */
    String mInsertPhotoUri = null;
    private String tag = "****";
    /**
     * False from onRecordState START until COMPLETE or ERROR. stopFinish only allows leaving
     * without a dialog while this is true and the board reports stopped.
     */
    private boolean isRecordFinish = true;
    private boolean isCancelRecord = false;//点击返回等待正常结束录制再退出
    /**
     * Each photo picked adds one path here. Its size picks how TRAILS_COMPLETE switches photo edit
     * mode back on.
     */
    private List<String> picList = new ArrayList<String>();
    /**
     * True from BOARD_AREA_COMPLETE or BLOCK_CHANGE until TRAILS_COMPLETE; while it is true,
     * incoming pen points are not drawn.
     */
    private boolean isLoad = false;

    private void showLog(String log) {
        Log.e(tag, "log=" + log);
    }

    /**
     * Order matters here. The layout must be set before ButterKnife.bind fills the fields.
     * mDirection must be set before updateNoteIsHorizontal reads it through getIsHorizontal and
     * before the register listeners use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no stored value the default false selects portrait.
        if (!Setting.getNormalBooleanValue(Setting.SETTING_RECORD_SCREEN, false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
            mDirection = false;
            setContentView(R.layout.record_portrait_layout);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
            mDirection = true;
            setContentView(R.layout.record_land_layout);
        }
        ButterKnife.bind(this);
        recordBoardView.setIsTouchWrite(true);
        recordBoardView.setDaoSession(RecApplication.getInstance().getDaoSession());
        popView = new RecordPopView(this);
        recordBoardView.updateNoteIsHorizontal(getIsHorizontal());
        initLayout();
        register();
    }

    /**
     * Pen, eraser and color switch photo edit off before opening their popup, and only the photo
     * edit button switches it on. In landscape each popup hangs from the tapped button; in
     * portrait the pen, eraser and color popups hang from topBarLeft.
     */
    private void register() {
        //画笔布局显示
        btnPencel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordBoardView.startPhotoEdit(false);
                if (mDirection) {
                    showItemLayout(RecordPopView.PenCel, btnPencel);
                } else {
                    showItemLayout(RecordPopView.PenCel, topBarLeft);
                }
            }
        });
        //橡皮布局显示
        btnPenCase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordBoardView.startPhotoEdit(false);
                if (mDirection) {
                    showItemLayout(RecordPopView.PenCeCase, btnPenCase);
                } else {
                    showItemLayout(RecordPopView.PenCeCase, topBarLeft);
                }
            }
        });
        //图片编辑
        btnPicEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordBoardView.startPhotoEdit(true);
                // This popup is anchored to its own button in both orientations.
                showItemLayout(RecordPopView.PicEdit, btnPicEdit);
            }
        });
        //颜色布局显示
        btnColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordBoardView.startPhotoEdit(false);
                if (mDirection) {
                    showItemLayout(RecordPopView.PenColor, btnColor);
                } else {
                    showItemLayout(RecordPopView.PenColor, topBarLeft);
                }
            }
        });
        //打开照片选择
        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting the eraser lets pen points draw again once a photo is inserted. The
                // picker is set to one photo with a camera option, and its result comes back
                // through onActivityResult.
                isRubber = 0;
                recordBoardView.setDataSaveDir(ResUtils.getSavePath("data"));
                PhotoPicker.builder().setShowCamera(true).setPhotoCount(1).setGridColumnCount(3).setShowGif(false).start(RecordActivity.this);
            }
        });
    }

    /**
     * Restores the pen state that onDestroy saved as strings. If a parse throws, isRubber becomes
     * 0 and any value not yet parsed keeps its field default; for example, a bad weight leaves
     * mPenWeight at penValue[0] and mPenColor at colorValue[0].
     */
    private void initLayout() {
        try {
            isRubber = Float.parseFloat(Setting.getNormalValue(Setting.Record_Rubber, "0.0"));
            mPenWeight = Float.parseFloat(Setting.getNormalValue(Setting.Record_PenWeight, "" + RecordPopView.penValue[0]));
            mPenColor = Setting.getNormalIntValue(Setting.Record_PenColor, RecordPopView.colorValue[0]);
        } catch (Exception e) {
            isRubber = 0;
        }
        mSettingEntity = new SettingEntity(this);
        // Maps the stored quality to a level: Video_BQ gives 2, Video_CQ gives 22, and Video_GQ or
        // anything else gives 12.
        if (Setting.getNormalValue(Setting.SETTING_VIDEO_QUALITY, Const.Video_GQ).equals(Const.Video_BQ)) {
            mSettingEntity.setVideoQuality(2);
        } else if (Setting.getNormalValue(Setting.SETTING_VIDEO_QUALITY, Const.Video_GQ).equals(Const.Video_CQ)) {
            mSettingEntity.setVideoQuality(22);
        } else {
            mSettingEntity.setVideoQuality(12);
        }
        showToast(getResources().getString(R.string.please_record));
    }

    /**
     * Returns true when leaving can happen at once: the board reports stopped and no recording
     * sits between START and COMPLETE/ERROR. Otherwise it shows a confirm dialog and returns
     * false. Confirming calls cancelRecord and sets isCancelRecord, so the activity closes later
     * in onRecordState COMPLETE, not here. With recordBoardView null it returns true without a
     * dialog.
     */
    private boolean stopFinish() {
        boolean isFinish = true;
        if (recordBoardView != null && recordBoardView.getIsStopped() && isRecordFinish) {
            //录制结束
        } else if (recordBoardView != null) {
            //录制未结束
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("确定放弃录制?").setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            // Declining leaves the recording running and only shows a reminder to
                            // stop first.
                            showToast(getResources().getString(R.string.please_stop_record));
                        }
                    }).setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            recordBoardView.cancelRecord();
                            isCancelRecord = true;
                        }
                    });
            builder.create().show();
            isFinish = false;
        }
        return isFinish;
    }

    /**
     * Back is handled on key up and finishes only if stopFinish allows it; for back the method
     * returns false, and other keys return the superclass result.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean isFinish = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            //返回事件处理
            if (stopFinish()) {
                finish();
            }
        }
        else {
            isFinish = super.onKeyUp(keyCode, event);
        }

        return isFinish;
    }

    @Override
    protected void onResume() {
        // The draw area is reinitialised on every resume, and only then is a pending photo
        // inserted into it.
        super.onResume();
        if (recordBoardView != null) {
            showLog("onResume");
            recordBoardView.initDrawArea();
        }
        checkIntentInsertPhoto();
    }

    @Override
    public void onDestroy() {
        // Nulling the board after dispose is what stopFinish and the delayed Runnable in onEvent
        // test for. The pen settings are then stored as strings; for example, an eraser value of 0
        // is saved as "0.0", which initLayout parses back.
        super.onDestroy();
        if (recordBoardView != null) {
            recordBoardView.dispose();
            recordBoardView = null;
        }
        //保存笔配置参数
        Setting.setNormalValue(Setting.Record_Rubber, "" + isRubber);
        Setting.setNormalValue(Setting.Record_PenWeight, "" + mPenWeight);
        Setting.setNormalIntValue(Setting.Record_PenColor, mPenColor);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Each time the pen service binds, the connected pen's type is checked against the board.
        super.onServiceConnected(name, service);
        checkDeviceConn();
    }

    /**
     * Also called when the pen reports state 6 and on ERROR_DEVICE_TYPE. It does nothing while
     * robotService is null or no pen is connected; a RemoteException is printed and mDeviceType is
     * kept.
     */
    public void checkDeviceConn() {
        if (robotService != null) {
            try {
                RobotDevice device = robotService.getConnectedDevice();
                if (device != null) {
                    DeviceType type = DeviceType.toDeviceType(device.getDeviceType());
                    // mDeviceType changes only when the connected pen differs from the board's
                    // frame type. getDeviceType then reports the new type.
                    if (recordBoardView.getFrameSizeObject().getDeviceType() != type) {
                        mDeviceType = type;
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clearing the field after inserting keeps the next onResume from inserting the same photo
     * again.
     */
    public void checkIntentInsertPhoto() {
        if (mInsertPhotoUri != null) {
            recordBoardView.insertPhoto(mInsertPhotoUri);
            mInsertPhotoUri = null;
        }
    }

    /**
     * State 2 only logs, state 6 rechecks the device type, and position events become strokes on
     * the board; page, pressure check and key events are ignored.
     */
    @Override
    protected PenPositionAndEventCallback initPenServiceCallback() {
        return new PenPositionAndEventCallback(this) {
            @Override
            public void onPageInfo(int offlinePageId, int currPageId) throws RemoteException {

            }

            @Override
            public void checkPenPressureFinish(byte[] status) throws RemoteException {

            }

            @Override
            public void onStateChanged(int penStatus, String message) {
                switch (penStatus) {
                    // 已连接
                    case 2:
                        showLog("STATE_CONNECTED");
                        break;

                    // 设备信息更新
                    case 6:
                        checkDeviceConn();
                        break;


                }
            }

            // A point is drawn only when the board exists, the eraser value is not above 0 and no
            // block is loading. The DevicePoint is built before that test in every case.
            @Override
            public void onPenPositionChanged(int deviceType, int x,
                                             int y, int pressure, byte presureStatus) {
                DevicePoint point = DevicePoint.obtain(deviceType, x, y, pressure, presureStatus);
                showLog("onPenPositionChanged");
                if (recordBoardView != null && !(getIsRubber() > 0) && !isLoad) {
                    showLog("onPenPositionChanged1");
                    recordBoardView.drawLine(point);
                }
            }

            @Override
            public void onRobotKeyEvent(int key) {
            }
        };
    }

    /**
     * RecordBoardView reads the activity's current pen state through these getters, so changing
     * the fields is enough to change how it draws.
     */
    @Override
    public DeviceType getDeviceType() {
        return mDeviceType;
    }

    @Override
    public float getPenWeight() {
        return mPenWeight;
    }

    @Override
    public int getPenColor() {
        return mPenColor;
    }

    @Override
    public float getIsRubber() {
        return isRubber;
    }

    @Override
    public boolean getIsPressure() {
        return false;
    }

    @Override
    public boolean getIsHorizontal() {
        return mDirection;
    }

    @Override
    public long getCurrUserId() {
        return 0;
    }

    @Override
    public String getNoteKey() {
        return mNoteKey;
    }

    @Override
    public String getNewNoteName() {
        return null;
    }

    /**
     * Tracks the block loading cycle. BOARD_AREA_COMPLETE starts the first block and BLOCK_CHANGE
     * shows a waiting dialog, and both set isLoad. TRAILS_COMPLETE clears isLoad, hides the dialog
     * and, 300 ms later, restores photo edit mode if photos were picked. Always returns true.
     */
    @Override
    public boolean onEvent(WhiteBoardView.BoardEvent boardEvent, Object o) {
        switch (boardEvent) {
            case BOARD_AREA_COMPLETE:
                showLog("BOARD_AREA_COMPLETE");
                recordBoardView.beginBlock();
                isLoad = true;
                break;
            case ERROR_DEVICE_TYPE:
                checkDeviceConn();
                break;
            case BLOCK_CHANGE:
                showLog("BLOCK_CHANGE");
                isLoad = true;
                showWaiting(false, "资源加载中...");
                break;
            case TRAILS_COMPLETE:
                showLog("TRAILS_COMPLETE");
                isLoad = false;
                hideWaiting();

                // new Handler() binds to the calling thread's Looper, so this case must be
                // delivered on a thread that has one, such as the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The board is gone once the screen is destroyed.
                        if (recordBoardView == null) {
                            return;
                        }
                        // One picked photo turns edit mode on; two or more turn it off and then on
                        // again; with none nothing changes.
                        if (picList != null && picList.size() == 1) {
                            recordBoardView.startPhotoEdit(true);
                        } else if (picList != null && picList.size() > 1) {
                            recordBoardView.startPhotoEdit(false);
                            recordBoardView.startPhotoEdit(true);
                        }


                    }
                }, 300);

                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onMessage(String s, Object o) {
        return false;
    }

    /**
     * 0 means not recording and 1 means recording; startRecord flips it on each call.
     */
    int butFlag = 0;
    /**
     * Set and cleared by the llPause button, and reset when recording ends so the next recording
     * starts unpaused.
     */
    boolean isPause = false;
    /**
     * Toggles recording. The first call switches the record button to its stop look and starts;
     * the next call resets pause state and the button and ends. The video directory is set on both
     * calls. The permission grant path in onRequestPermissionsResult calls this too.
     */
    private void startRecord() {
        recordBoardView.setSaveVideoDir(ResUtils.getSavePath("video"));
        if (butFlag == 0) {
            butFlag = 1;
            showToast(getResources().getString(R.string.record_hint));
            btnRecord.setText("");
            ivPause.setBackgroundResource(R.drawable.record_pause_selector);
            btnRecord.setBackgroundResource(R.drawable.record_stop);
            recordBoardView.startRecord();
        } else if (butFlag == 1) {
            butFlag = 0;
            isPause = false;
            btnRecord.setBackgroundResource(R.drawable.record_start_record_selector);
            btnRecord.setText(getResources().getString(R.string.start_record));
            ivPause.setBackgroundResource(R.drawable.record_restart_selector);
            recordBoardView.endRecord();
        }

    }

    /**
     * Captures the board's draw area from its drawing cache, turning the cache on only for the
     * capture and restoring the earlier setting afterwards. The file name is
     * FileUtils.getDateFormatName plus ".jpg". If a file with that name already exists, nothing is
     * saved. On a successful save the file is handed to the media scanner.
     */
    private void startScreenShot() {
        //获取截屏
        View view = recordBoardView.getDrawAreaView();

        boolean drawingCacheEnabled = view.isDrawingCacheEnabled();
        if (!drawingCacheEnabled) {
            view.setDrawingCacheEnabled(true);

        }
        Bitmap bmp = view.getDrawingCache();
        //保存图片
        if (bmp != null) {
            String photoDir = ResUtils.getSavePath("photo");
            String photoPath = photoDir + FileUtils.getDateFormatName() + ".jpg";
            // mkdir creates only the last directory level.
            if (!new File(photoDir).exists()) {
                new File(photoDir).mkdir();
            }
            if (!new File(photoPath).exists()) {
                try {
                    new File(photoPath).createNewFile();
                    boolean saveBitmap = FileUtils.saveBitmap(bmp, photoPath);
                    if (saveBitmap) {
                        showToast("截屏成功");
                        //刷新媒体库
                        galleryAddPic(photoPath);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (!drawingCacheEnabled) {
            view.setDrawingCacheEnabled(false);

        }
    }

    @OnClick({R.id.btnRecord, R.id.topBarLeft, R.id.llShare, R.id.llDelete, R.id.llPause, R.id.llLastPage, R.id.llNextPage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRecord://开始/结束录制
                // Recording starts here only when the audio permission check passes.
                if (checkAudioPermission()) {
                    startRecord();
                }
                break;
            case R.id.topBarLeft:
                if (stopFinish()) {
                    finish();
                }
                break;
            case R.id.llShare:
                if (checkWritePermission()) {
                    startScreenShot();
                }
                break;
            case R.id.llDelete:
                //删除一个block
                if (recordBoardView.getBlockCount() == 1) {
                    recordBoardView.cleanScreen();
                } else {
                    recordBoardView.delCurrBlock();
                }
                break;
            case R.id.llPause:
                // Pausing only toggles while the board is not stopped, and the icon follows
                // isPause.
                if (!recordBoardView.getIsStopped()) {
                    if (!isPause) {
                        isPause = true;
                        //暂停录制
                        recordBoardView.setIsPause(true);
                        ivPause.setBackgroundResource(R.drawable.record_restart_selector);
                    } else {
                        isPause = false;
                        //恢复录制
                        recordBoardView.setIsPause(false);
                        ivPause.setBackgroundResource(R.drawable.record_pause_selector);
                    }
                }
                break;
            case R.id.llLastPage://上一页
                recordBoardView.frontBlock();
                break;
            case R.id.llNextPage://下一页
                recordBoardView.nextBlock();
                break;
            default:
                break;
        }
    }

    /**
     * Sends ACTION_MEDIA_SCANNER_SCAN_FILE with a file Uri so the saved screenshot is indexed; an
     * empty or null path sends nothing.
     */
    public void galleryAddPic(String mCurrentPhotoPath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
            File f = new File(mCurrentPhotoPath);
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            this.sendBroadcast(mediaScanIntent);
        }
    }

    /**
     * A tap while the popup is open only closes it. In landscape the popup uses direction 1 with y
     * at the anchor's bottom; in portrait it uses direction 0 at 0,0. The callback closes the
     * popup, then applies index i; for example, picking PenCel index 2 sets mPenWeight to
     * penValue[2] and turns the eraser off.
     */
    private void showItemLayout(int type, View view) {
        if (popView.isShowing()) {
            popView.dismiss();
        } else {
            int direction = 0;
            int x = 0;
            int y = 0;
            if (mDirection) {
                direction = 1;
                x = 0;
                y = view.getBottom();
            } else {
                direction = 0;
                x = 0;
                y = 0;
            }
            popView.showItem(type, RecordActivity.this, view, direction, x, y, new RecordPopView.getItemListener() {
                @Override
                public void getItemCalBack(int type, int i) {
                    popView.dismiss();
                    switch (type) {
                        case RecordPopView.PenCel://画笔粗细
                            isRubber = 0;
                            mPenWeight = RecordPopView.penValue[i];
                            break;
                        case RecordPopView.PenCeCase://橡皮
                            // Only the eraser choice sets a non-zero eraser value, so after it pen
                            // points stop drawing.
                            isRubber = RecordPopView.penCaseValue[i];
                            break;
                        case RecordPopView.PenColor://颜色
                            isRubber = 0;
                            mPenColor = RecordPopView.colorValue[i];
                            break;
                        case RecordPopView.PicEdit://图片编辑
                            isRubber = 0;
                            // 0 rotates the current photo by 90 degrees, 1 deletes it, and any
                            // other index does nothing.
                            switch (i) {
                                case 0:
                                    recordBoardView.currPhotoRotate90();
                                    break;
                                case 1:
                                    recordBoardView.delCurrEditPhoto();
                                    break;
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * A result counts as granted only with one or two entries that are all granted; an empty array
     * or three or more entries count as denied. Per the code's own comments, code 4 is the
     * screenshot request and 32 the recording request, each retried on grant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean isAllPermissionGranted = false;
        if (grantResults != null && grantResults.length > 0) {
            if (grantResults.length == 1) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isAllPermissionGranted = true;
                }

            } else if (grantResults.length == 2) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    isAllPermissionGranted = true;
                }

            }
        }
        if (requestCode == 4) {
            //截屏申请
            if (isAllPermissionGranted) {
                startScreenShot();
            } else {
                Toast.makeText(this, "截屏需要开启权限!", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 32) {
            //录音申请
            if (isAllPermissionGranted) {
                startRecord();
            } else {
                Toast.makeText(this, "录制需要开启权限!", Toast.LENGTH_SHORT).show();

            }
        }


    }


    /**
     * Every caller gets false from this activity's method, whatever the permission.
     */
    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String s) {
        return false;
    }

    /**
     * Only OK results with request code 233 or 666 are used. The first selected path goes into
     * picList and into mInsertPhotoUri for onResume; a missing or empty list is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 233 || requestCode == 666) {
            if (data != null) {
                List<String> mPicPath = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (mPicPath != null && mPicPath.size() > 0) {
                    picList.add(mPicPath.get(0));
                    mInsertPhotoUri = mPicPath.get(0);
                }
            }
        }
    }

    @Override
    public int getRecordLevel() {
        // 12 is also the level for the default quality Video_GQ.
        return mSettingEntity != null ? mSettingEntity.getVideoQualityValue() : 12;
    }

    @Override
    public void onRecordButClick(int i) {

    }

    /**
     * The error code is only logged; no state flag changes here.
     */
    @Override
    public void onRecordError(int i) {
        Log.e(tag, "onRecordError i=" + i);
    }

    /**
     * START marks a recording in progress. COMPLETE and ERROR mark it finished and hide the
     * waiting dialog, and COMPLETE also finishes the activity if cancelling was confirmed in
     * stopFinish. SAVING and CANCEL show a waiting dialog; the other states only log. Always
     * returns true.
     */
    @Override
    public boolean onRecordState(RecordState recordState, String s) {
        switch (recordState) {
            case START:
                Log.e(tag, "onRecordState START");
                isRecordFinish = false;
                break;
            case END:
                Log.e(tag, "onRecordState END");
                break;
            case PAUSE:
                Log.e(tag, "onRecordState PAUSE");
                break;
            case CONTINUE:
                Log.e(tag, "onRecordState CONTINUE");
                break;
            case SAVING:
                showWaiting(false, "录像保存中,请稍后...");
                Log.e(tag, "onRecordState SAVING");
                break;
            case CODING:
                Log.e(tag, "onRecordState CODING");
                break;
            case COMPLETE:
                isRecordFinish = true;
                Log.e(tag, "onRecordState COMPLETE");
                hideWaiting();
                if (isCancelRecord) {
                    isCancelRecord = false;
                    finish();
                }
                break;
            case ERROR:
                isRecordFinish = true;
                hideWaiting();
                Log.e(tag, "onRecordState ERROR");
                break;
            case RESISTANCE:
                Log.e(tag, "onRecordState RESISTANCE");
                break;
            case CANCEL:
                // The dialog shown here is hidden only by a later hideWaiting call, such as the
                // one in COMPLETE or ERROR.
                showWaiting(false);
                Log.e(tag, "onRecordState CANCEL");
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Only logs each tick and returns false.
     */
    @Override
    public boolean onRecordTimeChange(Date date) {
        Log.e(tag, "onRecordTimeChange");
        return false;
    }
}
