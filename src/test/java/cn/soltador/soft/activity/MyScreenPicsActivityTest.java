/*
 * Drives the saved-pictures grid under Robolectric. Each test starts with three small JPEGs
 * written into the photo save folder before the grid activity is built. The tests check that cells
 * load images, that tapping a cell opens the pager on that picture, and that deleting from the
 * pager or from the grid's edit mode removes both the file and the cell. The idle helper follows
 * each action because queued main-thread work and the grid's child views only appear once the
 * looper runs and the shadow populates items.
 */
package cn.soltador.soft.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import cn.soltador.soft.R;
import cn.soltador.soft.common.ResUtils;

@RunWith(RobolectricTestRunner.class)
public class MyScreenPicsActivityTest {
    /**
     * The photo save folder; its file count is checked after deletes to prove the files, not only
     * the cells, are gone.
     */
    private File dir;
    private ActivityController<MyScreenPicsActivity> controller;
    private MyScreenPicsActivity activity;
    private GridView grid;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dir = new File(ResUtils.getSavePath("photo"));
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            // Files must exist before setup(), since the grid is expected to list them on its
            // first load.
            ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", new File(dir, name));
        }
        controller = Robolectric.buildActivity(MyScreenPicsActivity.class).setup();
        activity = controller.get();
        grid = activity.findViewById(R.id.gvPic);
        idle();
    }

    /** The grid screen stays subscribed to EventBus until destroyed. */
    @After
    public void tearDown() {
        controller.destroy();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        // populateItems creates the adapter's child views, which are not laid out on their own
        // here; without it getChildAt finds no cells.
        shadowOf(grid).populateItems();
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void gridShowsThePictures() throws Exception {
        ImageView cell = (ImageView) grid.getChildAt(0).findViewById(R.id.ivPic);
        // The image arrives later than the first looper run, so this polls for up to 100 × 50 ms =
        // 5 s of real time and runs the looper each pass so the result reaches the cell.
        for (int i = 0; i < 100 && cell.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(cell.getDrawable() != null);
    }

    @Test
    public void pagerOpensOnTheTappedPictureAndItsDeleteDropsTheCell() {
        assertEquals(3, grid.getAdapter().getCount());
        // Position 1 is the second of three pictures, so the pager title reads 2/3.
        shadowOf(grid).performItemClick(1);
        // Across processes the intent is parcelled: the pager gets its own copy of the list.
        Parcel parcel = Parcel.obtain();
        shadowOf(activity).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent open = Intent.CREATOR.createFromParcel(parcel);
        ScreenPicPagerActivity pager = Robolectric.buildActivity(ScreenPicPagerActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/3", ((TextView) pager.findViewById(R.id.topBarTitle)).getText().toString());
        String shown = open.getStringArrayListExtra("photos").get(1);

        pager.findViewById(R.id.tvDelete).performClick();
        confirm();
        // After the middle picture is deleted the pager stays on position 2, now of 2, and the
        // grid, still alive behind it, drops to 2 cells.
        assertEquals("2/2", ((TextView) pager.findViewById(R.id.topBarTitle)).getText().toString());
        assertTrue(!new File(shown).exists());
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(2, dir.list().length);

        // Opened with no list, it shows 0/0 and closes without a crash.
        ActivityController<ScreenPicPagerActivity> empty = Robolectric.buildActivity(ScreenPicPagerActivity.class).setup();
        assertEquals("0/0", ((TextView) empty.get().findViewById(R.id.topBarTitle)).getText().toString());
        empty.pause().stop().destroy();
    }

    @Test
    public void editSelectAllDeletesEveryPicture() {
        // The right title-bar text enters edit mode and the menu text selects every cell before
        // the delete is confirmed.
        activity.getRightTextView().performClick();
        activity.getMenuTextView().performClick();
        idle();
        activity.findViewById(R.id.btnDelete).performClick();
        confirm();
        assertEquals(0, dir.list().length);
        assertEquals(0, grid.getAdapter().getCount());
    }
}
