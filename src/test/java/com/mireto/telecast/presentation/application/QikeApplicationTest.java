/*
 * Checks what QikeApplication sets up when Robolectric starts it from the manifest. The public
 * base folder from Configuration must exist, with the picture cache and apk folders under it. The
 * test then stores three base URLs in preferences, runs onCreate again and expects Paths to hold
 * them. GIFT_CENTER_URL gets no stored value and must equal the fixed address asserted.
 */
package com.mireto.telecast.presentation.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mireto.library.telecast.libs.core.config.Configuration;
import com.mireto.telecast.library.util.PreferencesUtils;
import com.mireto.telecast.module.network.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class QikeApplicationTest {

    @Test
    public void startsFromTheManifestWithFoldersAndStoredBaseUrls() {
        QikeApplication app = (QikeApplication) RuntimeEnvironment.getApplication();
        String base = Configuration.getConfiguration().getPublicBasePath();
        // The path is passed as the message, so a failure shows what the folder actually was.
        assertTrue(base, base.endsWith("/7k7kTelecast/com.mireto.telecast"));
        assertTrue(new File(base).isDirectory());
        assertEquals(base + "/cacheNew", QikeApplication.mNewCachePicDir);
        assertEquals(base + "/apk", QikeApplication.mCacheApkDir);

        // The base URLs the splash screen stored are what the next start uses.
        PreferencesUtils.savePrefString(app, "NEWAPI", "http://127.0.0.1:1/");
        PreferencesUtils.savePrefString(app, "SOCKET_URL", "http://127.0.0.1:2/");
        PreferencesUtils.savePrefString(app, "HOST", "http://127.0.0.1:3/mbinitcnf.json");
        // onCreate runs a second time on the same application, so it reads the preferences saved
        // just before.
        app.onCreate();
        assertEquals("http://127.0.0.1:3/mbinitcnf.json", Paths.HOST);
        assertEquals("http://127.0.0.1:1/", Paths.NEWAPI);
        assertEquals("http://127.0.0.1:2/", Paths.SOCKET_URL);
        assertEquals("http://www.streamapp.example", Paths.GIFT_CENTER_URL);
    }
}
