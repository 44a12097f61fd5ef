/*
 * Base for the account-screen tests. open starts and initialises the game, asks it to log in and
 * keeps the dialog that appears as router. The helpers find views in that dialog by id name, read
 * or set their text and tap them, and close destroys the game and stops the server after each
 * test.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alvitia.qyj3d.activity.UnityMainActivity;

import gameserver.GameServer;

import java.util.List;

import org.junit.After;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import run.Game;
import run.Screen;

/** The game calls loginSdk against the server stand-in; the SDK's own screens show in one router dialog. */
abstract class AccountScreens {
    /**
     * Matches the login callback the game receives, with game code 100002 and a 32-character token
     * of word characters; the opening brace is escaped because it is regex syntax.
     */
    static final String LOGGED_IN = "LoginSdkCallBack \\{\"sdk_game_code\":\"100002\",\"sdk_token\":\"\\w{32}\"}";
    ActivityController<UnityMainActivity> game;
    Dialog router;

    void open() {
        game = Game.startAndInit();
        game.get().loginSdk("");
        Screen.settle(300);
        // Taken right after loginSdk, so dialogs opened later, such as the web pages, are not the
        // router.
        router = ShadowDialog.getLatestDialog();
    }

    @After
    public void close() {
        game.destroy();
        GameServer.stop(); // drops the routes a test replaced
    }

    View view(String id) {
        return router.findViewById(game.get().getResources().getIdentifier(id, "id", game.get().getPackageName()));
    }

    String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    void type(String id, String text) {
        ((TextView) view(id)).setText(text);
    }

    void tap(String id) {
        Screen.click(view(id));
    }

    /** Taps a button that asks the server, and waits for the answer. */
    void send(String id) {
        tap(id);
        Screen.settle(1500);
    }

    String string(String name) {
        return game.get().getString(game.get().getResources().getIdentifier(name, "string", game.get().getPackageName()));
    }

    List<String> shows() {
        return Screen.texts(router.getWindow().getDecorView());
    }
}
