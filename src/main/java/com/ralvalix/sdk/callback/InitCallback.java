/*
 * Callbacks for initialization outcomes, the game-exit prompt and the device's OAID.
 */
package com.ralvalix.sdk.callback;

public interface InitCallback {
    void onShowGameExit();
    void onInitSuccess(String msg);
    void onInitFailed(String msg);
    void onInitError(String msg);
    void onGetOaid(boolean isSupported, String oaid);
}
