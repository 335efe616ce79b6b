/*
 * Wraps an icon source and its view as a Picasso Target, so a load started by loadDirect reaches
 * the same delivery path as session fetches.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.Pair;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Forwards Picasso's result to deliverBitmap without caching. Failures are only logged and
 * are not retried.
 */
class IconTarget implements Target {

	final IconLoader loader;
	final AppImageSource src;
	final ImageView target;

	IconTarget(IconLoader loader, AppImageSource src, ImageView view){
		this.loader = loader;
		this.src = src;
		this.target = view;
	} 

	@Override
	public void onPrepareLoad(Drawable placeHolder) {

	}

	@Override
	public void onBitmapFailed(Drawable errorDrawable) {
		Log.e(IconLoader.getTag(), "Failed to load: " + src.getIconUrl());
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
		// deliverBitmap also stores the bitmap on the source and, for a ConstantAspectImageView,
		// sets the aspect from the bitmap's height over width.
		loader.deliverBitmap(new Pair<>(src, target), bitmap, false);
	}

}
