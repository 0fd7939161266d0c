/*
 * Loads local image files into ImageViews through one instance per process. load tags the view
 * with the path and checks an LruCache; on a miss it queues a decode task. A fixed thread pool
 * runs one queued task for each runnable submitted, taking the oldest or the newest task as Type
 * decides. Decoded bitmaps are cached on the worker thread and posted to the main thread, where
 * they are shown only if the view's tag still equals the path. The arguments of the first
 * getInstance call set the pool size and the order for the rest of the process.
 */
package com.selnonix.zhinong.util.photoswall;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selnonix.zhinong.util.CompressHelper;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 加载本地图片文件：在线程池中解码，按先进先出或后进先出取任务，结果放入内存缓存后在主线程
 * 显示到 ImageView。ImageView 的 tag 记录它最后要显示的路径，复用的控件不会显示旧图。
 */
public class ImageLoader {
	private static ImageLoader mInstance;

	public enum Type {
		FIFO, LIFO
	}

	private LruCache<String, Bitmap> mLruCache;
	private ExecutorService mThreadPool;
	private Type mType;
	private final LinkedList<Runnable> mTasks = new LinkedList<Runnable>();
	private Handler mUIHandler = new Handler(Looper.getMainLooper());

	private ImageLoader(int threadCount, Type type) {
		mThreadPool = Executors.newFixedThreadPool(threadCount);
		mType = type;
		// 缓存用可用内存的八分之一
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		// sizeOf returns bytes, so the capacity computed above is a byte budget; for example, a 64
		// MB heap allows 8 MB of bitmaps.
		mLruCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	public static ImageLoader getInstance() {
		// One thread and LIFO apply only when no instance exists yet; otherwise the existing
		// instance is returned with the settings it was built with.
		return getInstance(1, Type.LIFO);
	}

	/**
	 * 第一次调用时的参数决定线程数和取任务的顺序
	 */
	public static synchronized ImageLoader getInstance(int threadCount, Type type) {
		// The method is synchronized, so two threads that call it first at the same moment still
		// share one instance.
		if (mInstance == null) {
			mInstance = new ImageLoader(threadCount, type);
		}
		return mInstance;
	}

	/**
	 * 按 ImageView 的大小压缩后显示
	 */
	public void loadImage(String path, ImageView imageView) {
		load(path, imageView, true);
	}

	/**
	 * 原图显示，不压缩
	 */
	public void loadImageNoDecode(String path, ImageView imageView) {
		load(path, imageView, false);
	}

	private void load(final String path, final ImageView imageView, final boolean sample) {
		imageView.setTag(path);
		// Sampled and full-size decodes of one path use different keys, "/a.jpg" and
		// "nodecode:/a.jpg", so a full-size request never gets the sampled bitmap.
		final String key = (sample ? "" : "nodecode:") + path;
		Bitmap bm = mLruCache.get(key);
		if (bm != null) {
			imageView.setImageBitmap(bm);
			return;
		}
		// The target size is read here on the caller's thread, before the task runs on a pool
		// thread.
		final int[] size = getImageViewSize(imageView);
		addTask(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = sample ? CompressHelper.decodeSampledBitmapFromResource(path, size[0], size[1])
						: BitmapFactory.decodeFile(path);
				// A file that fails to decode is neither cached nor shown, so the view keeps
				// whatever it showed before.
				if (bitmap == null) {
					return;
				}
				mLruCache.put(key, bitmap);
				mUIHandler.post(new Runnable() {
					@Override
					public void run() {
						// A recycled view may have been tagged with another path since this task
						// started; the tag check drops such stale results.
						if (path.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private void addTask(Runnable task) {
		// Both the caller and the pool threads use mTasks, so every add and remove holds its lock.
		// The runnable given to the pool does not carry a task: it removes one when it runs, so
		// with LIFO and one thread the most recent request decodes first. Each add comes before
		// its own execute, and each execute removes exactly one task, so a removal always finds a
		// task in the list.
		synchronized (mTasks) {
			mTasks.add(task);
		}
		// 每次执行取一个任务，取哪一个由 mType 决定
		mThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				Runnable next;
				synchronized (mTasks) {
					next = mType == Type.FIFO ? mTasks.removeFirst() : mTasks.removeLast();
				}
				next.run();
			}
		});
	}

	/**
	 * 控件的宽高：已布局时用实际大小，否则用布局参数，都没有时用屏幕大小
	 */
	private int[] getImageViewSize(ImageView imageView) {
		DisplayMetrics dm = imageView.getContext().getResources().getDisplayMetrics();
		ViewGroup.LayoutParams lp = imageView.getLayoutParams();
		int width = imageView.getWidth();
		// getWidth is 0 before layout, and MATCH_PARENT or WRAP_CONTENT make lp.width negative, so
		// both cases fall through to the screen width; the height is handled the same way.
		if (width <= 0 && lp != null) {
			width = lp.width;
		}
		if (width <= 0) {
			width = dm.widthPixels;
		}
		int height = imageView.getHeight();
		if (height <= 0 && lp != null) {
			height = lp.height;
		}
		if (height <= 0) {
			height = dm.heightPixels;
		}
		return new int[] { width, height };
	}

}
