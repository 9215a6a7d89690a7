/*
 * Stores a string list in preferences as a count under KEY_SIZE plus one entry per index, each
 * under KEY_ITEM followed by that index.
 */
package com.mireto.telecast.presentation.view.search;

import android.content.Context;

import com.mireto.telecast.library.util.PreferencesUtils;

import java.util.List;

/**
 * Keeps the search history in the preferences: its size and one entry per index, newest first.
 */
public class ListUtils {

    private static final String KEY_SIZE = "search_history_size";

    /**
     * Entry i is stored under this prefix plus i, for example "search_history_0".
     */
    private static final String KEY_ITEM = "search_history_";

    /** Appends the saved history to list, in its saved order. */
    public static void loadArray(Context context, List<String> list) {
        int size = PreferencesUtils.loadPrefInt(context, KEY_SIZE, 0);
        for (int i = 0; i < size; i++) {
            String item = PreferencesUtils.loadPrefString(context, KEY_ITEM + i, null);
            // A missing entry is skipped, so the loaded list can be shorter than the stored size.
            if (item != null) {
                list.add(item);
            }
        }
    }

    /** Replaces the saved history with list. */
    public static void saveArray(Context context, List<String> list) {
        // Entries beyond the new size stay in the preferences but are never read: saving 2 after 5
        // leaves items 2 to 4 behind.
        PreferencesUtils.savePrefInt(context, KEY_SIZE, list.size());
        for (int i = 0; i < list.size(); i++) {
            PreferencesUtils.savePrefString(context, KEY_ITEM + i, list.get(i));
        }
    }
}
