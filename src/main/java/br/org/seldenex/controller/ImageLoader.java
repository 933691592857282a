/*
 * Binds thumbnails to image views by URL. A cached bitmap is shown at once. Otherwise the view
 * gets a placeholder while one of three pool threads downloads and decodes the image, caches it
 * and posts it back to the main thread. The cache and pool are static, so all instances share
 * them.
 */
package br.org.seldenex.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import br.org.seldenex.R;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows thumbnails: fetched off the main thread, kept in memory, with a placeholder until then.
 */
public class ImageLoader {
    /**
     * With the default sizeOf each bitmap counts as one entry, so the cache keeps the 100 most
     * recently used bitmaps whatever their byte size.
     */
    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(100);
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);

    public ImageLoader(Context context) {
    }

    /**
     * The view shows the image unless it was bound to another URL while the image was fetched.
     */
    public void DisplayImage(final String url, final ImageView imageView) {
        // The tag records the URL this view is now bound to. The posted runnable checks it, so a
        // view rebound to another URL never shows the older image.
        imageView.setTag(url);
        Bitmap bitmap = cache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        imageView.setImageResource(R.drawable.img_placeholder);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    final Bitmap image = BitmapFactory.decodeStream(in);
                    in.close();
                    // A stream that does not decode yields null, so nothing is cached and the
                    // placeholder stays.
                    if (image == null) {
                        return;
                    }
                    cache.put(url, image);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (url.equals(imageView.getTag())) {
                                imageView.setImageBitmap(image);
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.e("ImageLoader", url, e);
                }
            }
        });
    }
}
