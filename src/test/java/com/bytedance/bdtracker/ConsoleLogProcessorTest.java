/*
 * Checks that ConsoleLogProcessor writes LogInfo records to logcat under the AppLog tag with fixed
 * priorities, read back through ShadowLog.
 */
package com.bytedance.bdtracker;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import com.bytedance.applog.log.LogInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ConsoleLogProcessorTest {

    @Test
    public void eachLevelGoesToItsLogcatLevel() {
        ConsoleLogProcessor processor = new ConsoleLogProcessor(new AppLogInstance());
        // Levels 2 through 6 are each sent once with the same message. The assertion below fixes
        // the whole sequence of priorities logged under AppLog: six entries for these five calls.
        for (int level = 2; level <= 6; level++) {
            processor.onLog(LogInfo.builder().level(level).message("m").build());
        }
        List<Integer> types = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppLog")) {
            types.add(item.type);
        }
        assertEquals(Arrays.asList(Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR, Log.ERROR, Log.DEBUG), types);
    }
}
