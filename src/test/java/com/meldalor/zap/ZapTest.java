/*
 * Checks Zap's logging. Records at or above the logcat level reach logcat, and records at or above
 * the record level go to numbered files in a folder per day. Day folders older than the overdue
 * count are deleted, and a full file is gzipped and followed by the next number. Each test calls
 * recycle before checking.
 */
package com.meldalor.zap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import com.meldalor.zap.entity.Config;
import com.meldalor.zap.entity.Level;
import com.meldalor.zap.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ZapTest {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the yyyy-MM-dd folder for the date ago milliseconds before now, under the app's log
     * directory.
     */
    private File dayDir(long ago) {
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(System.currentTimeMillis() - ago));
        return new File(FileUtils.getLogDir(app), day);
    }

    private void start(Level logcat, Level record, int sizeMb) {
        // Recording and compression stay on with a 3-day overdue limit; sizeMb sets the per-file
        // limit in megabytes.
        Zap.initialize(app, new Config.Builder().setLogcatLevel(logcat).setRecordEnable(true).setRecordLevel(record)
                .setCompressEnable(true).setOverdueDay(3L).setFileSizeLimitDay(sizeMb).create());
    }

    @Test
    public void recordsAtOrAboveRecordLevelGoToTheDayFile() throws Exception {
        start(Level.ERROR, Level.WARNING, 10);
        Zap.i("t", "info-line");
        Zap.w("t", "warn-line");
        Zap.e("t", "error-line");
        Zap.recycle();
        String text = new String(Files.readAllBytes(new File(dayDir(0), "0.log").toPath()), StandardCharsets.UTF_8);
        assertFalse(text.contains("info-line"));
        // Each line is the bracketed level letter, the tag, a colon and the message, ending in a
        // newline.
        assertTrue(text.contains("[W]t: warn-line\n"));
        assertTrue(text.contains("[E]t: error-line\n"));
    }

    @Test
    public void logcatGetsRecordsAtOrAboveLogcatLevel() {
        start(Level.INFO, Level.ERROR, 10);
        Zap.d("t", "debug-line");
        Zap.i("t", "info-line");
        Zap.recycle();
        assertEquals(1, ShadowLog.getLogsForTag("t").size());
        assertEquals(Log.INFO, ShadowLog.getLogsForTag("t").get(0).type);
    }

    @Test
    public void dayFoldersPastOverdueDaysAreRemoved() {
        // Folders 5 days and 1 day old are planted before initialize; with 3 overdue days, only
        // the 5-day one is removed.
        File old = dayDir(5 * DAY);
        File recent = dayDir(DAY);
        old.mkdirs();
        recent.mkdirs();
        start(Level.ERROR, Level.DEBUG, 10);
        Zap.d("t", "line");
        Zap.recycle();
        assertFalse(old.exists());
        assertTrue(recent.exists());
    }

    @Test
    public void fullFileIsCompressedAndANewOneStarted() throws Exception {
        start(Level.ERROR, Level.DEBUG, 1);
        // 1100 lines of 1000 characters, about 1.1 MB, overflow the 1 MB limit once. So 0.log is
        // gzipped and the rest goes to 1.log.
        String line = new String(new char[1000]).replace('\0', 'x');
        for (int i = 0; i < 1100; i++) {
            Zap.d("t", line);
        }
        Zap.recycle();
        File full = new File(dayDir(0), "0.log.gz");
        File next = new File(dayDir(0), "1.log");
        assertTrue(full.exists());
        assertFalse(new File(dayDir(0), "0.log").exists());
        try (InputStream in = new GZIPInputStream(new FileInputStream(full))) {
            int size = in.readAllBytes().length;
            // The first file ends within 1100 bytes of 1 MiB, about one line's length short of the
            // limit.
            assertTrue(size <= 1024 * 1024 && size > 1024 * 1024 - 1100);
        }
        assertTrue(next.length() > 0 && next.length() <= 1024 * 1024);
    }
}
