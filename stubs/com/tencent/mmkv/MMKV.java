// Stand-in for Tencent MMKV (a native key-value store): one properties file per id under the root folder.
package com.tencent.mmkv;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class MMKV {
    private static String rootDir;
    private static MMKVHandler handler;

    private final File file;
    private final Properties values = new Properties();

    public static String initialize(Context context, String rootDir, MMKVLogLevel logLevel) {
        MMKV.rootDir = rootDir;
        new File(rootDir).mkdirs();
        return rootDir;
    }

    public static void registerHandler(MMKVHandler h) {
        handler = h;
    }

    public static void unregisterHandler() {
        handler = null;
    }

    /** Reads the id's file as it is on disk; a damaged file is discarded. */
    public static MMKV mmkvWithID(String mmapID) {
        // Before initialize, rootDir is null and the file path is taken as relative; MMKV throws
        // IllegalStateException instead.
        return new MMKV(new File(rootDir, mmapID));
    }

    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException | IllegalArgumentException e) {
                // Discarded without asking the handler; MMKV calls its onMMKVCRCCheckFail to
                // choose what to do.
                values.clear();
            }
        }
        log("mmkvWithID", "loaded " + values.size() + " keys from " + file);
    }

    public synchronized boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public synchronized boolean getBoolean(String key, boolean defaultValue) {
        String value = values.getProperty(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public synchronized boolean encode(String key, boolean value) {
        values.setProperty(key, String.valueOf(value));
        // Rewrites the whole file on every encode; MMKV writes into its memory-mapped file.
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            log("encode", "write failed: " + e);
            return false;
        }
    }

    private static void log(String function, String msg) {
        MMKVHandler h = handler;
        if (h != null && h.wantLogRedirecting()) {
            h.mmkvLog(MMKVLogLevel.LevelInfo, "MMKV.java", 0, function, msg);
        } else {
            Log.i("MMKV", msg);
        }
    }
}
