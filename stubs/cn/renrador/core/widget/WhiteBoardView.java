/*
 * Stand-in for the board SDK's whiteboard view (not served by any registry). It shows one page
 * ("block") of a note at a time in its draw area, a child view sized to the frame's writing area.
 * A page holds strokes and photos in page fractions (0..1 of its width and height), so they survive
 * a re-layout; it is stored as Gson JSON in NoteBlock.trails, one row per page.
 */
package cn.renrador.core.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;

import cn.renrador.model.DevicePoint;
import cn.renrador.model.db.DaoSession;
import cn.renrador.model.db.NoteBlock;
import cn.renrador.model.db.NoteBlockDao;
import cn.renrador.model.symbol.DeviceType;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WhiteBoardView extends FrameLayout {

    public enum BoardEvent {
        BOARD_AREA_COMPLETE, ERROR_DEVICE_TYPE, BLOCK_CHANGE, TRAILS_COMPLETE
    }

    public interface CanvasManageInterface {
        DeviceType getDeviceType();

        float getPenWeight();

        int getPenColor();

        float getIsRubber();

        boolean getIsPressure();

        boolean getIsHorizontal();

        long getCurrUserId();

        String getNoteKey();

        String getNewNoteName();

        boolean onEvent(BoardEvent event, Object obj);

        boolean onMessage(String message, Object obj);
    }

    /**
     * The frame: the device type whose writing area the page shows.
     */
    public static class FrameSizeObject {
        DeviceType type;

        public DeviceType getDeviceType() {
            return type;
        }
    }

    /** A line; p holds its points as {x, y} page fractions, w is its width in px. */
    private static class Stroke {
        int c;
        float w;
        List<float[]> p = new ArrayList<float[]>();
    }

    /** A picture centred at x, y (page fractions), turned by r degrees, drawn to fit the page. */
    private static class Photo {
        String path;
        float x = 0.5f;
        float y = 0.5f;
        int r;
        transient Bitmap bmp;
    }

    /** The last photo is the current one. */
    private static class Page {
        List<Stroke> strokes = new ArrayList<Stroke>();
        List<Photo> photos = new ArrayList<Photo>();
    }

    private final FrameSizeObject frame = new FrameSizeObject();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private DrawArea area;
    private DaoSession daoSession;
    private String saveDir;
    private boolean horizontal;
    private boolean touchWrite;
    private boolean photoEdit;
    private boolean areaPending;
    private boolean disposed;
    private int index;
    private Page page;
    private Stroke penStroke;

    public WhiteBoardView(Context context) {
        super(context);
        init();
    }

    public WhiteBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WhiteBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        area = new DrawArea(getContext());
        addView(area, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * The activity holding the board as the given type, or null.
     */
    <T> T contextAs(Class<T> type) {
        Context c = getContext();
        while (!type.isInstance(c) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return type.isInstance(c) ? type.cast(c) : null;
    }

    private CanvasManageInterface host() {
        return contextAs(CanvasManageInterface.class);
    }

    public void setIsTouchWrite(boolean isTouchWrite) {
        touchWrite = isTouchWrite;
    }

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /**
     * Horizontal turns the frame: the page is as wide as the writing area is high.
     */
    public void updateNoteIsHorizontal(boolean isHorizontal) {
        horizontal = isHorizontal;
        requestLayout();
    }

    public void setDataSaveDir(String dir) {
        saveDir = dir;
    }

    /**
     * Lays out the draw area at the frame's aspect, then reports BOARD_AREA_COMPLETE: now when the
     * board has a size, else after its first layout.
     */
    public void initDrawArea() {
        requestLayout();
        if (getWidth() > 0) {
            host().onEvent(BoardEvent.BOARD_AREA_COMPLETE, null);
        } else {
            areaPending = true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        DeviceType type = getFrameSizeObject().getDeviceType();
        if (type != null && w > 0 && h > 0) {
            float aspect = horizontal ? (float) type.getHeight() / type.getWidth()
                    : (float) type.getWidth() / type.getHeight();
            if (w > h * aspect) {
                w = Math.round(h * aspect);
            } else {
                h = Math.round(w / aspect);
            }
        }
        area.measure(MeasureSpec.makeMeasureSpec(Math.max(w, 0), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(h, 0), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (areaPending && getWidth() > 0) {
            areaPending = false;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!disposed) {
                        host().onEvent(BoardEvent.BOARD_AREA_COMPLETE, null);
                    }
                }
            });
        }
    }

    /**
     * The frame's type is taken from the host's getDeviceType() on first use.
     */
    public FrameSizeObject getFrameSizeObject() {
        if (frame.type == null && host() != null) {
            frame.type = host().getDeviceType();
        }
        return frame;
    }

    public View getDrawAreaView() {
        return area;
    }

    /**
     * Saves the page shown (if any) and shows it again from the database.
     */
    public void beginBlock() {
        if (page != null) {
            save();
        }
        show(index);
    }

    public void nextBlock() {
        save();
        host().onEvent(BoardEvent.BLOCK_CHANGE, index + 1);
        show(index + 1);
    }

    public void frontBlock() {
        if (index == 0) {
            return;
        }
        save();
        host().onEvent(BoardEvent.BLOCK_CHANGE, index - 1);
        show(index - 1);
    }

    public int getBlockCount() {
        return (int) Math.max(rows().count(), index + 1);
    }

    /**
     * Deletes the page and renumbers the later ones; shows the page that took its place, or the
     * one before when it was the last.
     */
    public void delCurrBlock() {
        NoteBlockDao dao = daoSession.getNoteBlockDao();
        NoteBlock row = row(index);
        if (row != null) {
            dao.delete(row);
        }
        for (NoteBlock later : rows().where(NoteBlockDao.Properties.BlockIndex.gt(index)).list()) {
            later.setBlockIndex(later.getBlockIndex() - 1);
            dao.update(later);
        }
        int next = Math.max(0, Math.min(index, (int) rows().count() - 1));
        host().onEvent(BoardEvent.BLOCK_CHANGE, next);
        show(next);
    }

    public void cleanScreen() {
        release();
        page = new Page();
        penStroke = null;
        area.touchStroke = null;
        area.invalidate();
    }

    /**
     * Pen units map onto the page through the frame's writing area (width w, height h). Upright:
     * page x = x / w, page y = y / h. Horizontal, the paper lies turned a quarter to the left (its
     * top edge on the page's left): page x = y / h, page y = 1 - x / w. A pen-down point extends the
     * pen stroke (starting one, getPenWeight() px wide, times pressure / MAX_PRESSURE when
     * getIsPressure(), at its first point); a pen-up point ends it.
     */
    public void drawLine(DevicePoint point) {
        CanvasManageInterface host = host();
        DeviceType type = getFrameSizeObject().getDeviceType();
        if (point.getDeviceType() != type) {
            host.onEvent(BoardEvent.ERROR_DEVICE_TYPE, point.getDeviceType());
            if (host.getDeviceType() != type) {
                frame.type = host.getDeviceType();
                requestLayout();
            }
            if (point.getDeviceType() != frame.type) {
                return;
            }
            type = frame.type;
        }
        if (!point.isDown()) {
            penStroke = null;
            return;
        }
        float fx = (float) point.getX() / type.getWidth();
        float fy = (float) point.getY() / type.getHeight();
        if (horizontal) {
            float t = fx;
            fx = fy;
            fy = 1 - t;
        }
        if (penStroke == null) {
            float w = host.getPenWeight();
            if (host.getIsPressure()) {
                w = w * point.getPressure() / DeviceType.MAX_PRESSURE;
            }
            penStroke = newStroke(w);
        }
        penStroke.p.add(new float[]{fx, fy});
        area.invalidate();
    }

    private Stroke newStroke(float width) {
        Stroke s = new Stroke();
        s.c = host().getPenColor();
        s.w = width;
        page().strokes.add(s);
        return s;
    }

    /**
     * Adds the picture as the page's current photo, copied into the data save dir when one is set.
     */
    public void insertPhoto(String path) {
        Bitmap bmp = decode(path);
        if (bmp == null) {
            return;
        }
        Photo photo = new Photo();
        photo.path = path;
        photo.bmp = bmp;
        if (saveDir != null) {
            File copy = new File(saveDir, System.currentTimeMillis() + "_" + new File(path).getName());
            try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(copy)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                photo.path = copy.getPath();
            } catch (IOException e) {
                copy.delete();
            }
        }
        page().photos.add(photo);
        area.invalidate();
    }

    public void startPhotoEdit(boolean isEdit) {
        photoEdit = isEdit;
        area.invalidate();
    }

    public void currPhotoRotate90() {
        Photo photo = currPhoto();
        if (photo != null) {
            photo.r = (photo.r + 90) % 360;
            area.invalidate();
        }
    }

    public void delCurrEditPhoto() {
        Photo photo = currPhoto();
        if (photo != null) {
            page.photos.remove(photo);
            if (photo.bmp != null) {
                photo.bmp.recycle();
            }
            area.invalidate();
        }
    }

    /**
     * Saves the page and frees its pictures; the board reports nothing afterwards.
     */
    public void dispose() {
        if (page != null) {
            save();
        }
        release();
        page = null;
        disposed = true;
        handler.removeCallbacksAndMessages(null);
    }

    private Photo currPhoto() {
        List<Photo> photos = page().photos;
        return photos.isEmpty() ? null : photos.get(photos.size() - 1);
    }

    private Page page() {
        if (page == null) {
            page = load(index);
        }
        return page;
    }

    private void show(int i) {
        release();
        index = i;
        page = load(i);
        penStroke = null;
        area.touchStroke = null;
        area.invalidate();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!disposed) {
                    host().onEvent(BoardEvent.TRAILS_COMPLETE, null);
                }
            }
        });
    }

    private void release() {
        if (page != null) {
            for (Photo photo : page.photos) {
                if (photo.bmp != null) {
                    photo.bmp.recycle();
                }
            }
        }
    }

    private QueryBuilder<NoteBlock> rows() {
        return daoSession.getNoteBlockDao().queryBuilder().where(
                NoteBlockDao.Properties.NoteKey.eq(host().getNoteKey()),
                NoteBlockDao.Properties.UserId.eq(host().getCurrUserId()));
    }

    private NoteBlock row(int i) {
        return rows().where(NoteBlockDao.Properties.BlockIndex.eq(i)).unique();
    }

    private Page load(int i) {
        NoteBlock row = row(i);
        return row == null || row.getTrails() == null ? new Page() : gson.fromJson(row.getTrails(), Page.class);
    }

    private void save() {
        String json = gson.toJson(page());
        NoteBlock row = row(index);
        if (row == null) {
            daoSession.getNoteBlockDao().insert(
                    new NoteBlock(null, host().getNoteKey(), host().getCurrUserId(), index, json));
        } else {
            row.setTrails(json);
            daoSession.getNoteBlockDao().update(row);
        }
    }

    private Bitmap decode(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        int max = Math.max(1024, Math.max(area.getWidth(), area.getHeight()));
        o.inSampleSize = 1;
        while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > max) {
            o.inSampleSize *= 2;
        }
        o.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, o);
    }

    private static float distance(float px, float py, float ax, float ay, float bx, float by) {
        float dx = bx - ax;
        float dy = by - ay;
        float len = dx * dx + dy * dy;
        float t = len == 0 ? 0 : Math.max(0, Math.min(1, ((px - ax) * dx + (py - ay) * dy) / len));
        return (float) Math.hypot(px - ax - t * dx, py - ay - t * dy);
    }

    /** The least distance between the segments ab and cd: 0 where they cross. */
    private static float distance(float ax, float ay, float bx, float by, float cx, float cy, float dx, float dy) {
        float c1 = (dx - cx) * (ay - cy) - (dy - cy) * (ax - cx);
        float c2 = (dx - cx) * (by - cy) - (dy - cy) * (bx - cx);
        float c3 = (bx - ax) * (cy - ay) - (by - ay) * (cx - ax);
        float c4 = (bx - ax) * (dy - ay) - (by - ay) * (dx - ax);
        if (c1 * c2 < 0 && c3 * c4 < 0) {
            return 0;
        }
        return Math.min(Math.min(distance(ax, ay, cx, cy, dx, dy), distance(bx, by, cx, cy, dx, dy)),
                Math.min(distance(cx, cy, ax, ay, bx, by), distance(dx, dy, ax, ay, bx, by)));
    }

    /**
     * The page: white, then the photos fitted to it, then the strokes. Finger input writes, erases
     * (while the host's rubber width is above 0) or, in photo edit, drags the current photo.
     */
    private class DrawArea extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        private Stroke touchStroke;
        private float lastX;
        private float lastY;

        DrawArea(Context context) {
            super(context);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.WHITE);
            if (page == null) {
                return;
            }
            int w = getWidth();
            int h = getHeight();
            for (Photo photo : page.photos) {
                if (photo.bmp == null) {
                    photo.bmp = decode(photo.path);
                }
                Bitmap b = photo.bmp;
                if (b == null) {
                    continue;
                }
                boolean turned = photo.r % 180 != 0;
                float k = Math.min(w / (float) (turned ? b.getHeight() : b.getWidth()),
                        h / (float) (turned ? b.getWidth() : b.getHeight()));
                Matrix m = new Matrix();
                m.postTranslate(-b.getWidth() / 2f, -b.getHeight() / 2f);
                m.postRotate(photo.r);
                m.postScale(k, k);
                m.postTranslate(photo.x * w, photo.y * h);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawBitmap(b, m, paint);
                if (photoEdit && photo == currPhoto()) {
                    RectF r = new RectF(0, 0, b.getWidth(), b.getHeight());
                    m.mapRect(r);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(2);
                    paint.setColor(Color.GRAY);
                    canvas.drawRect(r, paint);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            for (Stroke s : page.strokes) {
                Path path = new Path();
                for (float[] q : s.p) {
                    if (path.isEmpty()) {
                        path.moveTo(q[0] * w, q[1] * h);
                    }
                    path.lineTo(q[0] * w, q[1] * h);
                }
                paint.setColor(s.c);
                paint.setStrokeWidth(s.w);
                canvas.drawPath(path, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!touchWrite || getWidth() == 0 || getHeight() == 0) {
                return false;
            }
            float x = event.getX();
            float y = event.getY();
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                lastX = x;
                lastY = y;
                touchStroke = null;
            }
            float rubber = host().getIsRubber();
            if (photoEdit) {
                Photo photo = currPhoto();
                if (photo != null) {
                    photo.x += (x - lastX) / getWidth();
                    photo.y += (y - lastY) / getHeight();
                }
            } else if (rubber > 0) {
                for (Iterator<Stroke> it = page().strokes.iterator(); it.hasNext(); ) {
                    List<float[]> p = it.next().p;
                    for (int i = 0; i < p.size(); i++) {
                        float[] a = p.get(Math.max(0, i - 1));
                        float[] b = p.get(i);
                        if (distance(a[0] * getWidth(), a[1] * getHeight(), b[0] * getWidth(), b[1] * getHeight(),
                                lastX, lastY, x, y) <= rubber / 2) {
                            it.remove();
                            break;
                        }
                    }
                }
            } else if (action != MotionEvent.ACTION_CANCEL) {
                if (touchStroke == null) {
                    touchStroke = newStroke(host().getPenWeight());
                }
                touchStroke.p.add(new float[]{x / getWidth(), y / getHeight()});
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                touchStroke = null;
            }
            lastX = x;
            lastY = y;
            invalidate();
            return true;
        }
    }
}
