// Stand-in for AppLog's log processor interface: receives each log record.
package com.bytedance.applog.log;

public interface ILogProcessor {
    void onLog(LogInfo logInfo);
}
