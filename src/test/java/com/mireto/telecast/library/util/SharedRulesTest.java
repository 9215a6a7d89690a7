/*
 * Plain JUnit checks, with no Robolectric runner, of the number formatting, input checks and time
 * formatting utilities, each fixing the exact strings that screens show.
 */
package com.mireto.telecast.library.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mireto.telecast.presentation.view.widgets.FormatCurrentData;

import org.junit.Test;

/**
 * The rules of the shared utilities that screens and jobs lean on.
 */
public class SharedRulesTest {

    @Test
    public void countsAreShownInWanFromTenThousand() {
        assertEquals("9999", CommenUtils.transWithOne(9999));
        // 15800 / 10000 = 1.58, shown as 1.5: the second decimal is cut off, not rounded.
        assertEquals("1.5万", CommenUtils.transWithOne(15800));
        // ChargeAdapter drops the decimal when the one-decimal form ends in "0万".
        assertEquals("10.0万", CommenUtils.trans(100000, 1));
        assertEquals("10万", CommenUtils.trans(100000));
        // 123456 / 10000 = 12.3456, shown as 12.3.
        assertEquals("12.3万", CommenUtils.trans(123456, 1));
        // Groups digits in threes with commas.
        assertEquals("1,234,567", CommonUtil.getPercentPoint("1234567"));
        assertTrue(CommenUtils.isNumeric("25"));
        assertFalse(CommenUtils.isNumeric(""));
        assertFalse(CommenUtils.isNumeric("2.5"));
    }

    @Test
    public void phoneNumbersAndCheckCodesAreChecked() {
        assertTrue(RegExpUtil.isMobile("13812345678"));
        // A second digit of 2 is rejected even with the right length.
        assertFalse(RegExpUtil.isMobile("12812345678"));
        assertFalse(RegExpUtil.isMobile("1381234567"));
        assertFalse(RegExpUtil.isMobile("138123456789"));
        // Null gives false instead of throwing.
        assertFalse(RegExpUtil.isMobile(null));
        assertTrue(RegExpUtil.isCheckCode("0486"));
        assertFalse(RegExpUtil.isCheckCode("48a6"));
    }

    @Test
    public void messageTimesAndCountdownsAreFormatted() {
        // MyPersonCenterPresenter: the server's newest message time (seconds) against the time
        // the messages were last opened.
        String opened = FormatCurrentData.stampToDate("1700000000");
        // 60 seconds after the opened time.
        String newer = FormatCurrentData.stampToDate("1700000060");
        assertTrue(FormatCurrentData.isDataCompare(newer, opened));
        // The comparison is strict: an equal time is not newer.
        assertFalse(FormatCurrentData.isDataCompare(opened, opened));
        assertFalse(FormatCurrentData.isDataCompare(newer, null));
        // An empty stamp gives null instead of a date.
        assertNull(FormatCurrentData.stampToDate(""));
        // The message lists show how long ago a message came.
        String fiveMinutesAgo = String.valueOf(System.currentTimeMillis() / 1000 - 5 * 60);
        // Built from the current clock, 300 s before now.
        assertEquals("5分钟前", FormatCurrentData.getTimeRange(fiveMinutesAgo));
        assertTrue(FormatCurrentData.formatData().matches("\\d{4}-\\d{2}-\\d{2}"));
        // Task and pumpkin countdowns.
        assertEquals("02:05", FormatCurrentData.formatTime(125000));
        // A negative time shows as 00:00.
        assertEquals("00:00", FormatCurrentData.formatTime(-1000));
        // 1536 / 1024 = 1.5, shown with two decimals.
        assertEquals("1.50KB", FileUtils.formatFileSize(1536d));
    }
}
