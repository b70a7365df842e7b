/*
 * Lists files from the photo save folder into picList, shows them in a grid and supports two
 * modes. In normal mode, tapping an item opens a pager at that position; in edit mode, items can
 * be selected and deleted. Title bar buttons switch modes, select all, or leave, and the adapter's
 * selectList, keyed by grid position, holds the selection. Deletion removes files through FileUtis
 * and then reloads the list from disk, while a Pic_Delete event removes a single file by position.
 */
package cn.soltador.soft.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.soltador.soft.BaseActivity;
import cn.soltador.soft.R;
import cn.soltador.soft.adapter.MyScreenAdapter;
import cn.soltador.soft.common.FileUtis;
import cn.soltador.soft.common.MessageEvent;
import cn.soltador.soft.common.ResUtils;
import cn.renrador.pen.callback.RemoteCallback;

import java.io.File;
import java.util.ArrayList;

/**
 * Description:我的屏幕截图截图
 * Shows the saved screenshots in a grid and lets the user select and delete them; grid
 * positions index straight into picList.
 */

public class MyScreenPicsActivity extends BaseActivity<RemoteCallback> implements MyScreenAdapter.getSelectPhotoListener {
    @Bind(R.id.btnDelete)
    TextView btnDelete;
    @Bind(R.id.llBottom)
    LinearLayout llBottom;
    @Bind(R.id.gvPic)
    GridView gvPic;
    private MyScreenAdapter adapter;

    private ArrayList<String> picList = new ArrayList<>();

    private String tag = "****MyScreenPicsActivity";

    /**
     * currentState is either 0 (normal) or Edit. Every mode switch resets it together with the
     * bottom bar, the menu button and the right-hand label.
     */
    private final int Edit = 1;
    private int currentState = 0;   //当前状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_screen_pic_layout);
        ButterKnife.bind(this);

        setTitle("我的资源");
        setRightTxt("编辑");
        setMenuTxt("全选");
        // The adapter must be created by initLayout before register, whose listeners use it.
        initLayout();
        register();
    }

    private void initLayout() {
        setLeftDrable(R.drawable.btn_back_selector);

        adapter = new MyScreenAdapter(MyScreenPicsActivity.this, picList);
        gvPic.setAdapter(adapter);

        initFileData();
    }

    /**
     * Does nothing without write permission, and the permission result callback retries it. Files
     * are appended to picList without clearing it, so a reload must clear the list first, as the
     * delete dialog does. The grid is refreshed only when the folder exists.
     */
    private void initFileData() {
        if (checkWritePermission()) {
            File file = new File(ResUtils.getSavePath("photo"));

            if (file.exists()) {
                //获取文件夹下的所有文件
                File[] files = file.listFiles();
                // listFiles returns null if the folder cannot be read, which leaves the list
                // unchanged.
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        picList.add(files[i].getAbsolutePath());
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void showLog(String ss) {
        Log.e(tag, ss);
    }

    private void register() {
        getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode the back button cancels editing instead of closing the screen.
                if (currentState != Edit) {
                    finish();
                } else {
                    currentState = 0; //状态值置为0
                    adapter.update(false);
                    llBottom.setVisibility(View.GONE);
                    getMenuTextView().setVisibility(View.GONE);
                    getRightTextView().setText("编辑");
                }

            }
        });

        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The pager gets the tapped position and the whole path list, so position 2 opens
                // on the third file.
                Intent intent = new Intent(MyScreenPicsActivity.this, ScreenPicPagerActivity.class);
                intent.putExtra("current_item", position);
                intent.putStringArrayListExtra("photos", picList);
                startActivity(intent);
            }
        });

        getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between modes. Entering edit shows the bottom bar and the select-all
                // button and relabels this button; leaving reverses each of those.
                if (currentState != Edit) {
                    //当前模式不是编辑模式，需要切换到编辑模式
                    currentState = Edit;
                    adapter.update(true);
                    llBottom.setVisibility(View.VISIBLE);
                    getRightTextView().setText("取消");
                    getMenuTextView().setVisibility(View.VISIBLE);
                } else {
                    currentState = 0;
                    adapter.update(false);
                    llBottom.setVisibility(View.GONE);
                    getMenuTextView().setVisibility(View.GONE);
                    getRightTextView().setText("编辑");
                }
            }
        });

        getMenuTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select all rebuilds selectList so each key is a position and its value the path;
                // for example, three files give keys 0, 1, 2. An empty list leaves the selection
                // as it was.
                if (picList != null && picList.size() > 0) {
                    adapter.selectList.clear();
                    for (int i = 0; i < picList.size(); i++) {
                        adapter.selectList.put(i, picList.get(i));
                    }
                    adapter.update(true);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected RemoteCallback initPenServiceCallback() {
        return new RemoteCallback(this) {
            @Override
            public void onPageInfo(int pageId, int pageMaxId) throws RemoteException {

            }

            @Override
            public void checkPenPressureFinish(byte[] bytes) throws RemoteException {

            }

            @Override
            public void onStateChanged(final int deviceState, final String text) {

            }

            @Override
            public void onOffLineNoteHeadReceived(String s) {

            }

            @Override
            public void onSyncProgress(String s, int i, int i1) {

            }

            @Override
            public void onOffLineNoteSyncFinished(String s, byte[] bytes) {

            }

            @Override
            public void onPenServiceError(String s) {

            }

            @Override
            public void onPenPositionChanged(int i, int i1, int i2, int i3, byte b) {

            }

            @Override
            public void onRobotKeyEvent(int i) {

            }

            @Override
            public void onUpdateFirmwareFinished() {

            }

            @Override
            public void onUpdateFirmwareProgress(int i, int i1, String s) {

            }
        };
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 4 is handled. With one or two results, the list loads only if all are
        // granted, and any other count is ignored.
        if (requestCode == 4) {
            if (grantResults.length == 1) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initFileData();
                }
            } else if (grantResults.length == 2) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    initFileData();
                }
            }
        }
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String s) {
        return false;
    }

    @Override
    public void onEvent(MessageEvent event) {
        switch (event.EventType) {
            // Pic_Delete deletes one picture; obj has to hold its Integer position.
            case MessageEvent.Pic_Delete:
                // A position equal to or past the list size is ignored. After a removal the later
                // positions shift down, so the selection is cleared rather than left pointing at
                // other files.
                int position = (int) event.obj;
                if (picList != null && picList.size() > position) {
                    FileUtis.DeleteImage(MyScreenPicsActivity.this, picList.get(position));
                    picList.remove(position);
                    adapter.selectList.clear();
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void getSelectItem(int position) {

    }

    @OnClick(R.id.btnDelete)
    public void onClick() {
        //判断选择的图片
        if (adapter.selectList.size() <= 0) {
            showToast("请选择要删除的文件");
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("确定删除选中的文件?");
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Keys past the list end or with null paths are skipped. Deleting by key first
                    // and clearing afterwards keeps every key pointing at its original file during
                    // the loop.
                    for (Integer key : adapter.selectList.keySet()) {
                        if (picList != null && picList.size() > key) {
                            if (picList.get(key) != null) {
                                FileUtis.DeleteImage(MyScreenPicsActivity.this, picList.get(key));
                            }
                        }
                    }
                    // The list is rebuilt from disk rather than edited in place, so it shows
                    // exactly the files that remain, including any whose deletion failed.
                    picList.clear();
                    adapter.selectList.clear();
                    initFileData();
                }
            });
            // Cancel only closes the dialog and keeps the selection.
            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            dialog.create().show();
        }
    }
}
