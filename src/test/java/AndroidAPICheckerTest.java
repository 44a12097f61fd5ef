/*
 * Starts the game activity through Game.start(false) and checks which API names
 * AndroidAPIChecker.hasAPI reports: getoaid and DownloadManager are present, while loginSdk and a
 * single space are absent. tearDown destroys the started activity after the test.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvitia.qyj3d.activity.UnityMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import run.Game;

@RunWith(RobolectricTestRunner.class)
public class AndroidAPICheckerTest {
    private ActivityController<UnityMainActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void listsTheGamesApis() {
        controller = Game.start(false);
        assertTrue(AndroidAPIChecker.hasAPI("getoaid"));
        assertTrue(AndroidAPIChecker.hasAPI("DownloadManager"));
        assertFalse(AndroidAPIChecker.hasAPI("loginSdk"));
        assertFalse(AndroidAPIChecker.hasAPI(" "));
    }
}
