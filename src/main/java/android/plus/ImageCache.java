/*
 * Process-wide bitmap cache keyed by string. It is created once on the first getInstance call, and
 * its byte budget evicts the least recently used bitmaps.
 */
package android.plus;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class ImageCache {


	private LruCache<String, Bitmap> cache = null;
	private static ImageCache instance = null;

	public synchronized static ImageCache getInstance() {
		if (null == instance) {
			instance = new ImageCache();
		}
		return instance;
	}
	
	private ImageCache(){
		// The budget is an eighth of the heap limit in bytes, e.g. 256 MB gives 32 MB. sizeOf
		// reports each bitmap in bytes, so both sides use the same unit.
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache<String, Bitmap>(maxMemory) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return bitmapSize(key, value);
			}

			protected int bitmapSize(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
		
	}

	public Bitmap put(String key, Bitmap value) {
		return cache.put(key, value);
	}

	public Bitmap get(String key) {
		return cache.get(key);
	}
	



}
