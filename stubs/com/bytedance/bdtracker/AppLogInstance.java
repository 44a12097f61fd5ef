// Stand-in for AppLog's SDK instance: only the app id and debug switch its console logger reads.
package com.bytedance.bdtracker;

public class AppLogInstance {
    public String appId;
    public boolean debug;
}
