/*
 * Exercises the whiteboard screen without recording. It covers choosing pen width and colour from
 * popups, drawing with pen-service points and finger touches, and removing a stroke. It also
 * covers turning, deleting and clearing pages, placing, rotating and removing a picked photo,
 * sharing a screenshot and following a connected pen's page size. Results are read by drawing the
 * draw area into a bitmap whose shadow canvas records each path's paint and a text description of
 * the calls. reopen rebuilds the activity, so assertions after it check what the screen keeps
 * between sessions.
 */
package cn.soltador.soft.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.renrador.model.DevicePoint;
import cn.renrador.model.symbol.DeviceType;
import cn.soltador.soft.R;
import cn.soltador.soft.common.ResUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<RecordActivity> controller;
    private RecordActivity activity;

    @Before
    public void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void open() {
        controller = Robolectric.buildActivity(RecordActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        // idleFor advances the looper's clock by 500 ms and runs tasks due by then, so work posted
        // with a short delay also runs, unlike a plain idle().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Opens the popup behind the button and taps its item. */
    private void choose(int button, int item) {
        click(button);
        // The latest popup is the one just opened; its llContent children are the menu items,
        // picked by index.
        View content = shadowOf(app).getLatestPopupWindow().getContentView();
        ((ViewGroup) content.findViewById(R.id.llContent)).getChildAt(item).performClick();
        idle();
    }

    private void pen(int type, int x, int y, byte state) {
        // Points go straight into the callback the activity builds for the pen service, with no
        // device involved.
        activity.initPenServiceCallback().onPenPositionChanged(type, x, y, 500, state);
    }

    private void penLine(int x0, int y0, int x1, int y1) {
        // Two down points form a line and the up point ends it, so one penLine adds one path on
        // the page.
        pen(1, x0, y0, DevicePoint.STATE_DOWN);
        pen(1, x1, y1, DevicePoint.STATE_DOWN);
        pen(1, x1, y1, DevicePoint.STATE_UP);
        idle();
    }

    /** A finger stroke through the points given as fractions of the page. */
    private void finger(float... xy) {
        View area = activity.recordBoardView.getDrawAreaView();
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            // The first pair is ACTION_DOWN, the last ACTION_UP and any between ACTION_MOVE; with
            // two pairs that is just down then up, all at one timestamp.
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            area.dispatchTouchEvent(MotionEvent.obtain(t, t, action,
                    xy[i] * area.getWidth(), xy[i + 1] * area.getHeight(), 0));
        }
        idle();
    }

    /** What the page shows, drawn into a bitmap. */
    private ShadowLegacyCanvas shown() {
        View area = activity.recordBoardView.getDrawAreaView();
        // A fresh bitmap the size of the draw area, so the shadow holds only this draw's calls.
        Canvas canvas = new Canvas(Bitmap.createBitmap(area.getWidth(), area.getHeight(), Bitmap.Config.ARGB_8888));
        area.draw(canvas);
        return Shadow.extract(canvas);
    }

    private void assertStroke(ShadowLegacyCanvas page, int i, int color, float width) {
        assertEquals(color, page.getDrawnPathPaint(i).getColor());
        assertEquals(width, page.getDrawnPathPaint(i).getStrokeWidth(), 0.01);
    }

    private void reopen() {
        controller.pause().stop().destroy();
        open();
    }

    @Test
    public void writesInChosenPenAndKeepsTheNote() {
        open();
        // Pen item 3 and colour item 2 give the red stroke of width 20 asserted for both the pen
        // and the finger stroke.
        choose(R.id.btnPencel, 3);
        choose(R.id.btnColor, 2);
        penLine(1000, 1000, 5000, 8000);
        finger(0.2f, 0.9f, 0.6f, 0.9f);
        ShadowLegacyCanvas page = shown();
        assertEquals(2, page.getPathPaintHistoryCount());
        assertStroke(page, 0, Color.RED, 20);
        assertStroke(page, 1, Color.RED, 20);

        choose(R.id.btnPenCase, 0);
        finger(0.25f, 0f, 0.25f, 0.6f); // crosses the pen line between its two points
        // After the first pen-case item the crossing finger stroke draws nothing and takes one
        // path away, so 2 becomes 1.
        assertEquals(1, shown().getPathPaintHistoryCount());
        // Colour item 4 is chosen just before reopening to show the choice outlives the activity:
        // the next pen line is blue and still 20 wide.
        choose(R.id.btnColor, 4);

        reopen();
        assertEquals(1, shown().getPathPaintHistoryCount());
        penLine(7000, 7000, 9000, 9000);
        page = shown();
        assertEquals(2, page.getPathPaintHistoryCount());
        assertStroke(page, 1, Color.BLUE, 20);
    }

    @Test
    public void turnsDeletesAndClearsPages() {
        open();
        penLine(1000, 1000, 5000, 8000);
        click(R.id.llNextPage);
        // The next page starts blank and adds a second block.
        assertEquals(0, shown().getPathPaintHistoryCount());
        assertEquals(2, activity.recordBoardView.getBlockCount());
        penLine(2000, 2000, 3000, 3000);
        penLine(4000, 2000, 6000, 3000);
        click(R.id.llLastPage);
        assertEquals(1, shown().getPathPaintHistoryCount());

        click(R.id.llDelete);
        assertEquals(1, activity.recordBoardView.getBlockCount());
        // Deleting the first page leaves one block, showing the second page with its two lines.
        assertEquals(2, shown().getPathPaintHistoryCount());
        click(R.id.llDelete);
        assertEquals(1, activity.recordBoardView.getBlockCount());
        // Deleting the only page keeps one empty block rather than none.
        assertEquals(0, shown().getPathPaintHistoryCount());
        reopen();
        // The emptied page stays empty after a rebuild.
        assertEquals(0, shown().getPathPaintHistoryCount());
    }

    @Test
    public void showsRotatesAndDeletesAPickedPhoto() throws Exception {
        File jpg = new File(ResUtils.getSavePath("pick"), "pic.jpg");
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        open();
        penLine(1000, 1000, 5000, 8000);
        ArrayList<String> picked = new ArrayList<String>();
        picked.add(jpg.getPath());
        // Pausing and resuming around onActivityResult matches how the activity comes back from
        // another screen; 233 and SELECTED_PHOTOS are what the picker test sees returned.
        controller.pause();
        activity.onActivityResult(233, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        controller.resume();
        idle();
        ShadowLegacyCanvas page = shown();
        // The description names the drawn bitmap's file and its rotation, and is printed if the
        // assertion fails.
        assertTrue(page.getDescription(), page.getDescription().contains("pic.jpg"));
        assertTrue(page.getDescription().contains("rotate 0.0"));
        // The photo is not drawn as a path, so the pen line is still the only path.
        assertEquals(1, page.getPathPaintHistoryCount());

        // Picture-edit item 0 rotates the photo by 90 degrees; item 1 removes it and keeps the pen
        // line.
        choose(R.id.btnPicEdit, 0);
        page = shown();
        assertTrue(page.getDescription(), page.getDescription().contains("rotate 90.0"));
        choose(R.id.btnPicEdit, 1);
        page = shown();
        assertFalse(page.getDescription(), page.getDescription().contains("pic.jpg"));
        assertEquals(1, page.getPathPaintHistoryCount());

        // Closed within 300 ms of a page turn, while the photo edit is still queued.
        activity.findViewById(R.id.llNextPage).performClick();
        // A plain idle() runs only tasks due now, so the delayed photo work is still pending at
        // destroy; the final idle lets it run after the activity is gone.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        idle();
    }

    @Test
    public void sharesAScreenshot() {
        open();
        penLine(1000, 1000, 5000, 8000);
        // Sharing saves the page as a non-empty JPEG in the photo folder, and a newly built
        // picture grid then lists it.
        click(R.id.llShare);
        String[] saved = new File(ResUtils.getSavePath("photo")).list();
        assertEquals(1, saved.length);
        assertTrue(saved[0].endsWith(".jpg"));
        assertTrue(new File(ResUtils.getSavePath("photo"), saved[0]).length() > 0);
        GridView grid = (GridView) Robolectric.buildActivity(MyScreenPicsActivity.class).setup().get().findViewById(R.id.gvPic);
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void frameFollowsTheConnectedPen() throws Exception {
        open();
        activity.robotService.connectDevice("00:11:22:AA:BB:CC");
        idle();
        pen(DeviceType.BLE_PEN.getValue(), 1000, 1000, DevicePoint.STATE_DOWN);
        pen(DeviceType.BLE_PEN.getValue(), 9000, 9000, DevicePoint.STATE_DOWN);
        idle();
        assertEquals(DeviceType.BLE_PEN, activity.recordBoardView.getFrameSizeObject().getDeviceType());
        View area = activity.recordBoardView.getDrawAreaView();
        // Width over height is expected to be 21000 / 29700 ≈ 0.707, matching the pen's frame.
        assertEquals(21000f / 29700, (float) area.getWidth() / area.getHeight(), 0.01);
        // The stroke still in progress, with no up point yet, already shows as one path.
        assertEquals(1, shown().getPathPaintHistoryCount());
    }
}
