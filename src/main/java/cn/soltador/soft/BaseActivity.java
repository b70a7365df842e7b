package cn.soltador.soft;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.soltador.soft.common.MessageEvent;
import cn.renrador.pen.RemoteRobotService;
import cn.renrador.pen.RenraDorService;
import cn.renrador.pen.RenraDorServiceImpl;
import cn.renrador.pen.callback.RemoteCallback;

import de.greenrobot.event.EventBus;

/**
 * Base of every screen: the top bar, the waiting dialog, permission checks, the EventBus
 * subscription and the binding to the pen service, whose callback the screen supplies.
 */
public abstract class BaseActivity<T extends RemoteCallback> extends AppCompatActivity implements ServiceConnection {

    public RemoteRobotService robotService;
    /**
     * The screen's pen callback, registered with robotService once the service is connected.
     */
    protected T penServiceCallback;
    private boolean isBound = false;

    private View topBar;
    private TextView tvLeft, tvTitle, tvRight, tvMenu;
    private ProgressDialog waitingDialog;

    protected abstract T initPenServiceCallback();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        penServiceCallback = initPenServiceCallback();
        EventBus.getDefault().register(this);
        bindPenService();
    }

    /**
     * Starts the pen service when the application has none and storage write is granted, then
     * binds to it. Without the permission it is asked for (code 4) and this runs on the grant.
     */
    private void bindPenService() {
        RecApplication application = RecApplication.getInstance();
        if (application.getRenraDorService() == null) {
            if (!checkWritePermission()) {
                return;
            }
            RenraDorService service = new RenraDorServiceImpl(getApplicationContext());
            service.startRenraDorService(getApplicationContext(), false);
            application.setRenraDorService(service);
        }
        isBound = application.getRenraDorService().bindRobotService(this, this);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        robotService = (RemoteRobotService) service;
        try {
            robotService.registCallback(penServiceCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        robotService = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 4 && !isBound && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            bindPenService();
        }
    }

    @Override
    protected void onDestroy() {
        hideWaiting();
        EventBus.getDefault().unregister(this);
        if (robotService != null) {
            try {
                robotService.unRegistCallback(penServiceCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            robotService = null;
        }
        if (isBound) {
            RecApplication.getInstance().getRenraDorService().unBindRobotService(this, this);
            isBound = false;
        }
        super.onDestroy();
    }

    /**
     * Screens override this to hear MessageEvent posts.
     */
    public void onEvent(MessageEvent event) {
    }

    /**
     * Puts the screen's layout below the top bar, which stays hidden until setTitle is called.
     */
    @Override
    public void setContentView(int layoutResID) {
        View root = getLayoutInflater().inflate(R.layout.base_layout, null);
        getLayoutInflater().inflate(layoutResID, root.findViewById(R.id.baseContent), true);
        topBar = root.findViewById(R.id.topBar);
        tvLeft = root.findViewById(R.id.topBarLeftText);
        tvTitle = root.findViewById(R.id.topBarTitle);
        tvRight = root.findViewById(R.id.topBarRight);
        tvMenu = root.findViewById(R.id.topBarMenu);
        super.setContentView(root);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (topBar != null) {
            topBar.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
    }

    public void setLeftDrable(int resId) {
        tvLeft.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        tvLeft.setVisibility(View.VISIBLE);
    }

    public void setRightTxt(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the text only: the menu stays hidden until the screen shows it.
     */
    public void setMenuTxt(String text) {
        tvMenu.setText(text);
    }

    public TextView getLeftTextView() {
        return tvLeft;
    }

    public TextView getRightTextView() {
        return tvRight;
    }

    public TextView getMenuTextView() {
        return tvMenu;
    }

    public void showWaiting(boolean cancelable) {
        showWaiting(cancelable, "请稍候...");
    }

    public void showWaiting(boolean cancelable, String message) {
        if (waitingDialog == null) {
            waitingDialog = new ProgressDialog(this);
        }
        waitingDialog.setCancelable(cancelable);
        waitingDialog.setMessage(message);
        if (!waitingDialog.isShowing()) {
            waitingDialog.show();
        }
    }

    public void hideWaiting() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void startIntent(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * True when storage write is granted; otherwise asks for it with request code 4.
     */
    public boolean checkWritePermission() {
        return checkPermissions(4, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * True when recording audio and storage write are granted; otherwise asks for both with
     * request code 32.
     */
    public boolean checkAudioPermission() {
        return checkPermissions(32, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private boolean checkPermissions(int requestCode, String... permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
                return false;
            }
        }
        return true;
    }
}
