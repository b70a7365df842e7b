/*
 * Shows a swipeable gallery of image paths passed in the launching intent, titled with the current
 * position out of the total, and lets the user delete the shown image after confirming.
 * currentItem starts from the intent's "current_item" extra and then follows page selections. The
 * delete handler removes the path at that index from the list the adapter was built with, notifies
 * the adapter, and posts a Pic_Delete event on the default EventBus carrying the index. Removing
 * the last path closes the screen.
 */
package cn.soltador.soft.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.soltador.soft.BaseActivity;
import cn.soltador.soft.R;
import cn.soltador.soft.common.MessageEvent;
import cn.renrador.pen.callback.RemoteCallback;

import com.bumptech.glide.Glide;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import me.iwf.photopicker.adapter.PhotoPagerAdapter;

public class ScreenPicPagerActivity extends BaseActivity<RemoteCallback> {

    @Bind(R.id.vp_photos)
    ViewPager vpPhotos;
    @Bind(R.id.tvDelete)
    TextView tvDelete;
    @Bind(R.id.rlBottom)
    RelativeLayout rlBottom;

    /**
     * Built over originalPath in initLayout and notified after each deletion.
     */
    private PhotoPagerAdapter mPagerAdapter;
    /**
     * Index of the selected page, taken from the intent at start and then from onPageSelected, and
     * used as the removal index when deleting.
     */
    private int currentItem = 0;
    /**
     * Paths from the intent's "photos" extra; the title and delete code both handle it being null.
     */
    private ArrayList<String> originalPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_pic_pager_layout);
        ButterKnife.bind(this);

        // The adapter and starting page are set before register adds the page listener.
        initLayout();
        register();
    }

    private void register() {
        // The left title-bar view acts as a back button and just finishes the activity.
        getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenPicPagerActivity.this.finish();
            }
        });

        vpPhotos.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The title is refreshed on every scroll callback and reads the pager's current
                // item, not the position argument.
                updateActionBarTitle();
            }

            @Override
            public void onPageSelected(int position) {
                // Only selection changes currentItem; the delete handler relies on it to pick
                // which path to remove.
                currentItem = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initLayout() {

        // Falls back to the first page when the extra is missing.
        currentItem = getIntent().getIntExtra("current_item", 0);
        originalPath = getIntent().getStringArrayListExtra("photos");

        mPagerAdapter = new PhotoPagerAdapter(Glide.with(this), originalPath);

        vpPhotos = findViewById(R.id.vp_photos);
        vpPhotos.setAdapter(mPagerAdapter);
        vpPhotos.setCurrentItem(currentItem);
        // Keeps up to three pages on each side of the shown one alive, so short swipes reuse pages
        // already built.
        vpPhotos.setOffscreenPageLimit(3);
        vpPhotos.setCurrentItem(currentItem);

        vpPhotos.getAdapter().notifyDataSetChanged();

        // Sets the first title from the starting page.
        updateActionBarTitle();

        setLeftDrable(R.drawable.btn_back_selector);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Empties and drops the path list, then detaches the adapter so the pager removes its
        // pages.
        if (originalPath != null) {
            originalPath.clear();
            originalPath = null;
        }

        if (vpPhotos != null) {
            vpPhotos.setAdapter(null);
        }
    }

    /**
     * Formats __picker_image_index with the 1-based current page and the list size; e.g. the third
     * of five images passes 3 and 5, while a null or empty list passes 0 and 0.
     */
    public void updateActionBarTitle() {

        if (originalPath != null && originalPath.size() != 0) {
            setTitle(getString(
                    R.string.__picker_image_index,
                    (vpPhotos.getCurrentItem() + 1),
                    originalPath.size()
            ));
        } else {
            setTitle(getString(
                    R.string.__picker_image_index, 0, 0));
        }
    }

    @Override
    protected RemoteCallback initPenServiceCallback() {
        // Every pen-service callback is a no-op, so pen events have no effect on this screen.
        return new RemoteCallback(ScreenPicPagerActivity.this) {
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

    @OnClick(R.id.tvDelete)
    public void onClick() {

        // Asks for confirmation first; only the positive button deletes, and the negative one just
        // closes the dialog.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("确定删除选中的文件?");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Skips removal when the list is null or currentItem is out of range; e.g. with 3
                // paths only indexes 0 to 2 are removed.
                if (originalPath != null && originalPath.size() > currentItem) {

                    originalPath.remove(currentItem);

                    // Posted after removal with the index the image had before it was removed.
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.Pic_Delete, currentItem));

                    // Deleting the last image closes the screen instead of showing an empty pager.
                    if (originalPath.size() <= 0) {
                        ScreenPicPagerActivity.this.finish();
                    } else {
                        // Notifies the pager of the shorter list and then refreshes the title
                        // total; e.g. deleting one of 4 images leaves a total of 3.
                        mPagerAdapter.notifyDataSetChanged();
                        vpPhotos.getAdapter().notifyDataSetChanged();

                        updateActionBarTitle();
                    }
                }
            }
        });

        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        dialog.create().show();
    }
}
