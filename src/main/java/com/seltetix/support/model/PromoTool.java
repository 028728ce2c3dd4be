/*
 * Keeps a per-list map from promotion id to a tapped flag. resetClickStates must run whenever a
 * new list is shown, or taps from the earlier list still count. On the first tap of an id, it
 * marks the id in PromoManager and copies PromoManager's saved id list to external storage through
 * ClickTracker. The link opens on every tap.
 */
package com.seltetix.support.model;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.seltetix.c.b.ClickRequest;
import com.seltetix.promo.PromoManager;
import com.seltetix.support.util.ClickTracker;

import java.util.HashMap;
import java.util.Vector;

/**
 * Handles taps on the promotion strip: each tap opens the promotion's download link, and the
 * first tap on a promotion records it in PromoManager's shown list, so later lists leave it out.
 */
public class PromoTool {

	private HashMap<Integer, Boolean> clicked = new HashMap<Integer, Boolean>();

	/**
	 * Starts a new list: none of its promotions has been tapped.
	 */
	public void resetClickStates(Vector<ClickRequest> promos) {
		clicked.clear();
		for (int i = 0; i < promos.size(); i++) {
			clicked.put(promos.get(i).id, false);
		}
	}

	public void handleClick(ClickRequest request, Activity activity, PromoManager manager) {
		// Boolean.TRUE.equals treats an id missing from the map (null) like an untapped one, so a
		// promotion absent from the reset list is still recorded, once.
		if (!Boolean.TRUE.equals(clicked.get(request.id))) {
			clicked.put(request.id, true);
			manager.markShown(request.id + "");
			String ids = manager.getSavedIdList();
			// When the manager has no saved list, the file on storage is left as it was.
			if (ids != null) {
				ClickTracker.save(ids);
			}
		}
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(request.downloadUrl)));
		} catch (ActivityNotFoundException e) {
			PromoManager.log("No app opens " + request.downloadUrl);
		}
	}
}
