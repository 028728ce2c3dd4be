/*
 * Builds a dialog with no title whose only content is an ImageView sized to exactly width by
 * height. The link and app id are read from the PromoManager fields when the image is tapped, not
 * when the dialog is built. The tap marks the id before it launches anything, so a launch that
 * fails still counts the promotion as shown.
 */
package com.seltetix.promotion.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.seltetix.promo.PromoManager;

/**
 * Shows the chosen promotion's image, width by height; a tap on it opens the promotion's download
 * link, records it in the shown list and closes the dialog. A tap outside closes it.
 */
public class PromoDialog extends Dialog {

	public PromoDialog(final Context context, int width, int height, Bitmap bitmap,
			final PromoManager manager) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ImageView image = new ImageView(context);
		// FIT_XY stretches the bitmap to fill the given box and ignores its aspect ratio.
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setImageBitmap(bitmap);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// markShown takes the id as text, so the int is concatenated with an empty string.
				manager.markShown(manager.downloadAppId + "");
				try {
					context.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse(manager.downloadUrl)));
				} catch (ActivityNotFoundException e) {
					PromoManager.log("No app opens " + manager.downloadUrl);
				}
				dismiss();
			}
		});
		setContentView(image, new ViewGroup.LayoutParams(width, height));
		setCanceledOnTouchOutside(true);
	}
}
