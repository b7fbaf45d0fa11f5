/*
 * Downloads image sources in the background, with at most two downloads running at once.
 * fetchImages walks a template's box tree, appends new image URLs to the pendingUrls queue under
 * queueLock, then calls processQueue. processQueue takes URLs from the head of the queue while
 * fewer than two are in flight and hands each to downloadImage. downloadImage skips URLs already
 * in the cache, records the rest in inFlightUrls under inFlightLock and launches a background task
 * for them. onDownloadFinished removes a URL from inFlightUrls and calls processQueue again, and
 * the lifecycle callbacks pause or unpause the queue.
 */
package com.calreren.sdk.network;

import com.calreren.android.ReentrantLockWrapper;
import com.calreren.sdk.assets.JGOImageFetcher;
import com.calreren.sdk.box.ImageSizeCache;
import com.calreren.sdk.box.UrlBuilder;
import com.calreren.sdk.ui.tasks.TaskExecutor;
import com.calreren.sdk.util.GeneralUtils;
import kotlin.text.StringsKt;

import java.util.ArrayList;

public final class BackgroundImageDownloader extends com.calreren.sdk.infra.AppCycleListenerAdapter {
    public static final BackgroundImageDownloaderCompanion Companion;
    public final JGOImageFetcher assets;
    public final ImageSizeCache cache;

    /**
     * FIFO of URLs waiting to start: fetchImages appends to the end and processQueue removes index
     * 0, both only while holding queueLock.
     */
    public final ArrayList pendingUrls;
    public final ReentrantLockWrapper queueLock;

    /**
     * URLs whose task has been launched and not yet passed to onDownloadFinished; its size is the
     * concurrency count that processQueue caps at two, read and changed only under inFlightLock.
     */
    public final ArrayList inFlightUrls;

    public final ReentrantLockWrapper inFlightLock;
    public final UrlBuilder urlBuilder;
    /**
     * While true, processQueue starts nothing new, but downloads already launched go on; unpausing
     * does not itself call processQueue, so the queue moves again only on the next fetchImages or
     * onDownloadFinished.
     */
    public boolean paused;
    public final SceneDependencyAnalyzer store;
    public final TaskExecutor taskRunner;

    public BackgroundImageDownloader(
        com.calreren.sdk.infra.JGOLogger logger,
        com.calreren.sdk.infra.ObservableHolder obs,
        JGOImageFetcher assets,
        ImageSizeCache cache,
        UrlBuilder urlBuilder,
        SceneDependencyAnalyzer store,
        com.calreren.sdk.util.Marker platform,
        TaskExecutor taskRunner) {
        super();
        this.assets = assets;
        this.cache = cache;
        this.urlBuilder = urlBuilder;
        this.store = store;
        this.taskRunner = taskRunner;
        this.pendingUrls = new ArrayList<>();
        this.queueLock = new ReentrantLockWrapper();
        this.inFlightUrls = new ArrayList<>();
        this.inFlightLock = new ReentrantLockWrapper();
        GeneralUtils.convertWith(obs, this);
    }

    /**
     * remove(Object) drops one equal String, so a URL queued twice needs two calls; the
     * processQueue that follows fills the slot just freed.
     */
    public static final void onDownloadFinished(BackgroundImageDownloader downloader, String urlString) {
        ReentrantLockWrapper rl = downloader.inFlightLock;
        rl.acquire();
        try {
            downloader.inFlightUrls.remove(urlString);
        } finally {
            rl.release();
        }
        downloader.processQueue();
    }

