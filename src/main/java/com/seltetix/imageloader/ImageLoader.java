/*
 * Loads bitmaps for image views by URL and reports each result through a DisplayCallback. load
 * checks MemoryCache first. On a miss, a DownloadTask on a two-thread pool tries the FileCache
 * file, then an HTTP request, stores the result in MemoryCache and notifies the callback with the
 * view last registered for that URL. Cache hits are reported on the caller's thread and downloads
 * on a pool thread.
 */
package com.seltetix.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

	private final String tag = "ImgDownloader";

	private MemoryCache memoryCache = new MemoryCache();
	private FileCache fileCache;
	/**
	 * Keyed by URL, so loading the same URL for a second view replaces the first one, and a
	 * pending download for that URL then reports only to the second view.
	 */
	private Map<String, ImageView> imageViews = Collections
			.synchronizedMap(new WeakHashMap<String, ImageView>());
	ExecutorService executor;
	private DisplayCallback callback;

	public ImageLoader(Context context) {
		fileCache = new FileCache(context);
		executor = Executors.newFixedThreadPool(2);
	}

	public void load(String url, ImageView imageView) {
		imageViews.put(url, imageView);

		// A null here also covers a URL whose earlier download failed, because DownloadTask stores
		// null results, so such a URL is queued for download again.
		Bitmap b = memoryCache.get(url);
		if (b != null) {
			notifyCallback(imageView, b);
		} else {
			queueDownload(url, imageView);
		}
	}

	/**
	 * Add a new task to download the item.
	 */
	private void queueDownload(String url, ImageView imageView) {
		DownloadRequest req = new DownloadRequest(url);
		executor.submit(new DownloadTask(req));
	}

	public Bitmap loadBitmap(String url) {
		Bitmap bitmap = decodeFile(fileCache.fileFor(url));
		if (bitmap == null) {
			// Not in the file cache, download it
			InputStream in = null;
			HttpURLConnection conn = null;
			try {
				URL link = null;
				try {
					link = new URL(url);
				} catch (MalformedURLException e1) {
					e1.printStackTrace();
				}
				// If the URL is malformed, link stays null and this call throws; the catch below
				// turns that into a null result, as it does for a non-200 response.
				conn = (HttpURLConnection) link.openConnection();
				conn.setConnectTimeout(5000);
				int code = conn.getResponseCode();
				if (code == java.net.HttpURLConnection.HTTP_OK) {
					in = conn.getInputStream();
					BitmapFactory.Options options = new BitmapFactory.Options();
					// inScaled false decodes at the image's own pixel size, and ARGB_8888 fixes
					// the row bytes that MemoryCache.sizeOf later counts.
					options.inScaled = false;
					options.inPreferredConfig = Bitmap.Config.ARGB_8888;
					bitmap = BitmapFactory.decodeStream(in, null, options);
				}

			} catch (Exception e) {
				e.printStackTrace();
				bitmap = null;
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return bitmap;
	}

	public Bitmap decodeFile(File f) {
		Bitmap b = null;
		// A missing cache file throws FileNotFoundException, which is an IOException, so an
		// uncached URL yields null here instead of an error.
		try (FileInputStream in = new FileInputStream(f)) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inScaled = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			b = BitmapFactory.decodeStream(in, null,
					options);
		} catch (IOException e) {
		}
		return b;
	}

	/**
	 * Clears the caches and stops the background threads that download the items.
	 */
	public void shutdown() {
		memoryCache.clear();
		if (fileCache != null) {
			fileCache.clear();
		}
		if (executor != null) {
			executor.shutdownNow();
		}
		// Cleared last, so tasks that are still running after shutdownNow report nothing.
		callback = null;
	}

	/**
	 * Task for the queue.
	 */
	private class DownloadRequest {
		public String url;

		public DownloadRequest(String u) {
			url = u;
		}
	}

	class DownloadTask implements Runnable {
		DownloadRequest request;

		DownloadTask(DownloadRequest request) {
			this.request = request;
		}

		@Override
		public void run() {
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			Bitmap b = loadBitmap(request.url);
			memoryCache.put(request.url, b);
			notifyCallback(imageViews.get(request.url), b);
		}
	}

	private void notifyCallback(ImageView imageView, Bitmap bitmap) {
		if (callback != null)
			callback.onImageLoaded(imageView, bitmap);
	}

	public void setCallback(DisplayCallback callback) {
		this.callback = callback;
	}
}
