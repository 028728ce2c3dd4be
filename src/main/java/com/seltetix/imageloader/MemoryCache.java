/*
 * Holds decoded bitmaps by id in memory, bounded by the summed byte size of the bitmaps rather
 * than by their count. The map is kept in access order, so put evicts the least recently used
 * entries and recycles their bitmaps until the total is back under 5 MB. Any bitmap handed out by
 * get may therefore be recycled later by put or clear.
 */
package com.seltetix.imageloader;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryCache {
	private Map<String, Bitmap> cache = Collections.synchronizedMap(
			new LinkedHashMap<String, Bitmap>(10, 1.5f, true)); // Last argument
																// true for LRU
																// ordering
	private long currentSize = 0;
	private long maxSize = 5 * 1024 * 1024; // 5MB

	public MemoryCache() {
		Log.e("MemoryCache", "Max Heap Size can be "
				+ (Runtime.getRuntime().maxMemory() / 1024.0 / 1024.0) + "MB");
	}

	public synchronized Bitmap get(String id) {
		try {
			// containsKey leaves the access order alone, but the get below moves the entry to the
			// most recent end.
			if (!cache.containsKey(id))
				return null;
			return cache.get(id);
		} catch (Exception ex) {
			return null;
		}
	}

	public synchronized void put(String id, Bitmap bitmap) {
		try {
			// A bitmap above the bound on its own is not kept, so it is never recycled here.
			if (sizeOf(bitmap) > maxSize)
				return;
			if (cache.containsKey(id))
				currentSize -= sizeOf(cache.get(id));
			cache.put(id, bitmap);
			currentSize += sizeOf(bitmap);
			// Example: two 1024x1024 ARGB_8888 bitmaps are 4,194,304 bytes each, so the second put
			// makes 8,388,608, which is over 5,242,880; the first one is then evicted and
			// recycled.
			trimToSize();
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

	private void trimToSize() {
		Log.i("MemoryCache", "Cache size = " + currentSize
				+ " length of cache = " + cache.size());
		// The entry just put is last in order and fits the limit on its own, so the loop stops
		// before reaching it.
		if (currentSize > maxSize) {
			Iterator<Map.Entry<String, Bitmap>> iter = cache.entrySet().iterator(); // least
																				// recently
																				// accessed
																				// item
																				// will
																				// be
																				// the
																				// first
																				// one
																				// iterated
			while (iter.hasNext()) {
				Log.v("MemoryCache", "Recycling Bitmaps in while");
				Map.Entry<String, Bitmap> entry = iter.next();
				currentSize -= sizeOf(entry.getValue());
				if (entry.getValue() != null) {
					entry.getValue().recycle();
				}
				iter.remove();
				if (currentSize <= maxSize)
					break;
			}
			Log.e("MemoryCache", "After Cleaning cache. New size "
					+ cache.size());
		}
	}

	public synchronized void clear() {
		try {
			Iterator<Map.Entry<String, Bitmap>> iter = cache.entrySet().iterator(); // Need
																				// to
																				// iterate
																				// over
																				// LinkedHashMap
																				// to
																				// free
																				// Bitmaps
			while (iter.hasNext()) {
				Log.v("MemoryCache", "Recycling Bitmaps in while");
				Map.Entry<String, Bitmap> entry = iter.next();
				// Subtracting each entry's size leaves currentSize at zero once every entry is
				// gone.
				currentSize -= sizeOf(entry.getValue());
				if (entry.getValue() != null) {
					entry.getValue().recycle();
				}
				iter.remove();
			}
			cache.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	long sizeOf(Bitmap bitmap) {
		return bitmap == null ? 0 : bitmap.getRowBytes() * bitmap.getHeight();
	}
}
