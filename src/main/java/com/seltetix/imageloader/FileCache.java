package com.seltetix.imageloader;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Simple cache for the downloaded images.
 * 
 */
public class FileCache {

	private File cacheDir;

	/**
	 * Uses ImageCache on external storage when mounted, otherwise the app cache dir.
	 */
	public FileCache(Context context) {
		// Find the dir to save cached images
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			cacheDir = new File(Environment.getExternalStorageDirectory(), "ImageCache");
		else
			cacheDir = context.getCacheDir();
		if (!cacheDir.exists())
			cacheDir.mkdirs();
	}

	public File fileFor(String url) {
		// The name is the decimal hashCode, so urls with equal hashes share one file.
		String filename = String.valueOf(url.hashCode());
		File f = new File(cacheDir, filename);
		return f;
	}

	/**
	 * Cleans the cache.
	 */
	public void clear() {
		File[] files = cacheDir.listFiles();
		// listFiles gives null when the dir is missing or unreadable.
		if (files == null)
			return;
		for (File f : files)
			f.delete();
	}

}
