/*
 * Loads remote images into an ImageView with Glide; the ImageLoadOptions builder's into call
 * creates one GlideWrapper per load. Without caching, the URL loads directly. With caching, an
 * ETag entry is looked up in a static in-memory map and then in the database. The image is shown
 * with that ETag as Glide signature while the server is asked in the background whether it
 * changed: 200 reloads under the new ETag and stores it, 304 refreshes the entry's timestamp, and
 * other codes fall back to a plain load. Glide failures on loads with a cache key are retried,
 * then recorded in the shared failedUrls map.
 */
package com.sydevan.me.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

import app.shared.ApiManager;

import t.tc.mtm.slky.cegcp.inappui.AnalyticsEvents;
import t.tc.mtm.slky.cegcp.inappui.AnalyticsTracker;
import retrofit2.Call;
import retrofit2.Response;
import t.tc.mtm.slky.cegcp.inappui.AndroidUtils;
import app.shared.AppContainer;
import io.reactivex.Completable;
import t.tc.mtm.slky.cegcp.inappui.BaseActivity2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import retrofit2.Callback;
import app.lib.core.shared.common.inappui.EtagEntry;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.shared.Logger;
import io.reactivex.schedulers.Schedulers;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Loads images into an ImageView through Glide, optionally revalidating them
 * against cached ETag headers. Supports both static and GIF images.
 */
public class GlideWrapper {

    /**
     * Maps an image URL to its cache key for loads that used up their retries or whose ETag check
     * failed. Entries are made only when the cache key is non-blank, and a later successful load
     * of that URL removes them.
     */
    public static final HashMap<String, String> failedUrls = new HashMap<>();
    /**
     * Keyed by options.url, while the database lookup uses the image name. The map is written on
     * the io scheduler thread and read on the main thread, so every access is wrapped in a
     * synchronized block on it.
     */
    private static final HashMap<String, EtagEntry> etagCache = new HashMap<>();

    private final ImageLoadOptions options;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so into must be called on
     * a thread with a Looper, normally the main thread, and retries then run there.
     */
    private Handler handler;
    private Runnable retryRunnable;
    /**
     * Per-load retry state: with maxRetries 2, a load is attempted at most three times. The first
     * failure moves retryCount from 0 to 1 and posts a retry, and the second moves it from 1 to 2
     * and retries. The third finds 2 < 2 false and records the URL in failedUrls.
     */
    private int retryCount = 0;
    private int maxRetries = 2;
    /**
     * Holds the last request passed to loadInto, so retryLoad can replay it without rebuilding it.
     */
    private RequestBuilder<? extends Drawable> requestBuilder;

    /**
     * Created only by ImageLoadOptions.into. The retry runnable is built once, so every posted
     * retry reuses it.
     */
    private GlideWrapper(ImageLoadOptions options) {
        this.options = options;
        handler = new Handler();
        retryRunnable = () -> retryLoad(options);
    }

    /**
     * Options for configuring image loading.
     */
    public static class ImageLoadOptions {
        private Drawable placeholder;
        private Drawable error;
        private String url;
        private boolean useCache;
        private ImageView imageView;
        private View view;
        private RoundedCorners transformation;

        /**
         * Chooses between Glide's default drawable loading and asGif in both request builders, and
         * which loadInto branch runs.
         */
        private MediaType mediaType = MediaType.IMAGE; // Default to static image
        private int height;
        /**
         * imageName serves as the Glide signature for plain loads, as the database key for ETag
         * entries and as the url argument of the ETag check. cacheKey only gates retries and the
         * failedUrls bookkeeping.
         */
        private String imageName, cacheKey;


        public ImageLoadOptions setUrl(String url) {
            this.url = url;
            return this;
        }


        public ImageLoadOptions setCacheKey(String cacheKey) {
            this.cacheKey = cacheKey;
            return this;
        }

