/*
 * A plain mutable record of five public fields. The second constructor copies them one by one, so
 * later changes to one object's fields do not reach the other.
 */
package com.seltetix.c.b;

/**
 * One promotion from the server's list: its app id, store link, promotion image, package and
 * icon.
 */
public class ClickRequest {

	/**
	 * PromoTool uses id as the key of its tapped map, and as text it is the value passed to
	 * markShown.
	 */
	public int id;
	public String downloadUrl;
	public String imgUrl;
	public String pkg;
	public String iconUrl;

	public ClickRequest(int id, String downloadUrl, String imgUrl, String pkg, String iconUrl) {
		this.id = id;
		this.downloadUrl = downloadUrl;
		this.imgUrl = imgUrl;
		this.pkg = pkg;
		this.iconUrl = iconUrl;
	}

	public ClickRequest(ClickRequest other) {
		this.id = other.id;
		this.downloadUrl = other.downloadUrl;
		this.imgUrl = other.imgUrl;
		this.pkg = other.pkg;
		this.iconUrl = other.iconUrl;
	}
}
