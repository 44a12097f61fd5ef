/*
 * Builds log lines of the form "timestamp [L]tag: text\n" in one reused StringBuffer. format
 * refreshes the cached timestamp at most about once a second and rewrites the prefix through
 * writeTimePrefix. appendEntry then cuts the buffer back to that prefix and appends the entry.
 * format is synchronized because the buffer, timestamp, prefixLength and lastTime are shared
 * between calls.
 */
package com.meldalor.zap.format;

import android.text.TextUtils;

import com.meldalor.zap.entity.Level;
import com.meldalor.zap.util.LevelLabels;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * <pre>
 *     desc   : 日志格式化类
 * </pre>
 */
public class LogFormatter {

    private SimpleDateFormat dateFormat;
    private Date lastTime = null;
    private StringBuffer buffer;
    private String timestamp = "";
    private int prefixLength = 0;

    public LogFormatter(){
        this("yyyy-MM-dd HH:mm:ss");
    }

    public LogFormatter(String dateFormat){
        this.dateFormat = new SimpleDateFormat(dateFormat, Locale.getDefault());
        buffer = new StringBuffer();
        Calendar calendar = Calendar.getInstance();
        // Only the seconds are zeroed here. Because timestamp starts empty, the first format call
        // refreshes no matter what this holds.
        calendar.set(Calendar.SECOND, 0);
        lastTime = calendar.getTime();
    }

    private void writeTimePrefix() {
        if (null == buffer) {
            return;
        }
        if (buffer.length() > 0) {
            buffer.delete(0, buffer.length());
        }
        // Records where the prefix ends: the default pattern gives 19 characters plus the space,
        // so 20.
        prefixLength = buffer.append(timestamp).append(" ").length();
    }

    private String appendEntry(Level level, String tag, String text){
        if(null == buffer){
            return "";
        }
        int size = buffer.length();
        if(size > prefixLength){
            buffer.delete(prefixLength, buffer.length());
        }
        // toString returns a new String, so later reuse of the buffer does not change lines
        // already returned.
        return buffer.append("[")
                .append(LevelLabels.label(level))
                .append("]")
                .append(tag)
                .append(": ")
                .append(text)
                .append("\n")
                .toString();
    }

    /** 将日志格式化为字符串 */
    public synchronized String format(Level level, String tag, String text){
        // Calls less than a second after the last refresh reuse its text, e.g. two calls 400 ms
        // apart share one prefix.
        if (System.currentTimeMillis() - lastTime.getTime() > 1000 || TextUtils.isEmpty(timestamp)) {
            lastTime.setTime(System.currentTimeMillis());
            timestamp = dateFormat.format(lastTime);
            writeTimePrefix();
        }
        return appendEntry(level, tag, text);
    }
}