        public ImageLoadOptions setPlaceholder(Drawable placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public ImageLoadOptions setError(Drawable error) {
            this.error = error;
            return this;
        }

        public ImageLoadOptions setTransformation(RoundedCorners transformation) {
            this.transformation = transformation;
            return this;
        }

        public ImageLoadOptions setHeight(int height) {
            this.height = height;
            return this;
        }

        public ImageLoadOptions setImageName(String imageName) {
            this.imageName = imageName;
            return this;
        }

        public ImageLoadOptions setView(View view) {
            this.view = view;
            return this;
        }

        public ImageLoadOptions setUseCache(boolean useCache) {
            this.useCache = useCache;
            return this;
        }

        /**
         * Initiates the image loading process with the specified ImageView
         * @param imageView the view the image is loaded into
         */
        public void into(ImageView imageView) {
            this.imageView = imageView;

            // validateParams only logs, so a null imageView still fails at the getContext call
            // below; callers must set one.
            validateParams(this);
            // Clearing first cancels any earlier request still bound to this view, so a slower
            // previous load cannot overwrite the new image. Requests use the application context,
            // so Glide does not cancel them with the activity; isContextAlive is the check that
            // covers a finished activity.
            Glide.with(imageView.getContext().getApplicationContext())
                    .clear(imageView);

            GlideWrapper wrapper = new GlideWrapper(this);
            wrapper.loadImage();


        }

        /**
         * Logs at most one missing field, because it returns after the first missing imageView or
         * url. A missing imageName is allowed; requests then carry no signature.
         */
        private void validateParams(ImageLoadOptions options) {
            if (options.imageView == null) {
                Logger.log("GlideWrapper", "imageView: ");
                return;
            }
            if (options.url == null) {
                Logger.log("GlideWrapper", "url: ");
                return;
            }
            if (options.imageName == null) {
                Logger.log("GlideWrapper", "imageName: ");
            }
        }


        static String getUrl(ImageLoadOptions options) {
            return options.url;
        }

        static String getCacheKey(ImageLoadOptions options) {
            return options.cacheKey;
        }

        static Drawable getPlaceholder(ImageLoadOptions options) {
            return options.placeholder;
        }

        static Drawable getError(ImageLoadOptions options) {
            return options.error;
        }

        static String getImageName(ImageLoadOptions options) {
            return options.imageName;
        }

        static MediaType getMediaType(ImageLoadOptions options) {
            return options.mediaType;
        }

        static int getHeight(ImageLoadOptions options) {
            return options.height;
        }

        static boolean isUseCache(ImageLoadOptions options) {
            return options.useCache;
        }

        static ImageView getImageView(ImageLoadOptions options) {
            return options.imageView;
        }


    }

    /**
     * Enum for media types supported by the wrapper.
     */
    public enum MediaType {
        IMAGE, // Static images (e.g., JPG, PNG)
        GIF;   // Animated GIFs

        public static MediaType[] getAll() {
            return new MediaType[]{IMAGE, GIF};
        }
    }

    /**
     * Loads the image, going through the ETag cache when it is enabled.
     */
    private void loadImage() {
        // useCache selects the ETag path; otherwise the URL is loaded once, signed only by the
        // image name.
        if (ImageLoadOptions.isUseCache(options)) {
            loadFromUrl(ImageLoadOptions.getUrl(options));
        } else {
            RequestBuilder<? extends Drawable> request = createRequest();
            loadInto(request);
        }
    }

    /**
     * Creates a Glide request builder based on the media type.
     */
    private RequestBuilder<? extends Drawable> createRequest() {
        // Returns null for a destroyed or finishing activity; loadInto treats null as nothing to
        // load.
        if (!isContextAlive(ImageLoadOptions.getImageView(options))) {
            return null;
        }

        RequestManager GlideRequestManager = Glide.with(ImageLoadOptions.getImageView(options).getContext().getApplicationContext());
        RequestBuilder<? extends Drawable> requestBuilder = (ImageLoadOptions.getMediaType(options) == MediaType.GIF) ?
                GlideRequestManager.asGif().load(ImageLoadOptions.getUrl(options)) :
                GlideRequestManager.load(ImageLoadOptions.getUrl(options));

        // ObjectKey signatures form part of Glide's cache key. The same URL under a different
        // image name is therefore cached separately, and a new name forces a fresh fetch.
        if (ImageLoadOptions.getImageName(options) == null) {
            return requestBuilder;
        }
        return requestBuilder.signature(new ObjectKey(ImageLoadOptions.getImageName(options)));
    }

