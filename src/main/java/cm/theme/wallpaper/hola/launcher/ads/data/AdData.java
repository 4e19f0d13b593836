/*
 * Models one ad request and its result. load posts AdLoadRunnable to the main looper; finishLoad
 * then marks the ad and every slot as loaded with one shared timestamp, and calls the ad's own
 * listener. Views bind slots through getAd and give them their own listeners; refresh sends the
 * loaded slots to those listeners again, and transferTo moves the listeners to a replacement ad,
 * which must happen before destroy because destroy clears them.
 */
package cm.theme.wallpaper.hola.launcher.ads.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.ads.AdLoadListener;
import cm.theme.wallpaper.hola.launcher.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad network's native ad (no ad SDK is served, and none is called): a plain ad
 * built from the placement key it is asked for, with a fixed placeholder image. A single ad has no
 * slots; a composite holds slot ads that are bound one per view. load() reports on the main thread,
 * after a network round trip's time and never inside the call: onAdLoaded while a network is up,
 * otherwise onAdFailed.
 */
public class AdData {
    /**
     * The handler is bound to the main looper, so finishLoad and every listener call run on the
     * main thread, whatever thread calls load.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** How long a load takes, as a request to an ad network would. */
    static final long LOAD_TIME = 200;
    private final Context context;
    private final String key;
    /** Slot number within its composite, or -1 for a single or composite ad itself. */
    private final int slot;
    private final List<AdData> slots = new ArrayList<>();
    AdLoadListener listener;
    /**
     * The value is in milliseconds, since isExpired compares it with a difference of
     * currentTimeMillis values.
     */
    private long cacheTime;
    private long loadTime;
    private boolean loaded;

    private AdData(Context context, AdLoadListener listener, String key, long cacheTime, int slot) {
        this.context = context;
        this.listener = listener;
        this.key = key;
        this.cacheTime = cacheTime;
        this.slot = slot;
    }

    /** networkMode (1 or 2) only chose the SDK's request type; the stand-in ignores it. */
    public static AdData createSingle(Context context, int networkMode, AdLoadListener listener, String key, long cacheTime) {
        return new AdData(context, listener, key, cacheTime, -1);
    }

    /** A group of slotCount slot ads, loaded together. */
    public static AdData createComposite(Context context, int networkMode, int slotCount, AdLoadListener listener, String key, long cacheTime) {
        AdData ad = new AdData(context, listener, key, cacheTime, -1);
        for (int i = 0; i < slotCount; i++) {
            // Slots start with no listener; a view gives one through setListener on the slot that
            // getAd returns. A slotCount of 0 or less leaves no slots.
            ad.slots.add(new AdData(context, null, key, cacheTime, i));
        }
        return ad;
    }

    public void load() {
        // Each call posts a new runnable, so two calls give two reports.
        mainHandler.postDelayed(new AdLoadRunnable(this), LOAD_TIME);
    }

    /** Second half of load(), run on the main thread. */
    void finishLoad() {
        // The network is checked when the delay ends, not when load was called.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (listener != null) {
                listener.onAdFailed(this);
            }
            // A failure leaves loaded and loadTime as they were, so an earlier success still
            // counts.
            return;
        }
        loaded = true;
        loadTime = System.currentTimeMillis();
        // Slot listeners are not called here; only refresh reaches them.
        for (AdData ad : slots) {
            ad.loaded = true;
            ad.loadTime = loadTime;
        }
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isExpired() {
        // Before any load, loadTime is 0, so this is true for any cacheTime below the current time
        // in milliseconds. An ad loaded at 1000 with a cacheTime of 60000 turns expired only after
        // 61000.
        return System.currentTimeMillis() - loadTime > cacheTime;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    /** The composite's slot count, so that a reload asks for as many slots. */
    public int getSlotCount() {
        return slots.size();
    }

    /** The slot ad at index, or null when there is no such slot. */
    public AdData getAd(int index) {
        return index >= 0 && index < slots.size() ? slots.get(index) : null;
    }

    public void setListener(AdLoadListener listener) {
        this.listener = listener;
    }

    /** Hands each slot again to the listener of its view, which binds it anew. */
    public void refresh() {
        for (AdData ad : slots) {
            if (ad.listener != null && ad.loaded) {
                ad.listener.onAdLoaded(ad);
            }
        }
    }

    /** Moves the slot listeners onto the ad that replaces this one. */
    public void transferTo(AdData newAd) {
        // Slots pair by index up to the shorter count, so with 3 old slots and 2 new ones only the
        // listeners of slots 0 and 1 move; a new slot that already has a listener keeps it.
        for (int i = 0; i < slots.size() && i < newAd.slots.size(); i++) {
            if (newAd.slots.get(i).listener == null) {
                newAd.slots.get(i).listener = slots.get(i).listener;
            }
        }
    }

    /** The ad stays loaded and shown: a failed reload leaves nothing to tell its views. */
    public void onReloadFailed() {
    }

    public void destroy() {
        loaded = false;
        listener = null;
        for (AdData ad : slots) {
            // Slots are destroyed too, which clears their listeners; a later transferTo from this
            // ad carries nothing over.
            ad.destroy();
        }
    }

    public String getTitle() {
        // A key of "home" gives "home" for a single or composite ad and "home 1" for slot 0.
        return slot < 0 ? key : key + " " + (slot + 1);
    }

    public String getBodyText() {
        return "Ad for " + getTitle();
    }

    public String getActionText() {
        return "Open";
    }

    public void loadImage(ImageView imageView) {
        imageView.setImageResource(R.drawable.ad_cover);
    }

    /** Each registered view reports its clicks; registering another view keeps the earlier ones. */
    public void registerView(View view) {
        view.setOnClickListener(new AdClickListener(this));
    }

    /** Shows the AdChoices icon that the layout holds. */
    public void registerAdChoicesView(ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
    }
}
