/*
 * Writes the class name of the activity handed to init, or "null" when there is none, to the
 * UnityMainActivity log.
 */
import android.app.Activity;

import com.alvitia.qyj3d.activity.UnityMainActivity;

public class AndroidHelper
{
  // Called once, from AndroidAPIChecker's static block, with the activity Unity runs in (null
  // before a player exists). It must not throw, or AndroidAPIChecker can never load.
  public static void init(Activity activity) {
    UnityMainActivity.log("AndroidHelper init:" + (activity == null ? "null" : activity.getClass().getName()));
  }
}
