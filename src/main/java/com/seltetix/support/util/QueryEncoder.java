/*
 * Stateless static helpers for the promotion requests. encode and parseIdSet both keep insertion
 * order, via a LinkedHashMap in and a LinkedHashSet out, so the body and the id set come out in a
 * stable order. readStream buffers a whole reply into one String.
 */
package com.seltetix.support.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Helpers of the promotion client: the request's form encoding, reading replies, and the id
 * lists.
 */
public class QueryEncoder {

	/**
	 * The packages installed on the device: promotions of apps the user already has count as
	 * shown.
	 */
	public static Vector<String> loadInstalledPackages(Context context) {
		Vector<String> ids = new Vector<String>();
		// Flag 0 asks for no extra metadata; only each application's package name is kept, in the
		// order the package manager returns them.
		List<ApplicationInfo> apps = context.getPackageManager().getInstalledApplications(0);
		for (ApplicationInfo app : apps) {
			ids.add(app.packageName);
		}
		return ids;
	}

	/**
	 * The parameters as an application/x-www-form-urlencoded body, in their order.
	 */
	public static String encode(LinkedHashMap<String, String> params) {
		StringBuilder data = new StringBuilder();
		Iterator<Map.Entry<String, String>> itr = params.entrySet().iterator();
		try {
			while (itr.hasNext()) {
				Map.Entry<String, String> param = itr.next();
				// The '&' goes before every pair except the first. Example: {a=1, b="x y"} gives
				// a=1&b=x+y, since URLEncoder turns a space into '+'.
				if (data.length() > 0) {
					data.append('&');
				}
				data.append(URLEncoder.encode(param.getKey(), "UTF-8"));
				data.append('=');
				data.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always available on the platform, so this path is not expected; if it
			// happens, it is rethrown unchecked rather than hidden.
			throw new IllegalStateException(e);
		}
		return data.toString();
	}

	/**
	 * Reads the whole stream as UTF-8 text and closes it; null when reading fails.
	 */
	public static String readStream(InputStream in) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			// Decoding runs once over all the bytes, so a multi-byte character split across two
			// 4096-byte reads still decodes correctly.
			return bytes.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				// The stream is closed on every path, including when the caller gets null.
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The ids of an "@"-separated list, in order, without repeats.
	 */
	public static Set<String> parseIdSet(String ids) {
		Set<String> set = new LinkedHashSet<String>();
		// Empty pieces from a leading, trailing or doubled '@' are skipped. Example: "@3@@5@3"
		// splits into "", "3", "", "5", "3" and gives [3, 5]. A null list throws, because split is
		// called on it.
		String[] arr = ids.split("@");
		for (int i = 0; i < arr.length; i++) {
			if (arr[i].length() > 0) {
				set.add(arr[i]);
			}
		}
		return set;
	}
}
