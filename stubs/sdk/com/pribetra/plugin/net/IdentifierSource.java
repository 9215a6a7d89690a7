// Stand-in for the Heepay (pribetra) plugin's IdentifierSource (a payment SDK no registry serves): where a device
// identifier can come from, in the order IdentifierProvider tries them: the Android id, then an id made once for
// this installation and kept in the app's preferences.
package com.pribetra.plugin.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.pribetra.plugin.exception.IdentifierException;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

abstract class IdentifierSource {

    static List<IdentifierSource> getSources() {
        return Arrays.asList(ANDROID_ID, INSTALLATION);
    }

    abstract String getIdentifier(Context context) throws IdentifierException;

    private static final IdentifierSource ANDROID_ID = new IdentifierSource() {
        @Override
        String getIdentifier(Context context) throws IdentifierException {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (id == null || id.length() == 0) {
                throw new IdentifierException();
            }
            return id;
        }
    };

    private static final IdentifierSource INSTALLATION = new IdentifierSource() {
        @Override
        String getIdentifier(Context context) {
            SharedPreferences prefs = context.getSharedPreferences("pribetra_plugin", Context.MODE_PRIVATE);
            String id = prefs.getString("installation_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("installation_id", id).apply();
            }
            return id;
        }
    };
}
