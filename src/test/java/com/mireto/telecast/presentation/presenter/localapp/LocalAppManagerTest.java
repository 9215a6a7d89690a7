/*
 * Installs one package in Robolectric's shadow package manager, hands LocalAppManager two game
 * tags and collects the list its listener delivers. The filter answers asynchronously, so the test
 * sleeps and idles the main looper until the listener fires. It then checks that the installed
 * game moved ahead of the other and had its package name filled in, while the tag with no
 * installed match was left as it was.
 */
package com.mireto.telecast.presentation.presenter.localapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.mireto.telecast.presentation.model.dto.GameTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Games installed on the phone come first in the tag list and learn their package; a game matches
 * by its name or by its apk name.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalAppManagerTest {

    @Test
    public void installedGamesMoveToTheFront() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "org.example.cards", "Cards");
        GameTag chess = tag("Chess", "org.example.chess");
        // Cards has no apk name, so it can only match the installed app through its label "Cards".
        // Chess names a package that is never installed.
        GameTag cards = tag("Cards", null);
        final List<GameTag> result = new ArrayList<GameTag>();
        LocalAppManager.getInstance().filterLocalApp(app, Arrays.asList(chess, cards),
                new LocalAppManager.OnFilterGameTagListener() {
                    @Override
                    public void onFilterTag(List<GameTag> gametags) {
                        result.addAll(gametags);
                    }
                });
        // The filter gets up to 50 rounds of 20 ms, about one second. Each round idles the main
        // looper so that a result posted there is delivered, and the loop stops as soon as the
        // list fills.
        for (int i = 0; i < 50 && result.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList(cards, chess), result);
        assertEquals("org.example.cards", cards.getAppPackageName());
        // Chess keeps a null package even though it has an apk name, because no installed package
        // matches it.
        assertNull(chess.getAppPackageName());
    }

    private static void install(Application app, String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // nonLocalizedLabel gives the installed app the label "Cards", which the tag's name
        // matches.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static GameTag tag(String name, String apk) {
        GameTag tag = new GameTag();
        tag.setName(name);
        tag.setApk_name(apk);
        return tag;
    }
}