    /**
     * Loads the image into the target ImageView with error handling and retries.
     */
    private void loadInto(RequestBuilder<? extends Drawable> request) {
        if (request == null) {
            return;
        }

        requestBuilder = request;
        // Reassigning here keeps the transformed builder in requestBuilder, so retries replay it
        // with the rounded corners.
        if (options.transformation != null) {
            requestBuilder = requestBuilder.apply(RequestOptions.bitmapTransform(options.transformation));
        }

        // The unchecked casts match how the builders were made: GIF requests come from asGif,
        // everything else from the default drawable load.
        if (ImageLoadOptions.getMediaType(options) == MediaType.GIF) {
            ((RequestBuilder<GifDrawable>) requestBuilder)
                    .error(ImageLoadOptions.getError(options))
                    .placeholder(ImageLoadOptions.getPlaceholder(options))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            // Retries happen only for loads with a cache key. Returning true stops
                            // Glide from applying the error drawable while a retry is pending.
                            // Posting instead of calling directly lets Glide finish this callback
                            // first, since it does not allow a new load to start from inside one.
                            if (!CartSpanUtils.isNullOrBlank(ImageLoadOptions.getCacheKey(options))) {
                                if (retryCount < maxRetries) {
                                    retryCount++;
                                    handler.postDelayed(retryRunnable, 1);
                                    return true;
                                } else {
                                    failedUrls.put(ImageLoadOptions.getUrl(options), ImageLoadOptions.getCacheKey(options));
                                }
                            }
                            // Returning false lets Glide show the error drawable.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            // A successful load clears any earlier failure record for this URL.
                            // Returning false lets Glide set the resource on the view as usual.
                            if (!CartSpanUtils.isNullOrBlank(ImageLoadOptions.getCacheKey(options))) {
                                failedUrls.remove(ImageLoadOptions.getUrl(options));
                            }
                            return false;
                        }
                    })
                    .into(ImageLoadOptions.getImageView(options));
        } else {
            ((RequestBuilder<Drawable>) requestBuilder)
                    .error(ImageLoadOptions.getError(options))
                    .placeholder(ImageLoadOptions.getPlaceholder(options))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Uses the same retry and failure bookkeeping as the GIF listener
                            // above.
                            if (!CartSpanUtils.isNullOrBlank(ImageLoadOptions.getCacheKey(options))) {
                                if (retryCount < maxRetries) {
                                    retryCount++;
                                    handler.postDelayed(retryRunnable, 1);
                                    return true;
                                } else {
                                    failedUrls.put(ImageLoadOptions.getUrl(options), ImageLoadOptions.getCacheKey(options));
                                }
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (!CartSpanUtils.isNullOrBlank(ImageLoadOptions.getCacheKey(options))) {
                                failedUrls.remove(ImageLoadOptions.getUrl(options));
                            }
                            return false;
                        }
                    })
                    .into(ImageLoadOptions.getImageView(options));
        }
    }

    /**
     * Retry loading the image with the original request.
     */
    private void retryLoad(ImageLoadOptions options) {
        // Skipped once the activity is gone, so a pending retry does not start work for a closed
        // screen.
        if (!isContextAlive(ImageLoadOptions.getImageView(options))) {
            return;
        }
        loadInto(requestBuilder);
    }

    /**
     * Checks if the ImageView's context is still valid.
     */
    private boolean isContextAlive(ImageView imageView) {
        // Only BaseActivity2 contexts are checked for being destroyed or finishing; any other
        // non-null context counts as alive.
        if (imageView.getContext() instanceof BaseActivity2) {
            BaseActivity2 activity = (BaseActivity2) imageView.getContext();
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
        } else if (imageView.getContext() == null) {
            return false;
        }
        return true;
    }

    /**
     * Loads the image using the cached ETag entry for the URL, reading it from
     * the repository when it is not held in memory.
     */
    private void loadFromUrl(String url) {
        EtagEntry memoryEntry;
        synchronized (etagCache) {
            memoryEntry = etagCache.get(url);
        }
        // On a memory hit the image shows at once under the stored ETag signature, and is then
        // revalidated in the background.
        if (memoryEntry != null) {
            RequestBuilder<? extends Drawable> request = buildEtagRequest(memoryEntry);
            loadInto(request);

            // Fetch updated image in background
            fetchImage(ImageLoadOptions.getImageName(options), memoryEntry);
            return;
        }

        // On a memory miss the entry is read by image name on the io scheduler and handled on the
        // main thread. A found entry is shown and revalidated, and an error is only logged.
        // Completion without a value means nothing was stored, so fetchFallback asks the server. A
        // database hit does not fill etagCache; only a 200 reply does.
        AppContainer.getInstance()
                .getDatabase()
                .getEtagDao()
                .loadEtagEntry(ImageLoadOptions.getImageName(options))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        entry -> {
                            applyCachedImage(entry);
                        },
                        throwable -> AppUtils.logThrowable(throwable),
                        () -> {
                            fetchFallback();
                        }
                );
    }

    /**
     * Follows the same steps as the memory-hit path, for an entry read from the database.
     */
    private void applyCachedImage(EtagEntry entry) throws Exception {
        RequestBuilder<? extends Drawable> request = buildEtagRequest(entry);
        loadInto(request);
        fetchImage(ImageLoadOptions.getImageName(options), entry);
    }

    private void fetchFallback() throws Exception {
        // The entry carries the image name as its url and "0" as its ETag, with no last-modified
        // value set. Nothing is loaded into the view here; the image appears once the check
        // answers with 200 or takes one of its plain-load fallbacks.
        EtagEntry entry = new EtagEntry();
        entry.setUrl(ImageLoadOptions.getImageName(options));
        entry.setEtag("0");
        fetchImage(ImageLoadOptions.getImageName(options), entry);

    }

    /**
     * Encapsulates the logic for fetching the image with appropriate headers.
     */
    private void fetchImage(String url, EtagEntry etagEntry) {
        // Without a stored config there is no threshold, so no check is made and the view keeps
        // whatever was already loaded.
        if (AppContainer.getInstance().getPrefManager().getConfig() == null) {
            return;
        }
        long timestamp;
        synchronized (etagCache) {
            timestamp = etagEntry.getTimestamp();
        }
        // Revalidation runs when the entry has never been timestamped or the configured threshold
        // has elapsed since its last check; otherwise the cached image is kept and no request is
        // sent.
        if (timestamp == 0 || AndroidUtils.isDurationElapsed(timestamp, AppContainer.getInstance().getPrefManager().getConfig().getImgEtagThreshold())) {
            // Callers pass the image name as url. The stored ETag and last-modified go with the
            // request so the server can answer 304 when nothing changed. A null call means no
            // request could be built, and the check is skipped.
            Call<Void> apiCall = ApiManager.getInstance().checkEtagByType(ImageLoadOptions.getHeight(options), url, etagEntry.getEtag(), etagEntry.getLastModified());

            if (apiCall == null) {
                return;
            }

            apiCall.enqueue(new Callback<Void>() {

                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    // On Android, Retrofit delivers these callbacks on the main thread, so
                    // loadInto can touch the view directly.
                    if (response.code() == 200) {
                        // Successfully fetched, update the cache with the new content
                        String etag = response.headers().get("ETag");
                        String lastModified = response.headers().get("last-modified");
                        EtagEntry etagEntry = new EtagEntry();
                        etagEntry.setUrl(url);
                        etagEntry.setEtag(etag);
                        etagEntry.setLastModified(lastModified);
                        etagEntry.setTimestamp(System.currentTimeMillis());
                        // A new ETag gives a new Glide signature, so the changed image is fetched
                        // instead of being served from the disk-cache entry of the old one.
                        RequestBuilder<? extends Drawable> requestBuilder = buildEtagRequest(etagEntry);
                        loadInto(requestBuilder);
                        // On the io scheduler, the entry is persisted in the database and cached
                        // in memory under options.url; the completion handler does nothing
                        // further.
                        Completable.fromAction(() -> saveEtagEntry(etagEntry))
                                .subscribeOn(Schedulers.io())
                                .subscribe(() -> onEtagStored(), throwable -> AppUtils.logThrowable(throwable));
                    } else if (response.code() == 304) {
                        // Content has not changed, keep the current cached version
                        Completable.fromAction(() -> saveLastModified(url))
                                .subscribeOn(Schedulers.io())
                                .subscribe(() -> onTimestampStored(), throwable -> AppUtils.logThrowable(throwable));
                    } else {
                        // Any other status falls back to a plain load signed only by the image
                        // name.
                        RequestBuilder<? extends Drawable> requestBuilder;
                        requestBuilder = createRequest();
                        loadInto(requestBuilder);
                    }
                }

                private void saveEtagEntry(EtagEntry etagEntry) throws Exception {
                    AppContainer.getInstance()
                            .getDatabase()
                            .getEtagDao()
                            .saveEtag(etagEntry);
                    synchronized (etagCache) {
                        etagCache.put(ImageLoadOptions.getUrl(options), etagEntry);
                    }
                }

                private void onEtagStored() throws Exception {
                }

                // On a 304 only the check time changes: the database row for the image name and
                // any in-memory entry get the current time. This postpones the next check until
                // the threshold passes again.
                private void saveLastModified(String url) throws Exception {
                    long timestamp = System.currentTimeMillis();
                    AppContainer.getInstance()
                            .getDatabase()
                            .getEtagDao().saveTimestamp(url, timestamp);
                    synchronized (etagCache) {
                        EtagEntry cachedEntry = etagCache.get(ImageLoadOptions.getUrl(options));
                        if (cachedEntry != null) {
                            cachedEntry.setTimestamp(timestamp);
                        }
                    }
                }

                private void onTimestampStored() throws Exception {
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    // A failed check records the URL when a cache key exists. It loads the image
                    // plainly only if the entry was never timestamped; memory and database hits
                    // were already loaded before the check.
                    AppUtils.logThrowable(t);
                    if (!CartSpanUtils.isNullOrBlank(ImageLoadOptions.getCacheKey(options))) {
                        failedUrls.put(ImageLoadOptions.getUrl(options), ImageLoadOptions.getCacheKey(options));
                    }
                    if (etagEntry.getTimestamp() == 0) {
                        loadInto(createRequest());
                    }
                    try {
                        // Status 0 stands for no HTTP response. Any exception while building the
                        // analytics parameters is caught and logged, so it cannot escape the
                        // network callback.
                        AnalyticsEvents.logApiError(0,
                                t.getMessage(),
                                call.request()
                                        .url()
                                        .toString());

                        AnalyticsTracker.Companion.prepareErrorParams(0,
                                t.getMessage(),
                                call.request()
                                        .url()
                                        .toString());

                    } catch (Exception e) {
                        AppUtils.logException(e);
                    }
                }
            });
        }
    }

    /**
     * Works like createRequest but is keyed by the ETag instead of the image name; a null ETag
     * leaves the request without a signature.
     */
    private RequestBuilder<? extends Drawable> buildEtagRequest(EtagEntry entry) {
        if (!isContextAlive(ImageLoadOptions.getImageView(options))) {
            return null;
        }

        RequestManager GlideRequestManager = Glide.with(ImageLoadOptions.getImageView(options).getContext().getApplicationContext());
        RequestBuilder<? extends Drawable> requestBuilder = (ImageLoadOptions.getMediaType(options) == MediaType.GIF) ?
                GlideRequestManager.asGif().load(ImageLoadOptions.getUrl(options)) :
                GlideRequestManager.load(ImageLoadOptions.getUrl(options));

        if (entry.getEtag() == null) {
            return requestBuilder;
        }
        return requestBuilder.signature(new ObjectKey(entry.getEtag()));
    }
}
