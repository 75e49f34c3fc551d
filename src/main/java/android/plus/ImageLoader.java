/*
 * Loads remote images and resources into ImageViews through Glide. Most URL entry points end in
 * displayWithOptions. That method silently drops the request when the context, URL or view is
 * missing or the activity is finishing, then adds "https:" to protocol-relative URLs and applies
 * optional cache, placeholder and size settings. displayGifWithFallback shows a local animated GIF
 * while a bitmap loads through displayIntoTarget. The view's tag holds the requested URL, so a
 * late result for a view that was rebound to another URL is dropped. clear walks a view tree,
 * detaching background drawables, and empties Glide's memory cache.
 */
package android.plus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.IOException;

public class ImageLoader {

	public static void display(Context context, String url, ImageView imageView) {
		// Zero resource ids and sizes are skipped by the "> 0" checks, and false means the memory
		// cache is skipped.
		displayWithOptions(context, url, imageView, 0, 0, 0, 0, false, null);
	}

	public static void displayWithPlaceholder(Context context, String url,
			ImageView imageView, int errorResId) {
		displayWithOptions(context, url, imageView, errorResId, 0, 0, 0,
				false, null);
	}

	public static void displayWithTransform(Context context, String url,
			ImageView imageView, int round) {
		// Has none of the guard checks in displayWithOptions, so the caller must pass a live
		// context, a URL and a view; round goes straight to RoundedCornersTransformation.
		Glide.with(context).load(url)
				.transform(new RoundedCornersTransformation(context, round))
				.into(imageView);
	}

	public static void displayWithOptions(Context context, String url,
			ImageView imageView, int errorResId, int placeholderResId,
			int overrideSize, int overrideHeight, boolean useMemoryCache,
			RequestListener<String, GlideDrawable> listener) {
		if (context == null) {
			return;
		}
		if (TextUtils.isEmpty(url)) {
			return;
		}
		if (imageView == null) {
			return;
		}
		if (context instanceof Activity) {
			if (((Activity) context).isFinishing()) {
				return;
			}
		}

		if (url.startsWith("//")) {
			url = "https:" + url;
		}

		// Images served by the app's own OSS bucket are requested at quality 90
		if (context.getPackageName().equals("com.example.shopapp")
				&& url.contains("image.cdn.example")) {
			// An existing image-processing chain is extended:
			// "a.jpg?x-oss-process=image/resize,w_100" gets "/quality,q_90". Otherwise a new
			// parameter is added with "&" or "?", so "a.jpg?w=1" becomes
			// "a.jpg?w=1&x-oss-process=image/quality,q_90".
			if (url.contains("?x-oss-process=image/")) {
				url += "/quality,q_90";
			} else {
				url += (url.contains("?") ? "&" : "?") + "x-oss-process=image/quality,q_90";
			}
		}

		// skipMemoryCache takes the inverse flag, so passing false bypasses the memory cache;
		// SOURCE keeps only the original downloaded data on disk.
		DrawableRequestBuilder<String> builder = Glide.with(context)
				.load(url).skipMemoryCache(!useMemoryCache)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate();
		if (errorResId > 0)
			builder.error(errorResId);
		if (placeholderResId > 0)
			builder.placeholder(placeholderResId);
		if (listener != null)
			builder.listener(listener);
		// overrideSize is the width and overrideHeight the height, applied only when the width is
		// positive.
		if (overrideSize > 0)
			builder.override(overrideSize, overrideHeight);
		builder.into(imageView);
	}

	public static void displayIntoTarget(Context context, String url,
			final ImageView imageView, SimpleTarget<Bitmap> target) {
		if (context == null) {
			return;
		}
		if (TextUtils.isEmpty(url)) {
			return;
		}
		if (target == null) {
			return;
		}

		if (url.startsWith("//")) {
			url = "https:" + url;
		}

		// Matches ".gif" anywhere in the URL, query included. The GIF is loaded straight into the
		// view and target is never called; the tag is cleared and the view is stretched with
		// FIT_XY.
		if (url.contains(".gif")) {
			imageView.setTag(null);
			Glide.with(context).load(url).asGif()
					.diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate()
					.into(imageView);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {
			// The view is left untouched here; the decoded bitmap goes only to target.
			Glide.with(context).load(url).asBitmap()
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into(target);
		}
	}

	public static void displayGifWithFallback(final Context context,
			final String url, final ImageView imageView, int loadingIndicator,
			final int fallbackResId, final boolean fitXY) {
		if (context instanceof Activity) {
			if (((Activity) context).isFinishing()) {
				return;
			}
		}
		// Saved because the loading indicator forces CENTER; it is restored on failure, and on
		// success unless fitXY is set.
		final ImageView.ScaleType originalScaleType = imageView.getScaleType();
		// The tag marks the latest URL requested for this view; the callbacks below compare
		// against it.
		imageView.setTag(url);
		try {
			// loadingIndicator is a resource id decoded as an animated GIF; on IOException the
			// trace is printed and the load goes on without an indicator.
			pl.droidsonroids.gif.GifDrawable gifDrawable = new pl.droidsonroids.gif.GifDrawable(
					context.getResources(), loadingIndicator);
			imageView.setScaleType(ImageView.ScaleType.CENTER);
			imageView.setImageDrawable(gifDrawable);
		} catch (IOException e) {
			e.printStackTrace();
		}

		ImageLoader.displayIntoTarget(context, url, imageView,
				new SimpleTarget<Bitmap>() {

					@Override
					public void onResourceReady(Bitmap resource,
												GlideAnimation<? super Bitmap> glideAnimation) {
						showBitmap(resource, glideAnimation);
					}

					public void showBitmap(Bitmap resource,
										   GlideAnimation<? super Bitmap> glideAnimation) {

						// A view rebound to another URL, as in recycled list rows, keeps its newer
						// image instead of this late bitmap.
						if (imageView.getTag() != null
								&& imageView.getTag().toString().equals(url)) {
							if (fitXY) {
								imageView.setScaleType(ImageView.ScaleType.FIT_XY);
							} else {
								imageView
										.setScaleType(originalScaleType);
							}
							imageView.setImageBitmap(resource);
						}
					}

					@Override
					public void onLoadFailed(Exception e, Drawable errorDrawable) {
						super.onLoadFailed(e, errorDrawable);
						// Same URL check on failure; after it the tag is cleared and fallbackResId
						// is loaded through Glide.
						if (imageView.getTag() == null
								|| !imageView.getTag().toString().equals(url)) {
							return;
						}
						imageView.setScaleType(originalScaleType);
						imageView.setTag(null);
						ImageLoader.displayResource(context,
								fallbackResId, imageView);
					}

				});
	}

	public static void displayGif(final Context context, String url,
			ImageView imageView, int loadingIndicator, int fallbackResId) {
		// Same as displayGifWithFallback with fitXY false, so a successful bitmap keeps the view's
		// original scale type.
		displayGifWithFallback(context, url, imageView, loadingIndicator,
				fallbackResId, false);
	}

	public static void displayResource(Context context, int resId,
			ImageView imageView) {
		Glide.with(context).load(resId).into(imageView);
	}

	public static void clear(View view) {
		// Clearing the drawable's callback detaches it from the view.
		if (view.getBackground() != null)
			view.getBackground().setCallback(null);
		// AdapterView is skipped because its removeAllViews throws UnsupportedOperationException;
		// other groups are emptied after their children are cleared.
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ImageLoader.clear(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
		// Runs once for every view visited, so a tree of n views clears the cache n times; Glide
		// requires this call on the main thread.
		Glide.get(view.getContext()).clearMemory();
	}
}
