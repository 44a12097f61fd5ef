/*
 * Lets tests act as the user and read the screen. settle and click run the main looper so that
 * queued work and posted answers get handled. texts walks a view tree depth-first, collecting
 * visible texts and loaded page URLs. dialog, toast, print and latestDialogView read what
 * ShadowDialog and ShadowToast last recorded. answerPermissions completes a pending permission
 * request by feeding results back through receiveResult.
 */
package run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the host does around the app under Robolectric: runs the main looper, reads what shows. */
public final class Screen {
    private Screen() {
    }

    /** Every real device has an ANDROID_ID; Robolectric's has none until given one. */
    public static void giveAndroidId() {
        // A fixed value, so every run sees the same id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /** Runs the main looper until the app's background requests have answered (or millis pass). */
    public static void settle(long millis) {
        // The loop idles at least once even for 0 ms and once more after the deadline, so work
        // posted during the last sleep still runs; settle(300) makes about six 50 ms rounds.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and skips the final idle.
                return;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts (and web pages) of a view tree, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A WebView is listed as "page" plus its last loaded URL; being a ViewGroup, its children
        // are still walked.
        if (view instanceof WebView) {
            out.add("page " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The texts of the dialog showing last, or an empty list. */
    public static List<String> dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog can still be the latest one, so isShowing is checked.
        return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : new ArrayList<String>();
    }

    /** The text of the last message shown as a toast, or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // The toast's view texts are joined with single spaces.
        return toast == null ? null : String.join(" ", texts(toast.getView()));
    }

    /** The permissions Android is asking the user for, or null. */
    public static String[] permissionRequest(Activity activity) {
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        // Under Robolectric a permission request shows up as a started activity whose intent holds
        // the names under this extra.
        return intent == null ? null : intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
    }

    /** A view of the dialog showing last, by its id name. */
    public static View latestDialogView(String idName) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Looks the id up by name in the dialog's own package. With no dialog shown yet, dialog is
        // null and this throws.
        return dialog.findViewById(dialog.getContext().getResources().getIdentifier(idName, "id", dialog.getContext().getPackageName()));
    }

    /** Taps a view and lets the app react. */
    public static void click(View view) {
        view.performClick();
        // 300 ms lets the click's follow-up work and quick server replies be handled.
        settle(300);
    }

    /** The user answers Android's pending permission request: all granted, or all denied. */
    public static void answerPermissions(Activity activity, boolean grant) {
        // Takes the request off the queue, so each request can be answered only once. With none
        // pending, reading its intent throws.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            // Every name gets the same answer; results are never mixed.
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) {
            // Granting also marks the permissions as granted for the application, so later
            // permission checks agree with the answer. A denial leaves the granted set unchanged.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // Names and results go back in the same order with RESULT_OK, as Android's own permission
        // screen answers.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
    }

    /** Prints what the screen shows. */
    public static void print(Activity activity) {
        System.out.println("activity " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println("  shows " + texts(activity.getWindow().getDecorView()));
        // Only dialogs still showing are printed, but every toast shown so far is listed, not just
        // the last.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("  dialog " + texts(dialog.getWindow().getDecorView()));
            }
        }
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            System.out.println("  message " + texts(toast.getView()));
        }
        String[] asked = permissionRequest(activity);
        if (asked != null) {
            System.out.println("  Android asks for permissions " + String.join(", ", asked));
        }
    }
}
