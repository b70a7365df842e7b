/*
 * Stand-in for the board SDK's recording whiteboard (not served by any registry). The video part is
 * real: while recording, the draw area is captured getRecordLevel() times per recorded second on
 * the main thread, and one worker thread encodes the frames as they come with jcodec into an
 * H.264 .mp4 played at that many frames per second. The sound part is a plain stand-in for the
 * microphone (a device): no sound is recorded.
 */
package cn.renrador.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import cn.renrador.model.symbol.RecordState;
import cn.renrador.utils.FileUtils;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RecordBoardView extends WhiteBoardView {

    public interface RecordManageListener {
        int getRecordLevel();

        void onRecordButClick(int id);

        void onRecordError(int code);

        boolean onRecordState(RecordState state, String value);

        boolean onRecordTimeChange(Date time);
    }

    /**
     * onRecordError codes: the draw area has no size, or writing the video failed.
     */
    private static final int ERROR_NO_AREA = 1, ERROR_ENCODE = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            capture();
        }
    };
    private String saveDir;
    private RecordManageListener listener;
    /**
     * The running recording; null when stopped.
     */
    private Video video;
    private Bitmap bitmap;
    private int level;
    private int frames;
    private boolean paused;
    /**
     * Uptime of recorded time 0; each pause moves it on by the paused time.
     */
    private long base;
    private long pausedAt;

    public RecordBoardView(Context context) {
        super(context);
    }

    public RecordBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSaveVideoDir(String dir) {
        saveDir = dir;
    }

    public void startRecord() {
        if (video != null) {
            return;
        }
        listener = contextAs(RecordManageListener.class);
        View view = getDrawAreaView();
        int width = view.getWidth() & ~1;
        int height = view.getHeight() & ~1;
        if (width == 0 || height == 0) {
            error(ERROR_NO_AREA);
            return;
        }
        level = Math.max(1, listener.getRecordLevel());
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        video = new Video(new File(saveDir, FileUtils.getDateFormatName() + ".mp4"), level);
        frames = 0;
        paused = false;
        base = SystemClock.uptimeMillis();
        state(RecordState.START, null);
        schedule();
    }

    public void setIsPause(boolean isPause) {
        if (video == null || paused == isPause) {
            return;
        }
        paused = isPause;
        if (isPause) {
            handler.removeCallbacks(tick);
            pausedAt = SystemClock.uptimeMillis();
            state(RecordState.PAUSE, null);
        } else {
            base += SystemClock.uptimeMillis() - pausedAt;
            state(RecordState.CONTINUE, null);
            schedule();
        }
    }

    public boolean getIsStopped() {
        return video == null;
    }

    public void endRecord() {
        if (video != null) {
            Video ended = stop();
            state(RecordState.END, null);
            state(RecordState.SAVING, null);
            state(RecordState.CODING, null);
            ended.close(false);
        }
    }

    public void cancelRecord() {
        if (video != null) {
            Video cancelled = stop();
            state(RecordState.CANCEL, null);
            cancelled.close(true);
        }
    }

    /**
     * A recording still running is ended quietly: its file is kept and nobody is told.
     */
    @Override
    public void dispose() {
        if (video != null) {
            listener = null;
            stop().close(false);
        }
        super.dispose();
    }

    /**
     * Frame n (from 1) is due when n / level seconds have been recorded.
     */
    private void schedule() {
        handler.postAtTime(tick, base + (frames + 1) * 1000L / level);
    }

    private void capture() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        bitmap.eraseColor(Color.WHITE);
        getDrawAreaView().draw(new Canvas(bitmap));
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        video.encode(pixels, width, height);
        frames++;
        if (frames % level == 0 && listener != null) {
            listener.onRecordTimeChange(new Date(frames / level * 1000L));
        }
        schedule();
    }

    private Video stop() {
        handler.removeCallbacks(tick);
        Video stopped = video;
        video = null;
        bitmap = null;
        return stopped;
    }

    private void state(RecordState state, String value) {
        if (listener != null) {
            listener.onRecordState(state, value);
        }
    }

    private void error(int code) {
        state(RecordState.ERROR, null);
        if (listener != null) {
            listener.onRecordError(code);
        }
    }

    /**
     * One recording's file; its encoder lives on the recording's own worker thread.
     */
    private class Video {
        private final File file;
        private final int fps;
        private final ExecutorService worker = Executors.newSingleThreadExecutor();
        private SequenceEncoder encoder;
        private Exception failure;

        Video(File file, int fps) {
            this.file = file;
            this.fps = fps;
        }

        void encode(final int[] argb, final int width, final int height) {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    if (failure != null) {
                        return;
                    }
                    // jcodec takes RGB as signed bytes (value - 128) and converts to YUV itself.
                    Picture picture = Picture.create(width, height, ColorSpace.RGB);
                    byte[] rgb = picture.getPlaneData(0);
                    for (int i = 0, j = 0; i < argb.length; i++) {
                        rgb[j++] = (byte) (((argb[i] >> 16) & 0xff) - 128);
                        rgb[j++] = (byte) (((argb[i] >> 8) & 0xff) - 128);
                        rgb[j++] = (byte) ((argb[i] & 0xff) - 128);
                    }
                    try {
                        if (encoder == null) {
                            encoder = SequenceEncoder.createSequenceEncoder(file, fps);
                        }
                        encoder.encodeNativeFrame(picture);
                    } catch (Exception e) {
                        failure = e;
                    }
                }
            });
        }

        /**
         * Finishes the file on the worker (deleting it when cancelled or broken), then reports
         * COMPLETE or ERROR on the main thread.
         */
        void close(final boolean cancel) {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (encoder == null) {
                            throw new IOException("no frame recorded");
                        }
                        encoder.finish();
                    } catch (Exception e) {
                        if (failure == null) {
                            failure = e;
                        }
                    }
                    if (cancel || failure != null) {
                        file.delete();
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (cancel) {
                                state(RecordState.COMPLETE, null);
                            } else if (failure != null) {
                                error(ERROR_ENCODE);
                            } else {
                                state(RecordState.COMPLETE, file.getPath());
                            }
                        }
                    });
                }
            });
            worker.shutdown();
        }
    }
}
