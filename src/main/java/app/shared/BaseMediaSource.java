/*
 * Shared lifecycle for a media source that several listeners can prepare and release. The first
 * prepareSource call records the consumer and hands off to prepareSourceInternal. Later calls with
 * the same consumer only add the listener and replay any cached timeline. Subclasses call
 * refreshSource to cache a new timeline and manifest and push them to every listener.
 * releaseSource removes one listener, and when none remain it clears all cached state and calls
 * releaseSourceInternal, so the next prepareSource starts fresh.
 */
package app.shared;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class BaseMediaSource implements MediaSource {

    /**
     * Listeners that have prepared this source. add does not check for duplicates and remove drops
     * one occurrence, so a listener added twice must be released twice before teardown happens.
     */
    public final ArrayList<MediaSource.SourceInfoRefreshListener> sourceInfoListeners = new ArrayList<>(1);

    public final MediaSourceEventListener.EventDispatcher eventDispatcher = new MediaSourceEventListener.EventDispatcher();

    /**
     * Consumer that first prepared this source; null before the first prepareSource and again
     * after the last release.
     */
    public PreparableSource preparedSource;

    /**
     * Last timeline passed to refreshSource, replayed to listeners that prepare after it arrives;
     * null until the first refresh.
     */
    public Timeline timeline;

    public Object manifest;

    @Override
    public final void addEventListener(Handler handler, MediaSourceEventListener eventListener) {
        this.eventDispatcher.addEventListener(handler, eventListener);
    }

    @Override
    public final void releaseSource(MediaSource.SourceInfoRefreshListener caller) {
        this.sourceInfoListeners.remove(caller);
        if (this.sourceInfoListeners.isEmpty()) {
            this.preparedSource = null;
            this.timeline = null;
            this.manifest = null;
            releaseSourceInternal();
        }
    }

    @Override
    public final void removeEventListener(MediaSourceEventListener eventListener) {
        this.eventDispatcher.removeEventListener(eventListener);
    }

    @Override
    public final void prepareSource(PreparableSource preparedConsumer, boolean isTopLevelSource, MediaSource.SourceInfoRefreshListener def, TransferListener key) {
        boolean z = true;
        // A repeat preparation is allowed only with the consumer already recorded; a different
        // consumer fails the argument check before any listener is added.
        if (this.preparedSource != null && this.preparedSource != preparedConsumer) {
            z = false;
        }
        Preconditions2.checkArgument(z);
        // The listener is registered before prepareSourceInternal runs, so a refresh issued during
        // preparation already reaches it.
        this.sourceInfoListeners.add(def);
        if (this.preparedSource == null) {
            this.preparedSource = preparedConsumer;
            prepareSourceInternal(preparedConsumer, isTopLevelSource, key);
            return;
        }
        // Already prepared: a late listener gets the cached timeline at once, or waits for the
        // next refreshSource if none exists yet.
        Timeline timeline = this.timeline;
        if (timeline != null) {
            def.onSourceInfoRefreshed(this, timeline, this.manifest);
        }
    }

    public abstract void prepareSourceInternal(PreparableSource preparedConsumer, boolean isTopLevelSource, TransferListener key);

    public abstract void releaseSourceInternal();

    /**
     * Returns a dispatcher derived from the shared one and bound to the given period id, so events
     * sent through it carry that id.
     */
    public final MediaSourceEventListener.EventDispatcher createEventDispatcher(MediaSource.MediaPeriodId mediaPeriodId) {
        return this.eventDispatcher.withParameters(0, mediaPeriodId, 0L);
    }

    public final void refreshSource(Timeline timeline, Object manifest) {
        // Values are cached before notifying so that listeners preparing later still receive them
        // through prepareSource.
        this.timeline = timeline;
        this.manifest = manifest;
        Iterator<MediaSource.SourceInfoRefreshListener> it = this.sourceInfoListeners.iterator();
        while (it.hasNext()) {
            it.next().onSourceInfoRefreshed(this, timeline, manifest);
        }
    }
}
