/*
 * Receives a bitmap together with the view it was loaded for.
 */
package com.seltetix.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface DisplayCallback {
	void onImageLoaded(ImageView imageView, Bitmap bitmap);
}
