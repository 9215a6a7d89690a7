package com.mireto.telecast;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import org.junit.rules.ExternalResource;

import java.nio.file.Paths;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Runs the stand-in server (stubs/server) on loopback for one test and points the app's API base
 * at it.
 */
public class StandIn extends ExternalResource {

    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        // The seed path is relative to the working directory, so tests must run from the module
        // root.
        server = new StandInServer(Paths.get("stubs/server/data/seed.json"));
        server.start(0, 0, 0);
        com.mireto.telecast.module.network.Paths.NEWAPI = server.baseUrl();
        // These fields are static and outlive the test, so each test overwrites them with its own
        // server's URL.
        com.mireto.telecast.module.network.Paths.BASEPATH = server.baseUrl();
    }

    @Override
    protected void after() {
        try {
            server.stop();
        } catch (Exception e) {
            // after() cannot throw checked exceptions, so a failed stop is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets the main looper run the callbacks that the background HTTP thread posts until done is
     * true (20 s at most).
     */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            // Fails once 20 s have passed, with the latest toast in the message as a hint to what
            // the app showed.
            assertTrue("no answer in time; latest toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(),
                    System.currentTimeMillis() < end);
            Thread.sleep(5);
            // The sleep comes before the idle, giving the background thread time to post.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
