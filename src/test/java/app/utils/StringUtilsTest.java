/*
 * Checks two StringUtils helpers: reading meta-data from an app whose meta-data bundle is null
 * gives an empty string, and buildQueryUrl prefixes AppConfig.webHost and percent-encodes each
 * value.
 */
package app.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import app.config.AppConfig;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void appWithoutMetaDataReadsEmpty() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
        assertEquals("", StringUtils.getApplicationMetaData(app, "yyrh_game_code"));
    }

    @Test
    public void queryUrlEncodesItsValues() {
        AppConfig.webHost = "https://api.gamesdk.example";
        HashMap<String, String> params = new HashMap<>();
        params.put("uname", "张 三&x=1");
        // Values are encoded as UTF-8 with a space as %20, not +, and & and = escaped, so a value
        // cannot split the query.
        assertEquals("https://api.gamesdk.example/list.html?uname=%E5%BC%A0%20%E4%B8%89%26x%3D1", StringUtils.buildQueryUrl("/list.html?", params));
    }
}
