/*
 * Shows that push lines and the current live settings outlive the in-memory singletons. The test
 * saves them through ServerLineCache and TagCache, then clears both classes' static instance field
 * by reflection, as a new process start would. It then re-initialises them from the same
 * Application, so any value read back must have come from persistent storage. Each fresh instance
 * needs init or checkInit before it is saved to or read from.
 */
package com.mireto.telecast.presentation.presenter.room;

import static org.junit.Assert.assertEquals;

import com.mireto.telecast.presentation.application.QikeApplication;
import com.mireto.telecast.presentation.model.dto.LiveScreenDto;
import com.mireto.telecast.presentation.model.dto.PushServerBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The streamer's push lines and live settings are kept across a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerLineCacheTest {

    @Test
    public void pushLinesAndLiveSettingsComeBackAfterARestart() throws Exception {
        QikeApplication app = (QikeApplication) RuntimeEnvironment.getApplication();
        ServerLineCache.getInstance().init(app);
        // With the default line turned off, the selected line is later expected to be the one
        // marked active (ksyun, active 1), not the first in the list.
        ServerLineCache.getInstance().saveIsUsingDefaultLine(false);
        List<PushServerBean> lines = new ArrayList<PushServerBean>();
        lines.add(line("qiniu", 0));
        lines.add(line("ksyun", 1));
        ServerLineCache.getInstance().saveServerLine(lines);
        TagCache.getInstance().checkInit(app);
        LiveScreenDto dto = new LiveScreenDto();
        dto.setWidth(720);
        dto.setBitrate(800);
        dto.setRtmp_url("rtmp://127.0.0.1/live/1");
        dto.setIsRestart(true);
        TagCache.getInstance().saveCurrentLiveDto(dto);

        // Both singletons are dropped only after all saves, so nothing written remains cached in
        // memory for the reads that follow.
        forget(ServerLineCache.class);
        forget(TagCache.class);

        ServerLineCache.getInstance().init(app);
        assertEquals(2, ServerLineCache.getInstance().getServerLine().size());
        assertEquals("ksyun", ServerLineCache.getInstance().getSelectedLine());
        TagCache.getInstance().checkInit(app);
        LiveScreenDto back = TagCache.getInstance().getCurrentLiveDto();
        assertEquals(720, back.getWidth());
        assertEquals(800, back.getBitrate());
        assertEquals("rtmp://127.0.0.1/live/1", back.getRtmp_url());
        assertEquals(true, back.isRestart());
    }

    /**
     * Only the name and active flag are set; every other field keeps its default.
     */
    private static PushServerBean line(String name, int active) {
        PushServerBean bean = new PushServerBean();
        bean.setName(name);
        bean.setActive(active);
        return bean;
    }

    /** A new start: the singleton and what it holds in memory are gone. */
    private static void forget(Class<?> singleton) throws Exception {
        // Relies on a static field named exactly instance; if it is renamed, getDeclaredField
        // throws NoSuchFieldException. Setting it to null makes the next getInstance build a new
        // object.
        Field field = singleton.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }
}
