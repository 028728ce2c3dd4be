/*
 * Stores one string in a fixed file in the external storage root: save overwrites it whole, and
 * load reads it back trimmed. Both methods are synchronized on the class, so within this process a
 * load never sees a save that is only half written.
 */
package com.seltetix.support.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the "@"-separated list of promotion ids the user has had in a file on external storage,
 * so it outlives the app's own preferences (cleared data, a reinstall). An empty list is the same
 * as none.
 */
public class ClickTracker {

	private static final String FILE_NAME = ".promo_ids";

	private static File file() {
		return new File(Environment.getExternalStorageDirectory(), FILE_NAME);
	}

	public static synchronized void save(String ids) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file());
			out.write(ids.getBytes("UTF-8"));
		} catch (IOException e) {
			// Write failures, such as missing storage permission, are only printed; the caller is
			// not told.
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns null when nothing is kept.
	 */
	public static synchronized String load() {
		File f = file();
		if (!f.exists()) {
			return null;
		}
		try {
			String ids = QueryEncoder.readStream(new FileInputStream(f));
			// readStream returns null on a read error. Blank content is folded into the same null
			// as a missing file.
			if (ids == null || ids.trim().length() == 0) {
				return null;
			}
			return ids.trim();
		} catch (IOException e) {
			return null;
		}
	}
}
