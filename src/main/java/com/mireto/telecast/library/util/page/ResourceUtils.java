/*
 * Creates a fresh Resources object over the application's AssetManager for the given metrics and
 * configuration, and returns both in a ResourceEntry.
 */
package com.mireto.telecast.library.util.page;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Builds the asset manager and resources a screen works with, from the application's assets and the
 * screen's own metrics and configuration.
 */
public class ResourceUtils {

    /**
     * Immutable pair of the assets and the resources built over them.
     */
    public static class ResourceEntry {
        private final AssetManager mAssetManager;
        private final Resources mResources;

        public ResourceEntry(AssetManager assetManager, Resources resources) {
            mAssetManager = assetManager;
            mResources = resources;
        }

        public AssetManager getAssetManager() {
            return mAssetManager;
        }

        public Resources getResources() {
            return mResources;
        }
    }

    /**
     * The assets are taken from the application context, since the screen asking may build its own
     * assets from this entry.
     */
    public static ResourceEntry getResourceEntry(Context context, DisplayMetrics metrics, Configuration configuration) {
        AssetManager am = context.getApplicationContext().getResources().getAssets();
        // A new Resources per call means the metrics and configuration passed in apply to it
        // alone, not to the application's own resources.
        Resources resources = new Resources(am, metrics, configuration);
        return new ResourceEntry(am, resources);
    }
}
