/*
 * Checks the event reporting behind DataPointManager against GameServer. Events are sent only
 * after the agreement is granted, and an event already recorded is refused after a restart. Device
 * info and the agreement reach the data point core, and file logging stops once the manager is
 * destroyed. record feeds in one event and polls for the callback's code: 0 when the server took
 * it, -1 when it was stopped before sending.
 */
package cn.evmevex.datapoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.meldalor.zap.util.FileUtils;
import com.ralvalix.point.DataPointManager;
import com.ralvalix.point.EventData;

import gameserver.GameServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DataPointTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DataPointManager manager;

    @Before
    public void setUp() {
        GameServer.start();
        manager = DataPointManager.getInstance(app);
    }

    /** Records the event as the SDK does and waits for the data point's callback; null when it never answers. */
    private Integer record(String pn, int waits) throws InterruptedException {
        // A one-element array lets the lambda store the code; it stays null until the callback
        // runs.
        final Integer[] code = {null};
        manager.record(app, new EventData(pn, null), (ret, msg) -> code[0] = ret);
        // Each round idles the main looper, running anything posted there, then sleeps 50 ms. So
        // 400 waits allow about 20 s for a server round trip and 10 about half a second for a
        // local refusal, and the loop stops as soon as a code arrives.
        for (int i = 0; i < waits && code[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return code[0];
    }

    @Test
    public void eventReachesEventRecordAndCallbackHearsServersCode() throws Exception {
        manager.onGrantedAgreement(true);
        assertEquals(Integer.valueOf(0), record(PN.APP_ENTER_GAME, 400));
    }

    @Test
    public void firstRecordIsNotSentAgainAfterRestart() throws Exception {
        manager.onGrantedAgreement(true);
        assertEquals(Integer.valueOf(0), record(PN.APP_CREATE_ROLE, 400));
        // Destroying and re-attaching acts as a restart; the create-role event recorded before is
        // then refused with -1 and logged under data-point-sdk.
        manager.onDestory();
        manager.attachBaseContext(app, app);
        manager.onGrantedAgreement(true);
        ShadowLog.clear();
        assertEquals(Integer.valueOf(-1), record(PN.APP_CREATE_ROLE, 10));
        assertTrue(ShadowLog.getLogsForTag("data-point-sdk").stream()
                .anyMatch(l -> l.msg.equals(PN.APP_CREATE_ROLE + ", 已存在上报记录，拦截此次调用")));
    }

    @Test
    public void agreementDeviceInfoAndLifecycleReachDataPoint() throws Exception {
        manager.setDeviceInfo("dev-42", "5");
        assertEquals("dev-42", DataPointDrive.getInstance().getCommParamStr("device_id"));

        manager.onGrantedAgreement(true);
        // Reflection reads DataPoint's private core and its agreementGranted flag to see that the
        // grant arrived.
        java.lang.reflect.Field core = DataPoint.class.getDeclaredField("core");
        java.lang.reflect.Field granted = DataPointCore.class.getDeclaredField("agreementGranted");
        core.setAccessible(true);
        granted.setAccessible(true);
        assertTrue(((AtomicBoolean) granted.get(core.get(DataPoint.getInstance()))).get());

        manager.onResume();
        manager.onPause();
        Logger.e("before destroy");
        manager.onDestory();
        Logger.e("after destroy");
        // Today's log is at the log dir's yyyy-MM-dd/0.log; the line written after onDestory must
        // not be in it.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        String log = new String(Files.readAllBytes(new File(FileUtils.getLogDir(app), day + "/0.log").toPath()), StandardCharsets.UTF_8);
        assertTrue(log.contains("before destroy"));
        assertFalse(log.contains("after destroy"));
    }

    @Test
    public void eventBeforeTheAgreementIsNotSent() throws Exception {
        GameServer.requests.clear();
        assertEquals(Integer.valueOf(-1), record(PN.APP_ENTER_GAME, 10));
        assertTrue(GameServer.requests.stream().noneMatch(r -> r.path.equals("/event-record")));
        manager.onGrantedAgreement(true);
        assertEquals(Integer.valueOf(0), record(PN.APP_ENTER_GAME, 400));
    }
}