    /**
     * Synchronized, so one thread at a time pulls from the queue; two passes are enough because
     * there are only two slots. Example: one in flight and three pending, the first pass sees 1,
     * starts a URL (count becomes 2), and the second pass sees 2 and returns.
     */
    public final synchronized void processQueue() {
        if (this.paused) {
            return;
        }
        for (int i = 0;  i < 2; i++) {
            int inFlightCount;
            this.inFlightLock.acquire();
            try {
                inFlightCount = this.inFlightUrls.size();
            } finally {
                this.inFlightLock.release();
            }
            // paused is checked again on each pass, so a pause that lands between passes stops the
            // second start.
            if (inFlightCount >= 2 || this.paused) {
                return;
            }
            ReentrantLockWrapper rl = this.queueLock;
            rl.acquire();
            String urlString;
            try {
                // An empty queue yields null, which ends the loop at once.
                String sourceUrl = this.pendingUrls.size() > 0 ? (String) this.pendingUrls.remove(0) : null;
                urlString = sourceUrl;
            } finally {
                rl.release();
            }
            if (urlString != null) {
                this.downloadImage(urlString);
            } else {
                return;
            }
        }
    }

    public final void downloadImage(final String sourceUrl) {
        // Already cached: skip the download and continue with the queue
        if (sourceUrl != null && !StringsKt.isBlank(sourceUrl)
                && this.cache.get(this.cache.parent.encodeUrl(sourceUrl)) != null) {
            this.processQueue();
            return;
        }
        ReentrantLockWrapper rl_1 = this.inFlightLock;
        rl_1.acquire();
        try {
            // Added before the task launches, so the count check in processQueue already sees this
            // download when it runs its next pass.
            this.inFlightUrls.add(sourceUrl);
        } finally {
            rl_1.release();
        }
        String encodedUrl = this.urlBuilder.encodeUrl(sourceUrl);
        JGOBackgroundImageDownloader$sendRequestIfNeeded$2 task = new JGOBackgroundImageDownloader$sendRequestIfNeeded$2(
                    this,
                    encodedUrl,
                    sourceUrl,
                    null);
        TaskExecutor.launchBackgroundDefault(
            this.taskRunner,
            task);
    }

    /**
     * Queues the image sources of every image box in the template (observable sources left out),
     * each once, and starts downloading them.
     */
    public final void fetchImages(com.calreren.sdk.box.SceneTemplate template) {
        // The LinkedHashSet keeps first-seen order and drops repeats within the template, and the
        // contains check below skips URLs already queued: for boxes A, B, A with A pending, only B
        // is appended.
        java.util.LinkedHashSet<String> urls = new java.util.LinkedHashSet<>();
        collectImageUrls(template.getRootBox(), urls);
        if (urls.isEmpty()) {
            return;
        }
        ReentrantLockWrapper rl = this.queueLock;
        rl.acquire();
        try {
            for (String url : urls) {
                if (!this.pendingUrls.contains(url)) {
                    this.pendingUrls.add(url);
                }
            }
        } finally {
            rl.release();
        }
        this.processQueue();
    }

    // Depth first, parents before their children.
    private static void collectImageUrls(com.calreren.sdk.network.models.JGOBoxModel box, java.util.Set<String> urls) {
        if (box instanceof com.calreren.sdk.network.models.JGOImageBoxModel) {
            app.serialization.ValueModel imgSrc = ((com.calreren.sdk.network.models.JGOImageBoxModel) box).getImgSrc();
            Object value = imgSrc != null ? imgSrc.getValue() : null;
            if (value instanceof String && !StringsKt.isBlank((String) value)
                    && !app.box.layout.Observables.isObservable((String) value, com.calreren.sdk.box.params.JGONodeAttributeKey.NONE)) {
                urls.add((String) value);
            }
        }
        for (com.calreren.sdk.network.models.JGOBoxModel child : box.getChildren()) {
            collectImageUrls(child, urls);
        }
    }

    static {
        Companion = new BackgroundImageDownloaderCompanion();
    }

    @Override
    public final void onAllViewsStopped() {
        this.paused = true;
    }

    @Override
    public final void onClearAppData() {
        // Pausing and emptying the queue drops waiting URLs; downloads already in flight are not
        // touched.
        this.paused = true;
        ReentrantLockWrapper rl = this.queueLock;
        rl.acquire();
        try {
            this.pendingUrls.clear();
        } finally {
            rl.release();
        }
    }

    @Override
    public final void onContentResumed() {
        this.paused = false;
    }
}
