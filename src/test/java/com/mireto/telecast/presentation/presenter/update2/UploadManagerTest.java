/*
 * Tests UploadManager's version check and APK download against the StandIn server. The check
 * reports through an IOnCheckVersonCallBack, shows a dialog when a newer version is found, and
 * downloads the APK, reporting to listeners registered under a key. UploadManager is a singleton,
 * so each test clears it in tearDown. Otherwise a listener, a dialog or check state would carry
 * over into the next test.
 */
package com.mireto.telecast.presentation.presenter.update2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mireto.telecast.StandIn;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.presenter.update2.Inter.IOnCheckVersonCallBack;
import com.mireto.telecast.presentation.presenter.update2.Inter.OnUploadListener;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UploadManagerTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Records every check callback in plain fields for the asserts; a new one is made for each
     * test.
     */
    private final Check check = new Check();

    @After
    public void tearDown() {
        UploadManager.getInstance().destoryData();
    }

    @Test
    public void aNewerForcedVersionIsOfferedAndItsApkDownloaded() throws Exception {
        // Version 2 with upgrade 1 makes the server offer a newer, forced version.
        standIn.server.state.seed.getJSONObject("app").fluentPut("version_code", 2).fluentPut("upgrade", 1);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] path = new String[1];
        // Starts at -1, so reading 100 proves progress was reported up to the end.
        final int[] percent = { -1 };
        UploadManager.getInstance().registOnUploadListener("test", new OnUploadListener() {
            public void onStartUpload() {
            }

            public void onUploadProgress(long total, long uploadSize, int p) {
                percent[0] = p;
            }

            // Finish stores the file path and error stores "error <msg>", so the wait below ends
            // either way.
            public void onUploadFinish(String filePath) {
                path[0] = filePath;
            }

            public void onUploadError(String msg) {
                path[0] = "error " + msg;
            }

            public void onUploadCancel() {
            }
        });
        UploadManager.getInstance().checkUpLoad(activity, check);
        // A download error also ends the wait, and the test then fails at the file length check.
        StandIn.await(() -> path[0] != null);
        assertTrue(check.found && check.force);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(100, percent[0]);
        // The downloaded file must be exactly the apk_size given in the seed.
        assertEquals(standIn.server.state.seed.getJSONObject("app").getIntValue("apk_size"), new File(path[0]).length());
    }

    @Test
    public void theSameVersionIsNotOffered() throws Exception {
        // The seed is left unchanged here, so the server offers the version already installed.
        UploadManager.getInstance().checkUpLoad(Robolectric.buildActivity(Activity.class).setup().get(), check);
        // Waiting on an error as well means a failed check fails at the assert rather than timing
        // out.
        StandIn.await(() -> check.finished || check.error != null);
        assertTrue(check.finished);
        assertFalse(check.found);
        // No dialog may appear when nothing newer is found.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void anUnreachableServerIsANetworkError() throws Exception {
        // Nothing listens on port 1 of the loopback, so the check cannot connect.
        Paths.NEWAPI = "http://127.0.0.1:1/";
        UploadManager.getInstance().checkUpLoad(Robolectric.buildActivity(Activity.class).setup().get(), check);
        StandIn.await(() -> check.error != null);
        // The second argument of onCheckError is expected to be true for an unreachable server.
        assertTrue(check.netError);
    }

    private static class Check implements IOnCheckVersonCallBack {
        boolean finished, found, force, netError;
        String error;

        public void onCheckStart() {
        }

        public void onCheckFinish(boolean isFind, boolean isForce) {
            finished = true;
            found = isFind;
            force = isForce;
        }

        public void onCheckError(String msg, boolean isNetEnable) {
            error = String.valueOf(msg);
            // String.valueOf turns a null message into the text "null", so the awaits on error !=
            // null still end.
            netError = isNetEnable;
        }
    }
}
