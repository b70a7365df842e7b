/*
 * Loads video thumbnails into ImageViews one at a time on a single low-priority background thread,
 * and keeps the results in a memory-bounded LRU cache keyed by video path. A request first checks
 * the cache. On a miss it shows the default resource, records the path as pending so repeated
 * requests queue nothing new, and queues a FutureTask. The worker thread takes the tasks in order
 * and runs them. Each task builds a micro thumbnail and posts it, with its view, path and default
 * resource, to a main-looper handler. The handler clears the pending entry, sets the bitmap only
 * if the view's tag still equals the path, and caches the bitmap; the singleton from instance() is
 * the one whose worker is started.
 */
package cn.soltador.soft.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;

public class GetVideoImgLoader {
	/**
	 * Budget and entry sizes are both in kilobytes, so the cache holds bitmaps up to a total size
	 * rather than a count.
	 */
	LruCache<String, Bitmap> mMemoryCache = null;
	/**
	 * Filled by getBitmapBySDVideoPath and drained only by loadThread, which gives first-in,
	 * first-out decoding.
	 */
	private BlockingQueue<FutureTask<Bitmap>> blockingQueue = new LinkedBlockingQueue<FutureTask<Bitmap>>();
	/**
	 * Holds the paths whose task is queued or running, with the path as both key and value; the
	 * handler removes the entry when the result arrives.
	 */
	private HashMap<String, String> downLoadMap = new HashMap<String, String>();
	private String TAG = "****" + GetVideoImgLoader.class.getSimpleName();
	/**
	 * The body is empty, so every showLog call in this class has no effect.
	 */
	private void showLog(String ss) {
	}
	private Thread loadThread = new Thread() {
		// 从队列中取出任务，然后顺序执行
		public void run() {
			FutureTask<Bitmap> localFutureTask = null;
			while (true) {
				try {
					// take() blocks until a task is queued, so the idle thread does not spin.
					localFutureTask = blockingQueue.take();
					if (localFutureTask != null) {
						// Cancelled or finished tasks are skipped; run() then executes
						// ThumbnailTask.call on this thread, so only one thumbnail is decoded at a
						// time.
						if (localFutureTask.isCancelled() || localFutureTask.isDone()) {
							continue;
						}
						localFutureTask.run();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
	};

	private GetVideoImgLoader() {
		// 获取应用程序最大可用内存
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		// For example, a 256 MB heap gives 262144 KB, and an eighth of that is a 32768 KB cache.
		int cacheSize = maxMemory / 8;
		// 设置图片缓存大小为程序最大可用内存的1/8
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			// Bytes are converted to KB to match the budget's unit; for example, a 96x96 ARGB_8888
			// bitmap of 36864 bytes counts as 36.
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// 重写此方法来衡量每张图片的大小，默认返回图片数量。
				return bitmap.getByteCount() / 1024;
			}
		};
	}

	/**
	 * Empties the cache and interrupts the worker if it is running.
	 */
	public void clearData() {
		if (mMemoryCache != null) {
			mMemoryCache.evictAll();
		}
		if (loadThread != null) {
			if (loadThread.isAlive()) {
				loadThread.interrupt();
			}
		}
	}

	private static GetVideoImgLoader videoImgLoader;

	/**
	 * Double-checked locking means only the first caller builds the instance, so the worker thread
	 * is started once.
	 */
	public static GetVideoImgLoader instance() {
		if (videoImgLoader == null) {
			synchronized (GetVideoImgLoader.class) {
				if (videoImgLoader == null) {
					videoImgLoader = new GetVideoImgLoader();
					// 优化设置线程优先级
					videoImgLoader.loadThread.setPriority(Thread.MIN_PRIORITY);
					videoImgLoader.loadThread.start();
				}
			}
		}
		return videoImgLoader;
	}

	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		showLog("addBitmapToMemoryCache bitmap=" + bitmap);
		mMemoryCache.put(key, bitmap);
	}

	public Bitmap getBitmapFromMemCache(String key) {
		return mMemoryCache.get(key);
	}
	public void removeFromCache(String key) {
		showLog("removeFromCache key=" + key);
		mMemoryCache.remove(key);
	}

	/**
	 * Nothing happens unless the view has a non-empty String tag, and a bitmap is applied only
	 * when that tag equals videoPath.
	 */
	public void getBitmapBySDVideoPath(String videoPath, int defaultres, ImageView imageView) {
		if (imageView == null) {
			return;
		}
		String imgTag = (String) imageView.getTag();
		if (TextUtils.isEmpty(imgTag)) {
			return;
		}
		if (videoPath == null || videoPath.trim().equals("")) {
			imageView.setImageResource(defaultres);
		} else {
			try {
				Bitmap bm = getBitmapFromMemCache(videoPath);
				showLog("getBitmapBySDVideoPath bitmap=" + bm);
				// A recycled cached bitmap is treated like a miss and is decoded again.
				if (bm == null || bm.isRecycled()) {
					if (defaultres > 0) {
						imageView.setImageResource(defaultres);
					}

					showLog("getBitmapBySDVideoPath startLoad");
					// 如果请求已经提交，则不再执行
					if (!downLoadMap.containsKey(videoPath)) {
						// Marks the path as pending until the handler receives its result.
						downLoadMap.put(videoPath, videoPath);
						ThumbnailTask task = new ThumbnailTask(videoPath, imageView,
								defaultres);
						FutureTask<Bitmap> localFutureTask = new FutureTask<Bitmap>(
								task);
						// 放入到队列中等待执行
						blockingQueue.offer(localFutureTask);
					}
				} else {
					// A reused view whose tag now names another video keeps its current image.
					if (imageView.getTag().equals(videoPath)) {
						imageView.setImageBitmap(bm);
					}
				}
			} catch (OutOfMemoryError err) {
				err.printStackTrace();
			}
		}

	}

	/**
	 * Runs on the main looper, so view updates happen on the UI thread; obj holds the bitmap,
	 * view, path and default resource in that order.
	 */
	final Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			ImageView imageView = (ImageView) ((Object[]) msg.obj)[1];
			String imgpath = (String) ((Object[]) msg.obj)[2];
			int defaultres = (Integer) ((Object[]) msg.obj)[3];

			switch (msg.what) {
			case 1:
				// Clearing the pending mark first lets a later request for this path queue a new
				// task.
				downLoadMap.remove(imgpath);

				try {
					Bitmap bm = (Bitmap) ((Object[]) msg.obj)[0];
					showLog("handler bm=" + bm);
					if (bm == null || bm.isRecycled()) {
						if (defaultres > 0) {
							if (imageView.getTag().equals(imgpath)) {
								imageView.setImageResource(defaultres);
							}
						}
					} else {
						if (imageView != null && imageView.getTag() != null
								&& imageView.getTag().equals(imgpath)) {
							imageView.setImageBitmap(bm);
							// Drops any earlier entry for this path before the put below stores
							// the new bitmap.
							removeFromCache(imgpath);
						}
					}
					// 放入缓存
					addBitmapToMemoryCache(imgpath, bm);

				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Carries one request's inputs; call() runs on loadThread and posts its result with message
	 * code 1, the case the handler handles.
	 */
	class ThumbnailTask implements Callable<Bitmap> {
		String videoPath;
		ImageView imageView;
		int defaultres;

		public ThumbnailTask(String url, ImageView imageView, int defaultres) {
			this.videoPath = url;
			this.imageView = imageView;
			this.defaultres = defaultres;
		}

		@Override
		public Bitmap call() throws Exception {
			showLog("ThumbnailTask call videoPath=" + videoPath);

			// MICRO_KIND asks for the smallest thumbnail size, and the result can be null if the
			// frame cannot be read.
			Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MICRO_KIND);
			// A null thumbnail is posted too, so the path is no longer pending and can be asked for again.
			Object[] obj = new Object[]{bitmap, imageView, videoPath, defaultres};
			Message message = handler.obtainMessage(1, obj);
			handler.sendMessage(message);
			return bitmap;

		}

	}
}
