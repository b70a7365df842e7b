/*
 * Shows the files in the app's "video" folder as a list sorted by FileComparator, and lets the
 * user play, delete or rename them. getFileFromSdc refills the shared filesList, which
 * VideoAdapter displays. adapter.selectList holds chosen row positions as keys, and both delete
 * and rename look up filesList by those keys before reloading the folder and calling
 * adapter.update. The title-bar buttons switch between browsing and edit mode through
 * currentState, which decides whether select-all and the bottom action bar are visible. Every pen
 * service callback is empty on this screen.
 */
package cn.soltador.soft.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.soltador.soft.BaseActivity;
import cn.soltador.soft.R;
import cn.soltador.soft.adapter.VideoAdapter;
import cn.soltador.soft.common.ResUtils;
import cn.soltador.soft.utils.FileComparator;
import cn.renrador.pen.callback.RemoteCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class MyVideoActivity extends BaseActivity<RemoteCallback> implements VideoAdapter.getSelectVideoListener {
    @Bind(R.id.lvVideo)
    ListView lvVideo;
    @Bind(R.id.btnDelete)
    TextView btnDelete;
    @Bind(R.id.btnRename)
    TextView btnRename;

    @Bind(R.id.llBottom)
    RelativeLayout llBottom;

    private String tag = "****MyVideoActivity";
    /**
     * The adapter is built from this list in initFileData, and selectList positions index into it,
     * so it is reloaded after every delete or rename.
     */
    private ArrayList<File> filesList;
    private VideoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_video_layout);
        ButterKnife.bind(this);
        setTitle("我的微课");
        setRightTxt("编辑");
        setMenuTxt("全选");
        initLayout();
        register();
    }

    private void initLayout() {
        setLeftDrable(R.drawable.btn_back_selector);
        initFileData();
    }

    /**
     * Builds a fresh list and adapter on each call. It runs on create and again when storage
     * permission is granted, so a list left empty for lack of permission gets filled.
     */
    private void initFileData() {
        filesList = new ArrayList<>();
        getFileFromSdc();
        adapter = new VideoAdapter(this, filesList);
        lvVideo.setAdapter(adapter);
    }

    private void showLog(String ss) {
        Log.e(tag, ss);
    }

    private final int Edit = 1;
    /**
     * currentState is 0 while browsing and Edit (1) while rows can be selected; the left and right
     * buttons both branch on it.
     */
    private int currentState = 0;


    private void register() {
        getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back leaves the screen only when not editing; in edit mode it acts like Cancel
                // and restores the browsing layout.
                if (currentState != Edit) {
                    finish();
                } else {
                    currentState = 0;
                    adapter.update(false);
                    getMenuTextView().setVisibility(View.GONE);
                    llBottom.setVisibility(View.GONE);
                    getRightTextView().setText("编辑");

                }
            }
        });


        getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering edit mode shows select-all and the bottom bar and relabels this button
                // "取消"; the else branch reverses each of those steps.
                if (currentState != Edit) {
                    currentState = Edit;
                    adapter.update(true);
                    getMenuTextView().setVisibility(View.VISIBLE);

                    llBottom.setVisibility(View.VISIBLE);
                    getRightTextView().setText("取消");
                } else {
                    currentState = 0;
                    adapter.update(false);
                    getMenuTextView().setVisibility(View.GONE);
                    llBottom.setVisibility(View.GONE);
                    getRightTextView().setText("编辑");
                }
            }
        });


        getMenuTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all maps every position to itself, e.g. three files give keys 0, 1 and 2.
                // Rename is hidden here whatever the count, and delete is shown.
                if (filesList != null && filesList.size() > 0) {
                    adapter.selectList.clear();
                    for (int i = 0; i < filesList.size(); i++) {
                        adapter.selectList.put(i, i);
                    }
                    btnRename.setVisibility(View.GONE);
                    btnDelete.setVisibility(View.VISIBLE);

                    adapter.update(true);
                }
            }
        });


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Every handler is empty, so pen events reach this screen but change nothing.
     */
    @Override
    protected RemoteCallback initPenServiceCallback() {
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Reloads only when request code 4 returns one or two results and all of them are granted;
        // a denial or any other count leaves the list as it is.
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

    /**
     * Always returns false, so any caller asking whether to explain a permission is told not to.
     */
    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
        return false;
    }

    @OnClick({R.id.btnDelete, R.id.btnRename})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnDelete:
                // With nothing selected the user is prompted and no dialog opens.
                if (adapter.selectList.size() <= 0) {
                    showToast("请选择要删除的文件");
                    return;
                }
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setMessage("确定删除选中的文件?");
                dialog.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletes the file at each selected position, skipping entries
                                // that are not regular files. It then reloads the folder and
                                // clears the selection, so old positions are never applied to the
                                // new list.
                                Iterator<Integer> iter = adapter.selectList.keySet().iterator();
                                while (iter.hasNext()) {
                                    Integer key = iter.next();
                                    File file = filesList.get(key);
                                    if (file.isFile() && file.exists()) {
                                        file.delete();
                                    }
                                }
                                getFileFromSdc();
                                adapter.selectList.clear();
                                adapter.update(filesList);
                            }
                        });
                dialog.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                dialog.create().show();
                break;
            case R.id.btnRename:
                // This branch runs for zero or one selected row; with none, the loop below finds
                // no key and nothing is renamed.
                if (adapter.selectList.size() <= 1 && adapter.selectList.size() >= 0) {
                    final Dialog renameDialog = new Dialog(this, R.style.dialog);
                    View viewDialog = LayoutInflater.from(this).inflate(R.layout.rename_file_dialog, null);
                    renameDialog.setContentView(viewDialog);
                    Button btnModify = viewDialog.findViewById(R.id.btnRename);
                    final EditText etName = viewDialog.findViewById(R.id.etName);
                    btnModify.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty name keeps the dialog open and shows a prompt.
                            if (TextUtils.isEmpty(etName.getText())) {
                                showToast("请填写修改的名称");
                            } else {
                                renameDialog.dismiss();
                                Iterator<Integer> iter = adapter.selectList.keySet().iterator();
                                while (iter.hasNext()) {
                                    Integer key = iter.next();
                                    File file = filesList.get(key);
                                    // The typed name always gets an .mp4 suffix, e.g. input
                                    // "lesson" renames the file to lesson.mp4 in its own folder.
                                    renameFile(file.getParent(), file.getName(), etName.getText().toString() + ".mp4");
                                }
                            }
                        }
                    });
                    renameDialog.show();
                }

                break;
        }
    }

    /**
     * Equal names and an existing target both show the same-name toast and change nothing, and a
     * missing source is skipped silently. After a rename attempt the list reloads and the
     * selection clears.
     */
    public void renameFile(String path, String oldname, String newname) {
        if (!oldname.equals(newname)) {//新的文件名和以前文件名不同时,才有必要进行重命名
            File oldfile = new File(path + "/" + oldname);
            File newfile = new File(path + "/" + newname);
            if (oldfile.exists()) {//若在该目录下已经有一个文件和新文件名相同，则不允许重命名
                if (newfile.exists())
                    showToast("已经存在同名文件");
                else {
                    if (oldfile.renameTo(newfile) && oldfile.exists()) {
                        oldfile.delete();
                    }
                    getFileFromSdc();
                    adapter.selectList.clear();
                    adapter.update(filesList);
                }
            }
        } else {
            showToast("已经存在同名文件");
        }
    }


    /**
     * Refills filesList only when write permission is held and the folder exists; otherwise the
     * previous contents stay. A folder with no entries, or a null listFiles result, clears the
     * list.
     */
    private void getFileFromSdc() {
        if (checkWritePermission()) {
            File file = new File(ResUtils.getSavePath("video"));
            if (file.exists()) {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    if (filesList != null) {
                        filesList.clear();
                    }
                    for (int i = 0; i < files.length; i++) {
                        filesList.add(files[i]);
                    }
                    // The sorted order fixes the row positions that selectList keys refer to.
                    Collections.sort(filesList, new FileComparator());

                } else {
                    filesList.clear();
                }
            }
        }
    }

    @Override
    public void getSelectItem(int position) {
        // Bottom bar rules: several rows selected shows delete only, exactly one shows rename and
        // delete, none hides both.
        if (adapter.selectList.size() > 1) {
            btnRename.setVisibility(View.GONE);
            btnDelete.setVisibility(View.VISIBLE);
        } else if (adapter.selectList.size() == 1) {
            btnRename.setVisibility(View.VISIBLE);
            btnDelete.setVisibility(View.VISIBLE);
        } else {
            btnRename.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void selectItemPlay(int position) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(MyVideoActivity.this, getApplicationContext().getPackageName() + ".fileprovider", filesList.get(position));
            i.setDataAndType(contentUri, "video/*");
        } else {
            i.setDataAndType(Uri.parse("file://" + filesList.get(position).getAbsolutePath()), "video/mp4");
        }
        startActivity(i);
    }
}
