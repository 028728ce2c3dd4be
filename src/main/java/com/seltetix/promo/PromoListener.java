/*
 * Callbacks PromoManager fires, from background threads, once promotions are parsed and once the
 * image is decoded.
 */
package com.seltetix.promo;

public interface PromoListener {	
	
	public void onPromosReady();
	public void onBitmapReady();
	
}
