/*
 * Uploads a 64 KiB file through QiniuUploadBiz after the QINIU_UPLOAD_URL preference points at an
 * upload path on the server. The callback records completion or an error id, and keeps the largest
 * total from dataProgress. Afterwards the first row of the server's uploads table shows the key
 * built from the user id and the stored size.
 */
package com.mireto.telecast.presentation.model.business.livesetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.mireto.telecast.StandIn;
import com.mireto.telecast.library.util.PreferencesUtils;
import com.mireto.telecast.presentation.model.business.IProgressBizCallBack;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The speed test's upload goes where the setting points (here the stand-in), with a token the
 * storage accepts for the file's key; progress is reported on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class QiniuUploadBizTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void uploadReachesTheConfiguredHostWithAValidToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Saved before uploadFile is called, so the upload goes to this address.
        PreferencesUtils.savePrefString(app, "QINIU_UPLOAD_URL", standIn.server.baseUrl() + "qiniu/upload");
        File file = new File(app.getCacheDir(), "speed.fyl");
        // 65536 zero bytes; the size the server records must match exactly.
        Files.write(file.toPath(), new byte[64 * 1024]);
        final List<Object> answers = new ArrayList<Object>();
        // A one-element array lets the anonymous callback update the value; it keeps the largest
        // total reported.
        final long[] sent = new long[1];
        new QiniuUploadBiz().uploadFile("2001", file, new IProgressBizCallBack() {
            public void dataProgress(long total, long current) {
                sent[0] = Math.max(sent[0], total);
            }

            public void errerResult(int errorId, String errMsg) {
                answers.add(errorId);
            }

            public void dataResult(Object result) {
                answers.add("done");
            }
        });
        StandIn.await(() -> !answers.isEmpty());
        assertEquals("done", answers.get(0));
        JSONObject upload = standIn.server.state.table("uploads").getJSONObject(0);
        // The key is "speedTest" plus the user id "2001" plus ".fyl".
        assertEquals("speedTest2001.fyl", upload.getString("key"));
        assertEquals(64 * 1024, upload.getIntValue("size"));
        // Checks only that progress arrived with a positive total, not that it reached the file
        // size.
        assertTrue(sent[0] > 0);
    }
}
