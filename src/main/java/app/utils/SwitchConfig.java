/*
 * Decodes the low three bits of one int into three AppConfig switches. For example, 5 (binary 101)
 * turns debugMode and loginReady on and trialMode off; higher bits are ignored.
 */
package app.utils;

import app.config.AppConfig;

/**
 * Applies the server's switch bits to the AppConfig switches that nothing else sets.
 */
public class SwitchConfig {

    // bit 0: debugMode (user info page after login), bit 1: trialMode (float menu), bit 2: loginReady
    public static void apply(int bits) {
        AppConfig.debugMode = (bits & 1) != 0;
        AppConfig.trialMode = (bits & 2) != 0;
        AppConfig.loginReady = (bits & 4) != 0;
    }
}
