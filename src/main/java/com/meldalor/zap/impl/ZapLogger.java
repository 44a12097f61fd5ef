/*
 * Sends each log call to logcat and, when recording is on, queues it for one background writer
 * that appends UTF-8 text to numbered .log files in a per-day directory. initialize must run
 * before any log call, because log reads the Config it sets; it first recycles any earlier writer.
 * The queue is the only link between callers and the writer: a null queue means recording is off,
 * and the STOP marker ends the writer after everything queued ahead of it. While a writer runs,
 * day, file and dayFormat are touched only by that thread.
 */
package com.meldalor.zap.impl;

import android.app.Application;
import android.text.format.DateUtils;
import android.util.Log;

import com.meldalor.zap.entity.Config;
import com.meldalor.zap.entity.Level;
import com.meldalor.zap.entity.ZapData;
import com.meldalor.zap.format.LogFormatter;
import com.meldalor.zap.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.zip.GZIPOutputStream;

/**
 * <pre>
 *     desc   : 日志实现：logcat 输出，并由写线程按天写入 日志目录/yyyy-MM-dd/序号.log
 * </pre>
 */
public class ZapLogger {

    private static final String TAG = "meldalor_zap";
    private static final String SUFFIX = ".log";
    /** 写线程的结束标记 */
    private static final ZapData STOP = new ZapData();

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that thread-safe.
     */
    private static class InstanceHolder {
        private static final ZapLogger INSTANCE = new ZapLogger();
    }

    public static ZapLogger getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private final LogFormatter formatter = new LogFormatter();
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private Application application;
    /**
     * Both this field and queue are volatile because log reads them without the lock that
     * initialize and recycle hold.
     */
    private volatile Config config;
    private volatile BlockingQueue<ZapData> queue;
    private Thread writer;
    /**
     * Date string of the directory that file lives in; null makes write choose a file again on the
     * next record.
     */
    private String day;
    private File file;

    private ZapLogger() {
    }

    public synchronized void initialize(Application application, Config config) {
        // Recycling first means a second initialize drains and stops the previous writer before
        // config is replaced.
        recycle();
        this.application = application;
        this.config = config;
        day = null;
        if (config.recordEnable) {
            // A local copy, so the writer keeps taking from its own queue after recycle nulls the
            // field.
            final BlockingQueue<ZapData> q = new LinkedBlockingQueue<>();
            writer = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ZapData data;
                        // take blocks while the queue is empty. Because the queue is FIFO, every
                        // record queued before STOP is written before the loop ends.
                        while ((data = q.take()) != STOP) {
                            write(data);
                            data.recycle();
                        }
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag and lets the thread end; any records still
                        // queued are then not written.
                        Thread.currentThread().interrupt();
                    }
                }
            }, "zap-writer");
            writer.start();
            // Set only on this path; with recording off, queue stays null and log reaches logcat
            // only.
            queue = q;
        }
    }

    /**
     * The one-argument forms use TAG. msg goes through String.valueOf, so a null message logs as
     * "null".
     */
    public void debug(Object msg) {
        debug(TAG, msg);
    }

    public void debug(String tag, Object msg) {
        log(Level.DEBUG, tag, msg);
    }

    public void info(Object msg) {
        info(TAG, msg);
    }

    public void info(String tag, Object msg) {
        log(Level.INFO, tag, msg);
    }

    public void warn(Object msg) {
        warn(TAG, msg);
    }

    public void warn(String tag, Object msg) {
        log(Level.WARNING, tag, msg);
    }

    public void error(Object msg) {
        error(TAG, msg);
    }

    public void error(String tag, Object msg) {
        log(Level.ERROR, tag, msg);
    }

    /** 写完已排队的日志后停止写线程，之后只输出 logcat */
    public synchronized void recycle() {
        // Read once. A null queue means no writer is running, so a second recycle returns at once.
        BlockingQueue<ZapData> q = queue;
        if (q == null) {
            return;
        }
        // Cleared before STOP is added, so later log calls go only to logcat.
        queue = null;
        q.add(STOP);
        try {
            // Blocks the caller until the writer has written everything ahead of STOP.
            writer.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        writer = null;
    }

    /**
     * The two filters are independent. For example, with logcatLevel WARNING and recordLevel
     * DEBUG, an info call skips logcat but is still queued.
     */
    private void log(Level level, String tag, Object msg) {
        Config c = config;
        String text = String.valueOf(msg);
        if (level.ordinal() >= c.logcatLevel.ordinal()) {
            switch (level) {
                case ERROR:
                    Log.e(tag, text);
                    break;
                case WARNING:
                    Log.w(tag, text);
                    break;
                case INFO:
                    Log.i(tag, text);
                    break;
                // DEBUG, and NONE if passed, print with Log.d.
                default:
                    Log.d(tag, text);
            }
        }
        // Read once, so a recycle running at the same time can't null the queue between the check
        // and add.
        BlockingQueue<ZapData> q = queue;
        if (q != null && level.ordinal() >= c.recordLevel.ordinal()) {
            q.add(ZapData.obtain(level, tag, text));
        }
    }

    /**
     * Called only from the writer loop.
     */
    private void write(ZapData data) {
        String today = dayFormat.format(new Date());
        if (!today.equals(day)) {
            // 换天时清理过期目录，并接着写当天最后一个未写满的文件
            day = today;
            // overdueDay converted to milliseconds: 7 gives 7 × 86,400,000 = 604,800,000.
            FileUtils.deleteExpiredLogs(application, config.overdueDay * DateUtils.DAY_IN_MILLIS);
            String dir = FileUtils.createDir(FileUtils.getLogDir(application), today);
            int count = FileUtils.countFiles(dir, SUFFIX);
            // With 0.log to 2.log present, countFiles gives 3 and 2.log is resumed. An empty
            // directory gives 0; -1.log doesn't exist, so 0.log is started.
            file = new File(dir, (count - 1) + SUFFIX);
            if (!file.exists()) {
                file = new File(dir, count + SUFFIX);
            }
        }
        // Formatted before the size check so the check knows how many bytes this record adds.
        byte[] bytes = formatter.format(data.level, data.tag, data.msg).getBytes(StandardCharsets.UTF_8);
        try {
            // Rolls only when the file already holds data and this record would push it past
            // fileSizeLimitDay MB. 1024L keeps the product in long arithmetic, so 10 gives
            // 10,485,760 bytes. An empty file takes a record of any size.
            if (file.length() > 0 && file.length() + bytes.length > config.fileSizeLimitDay * 1024L * 1024L) {
                roll();
            }
            // Opened in append mode and closed after each record, so nothing stays open between
            // records.
            try (OutputStream out = new FileOutputStream(file, true)) {
                out.write(bytes);
            }
        } catch (IOException e) {
            // A failed write is only reported to logcat; the record is dropped and the writer
            // carries on.
            Log.e(TAG, "write log failed", e);
        }
    }

    /** 当前文件已满：按配置压缩后换下一个序号 */
    private void roll() throws IOException {
        if (config.compressEnable) {
            // Copies the whole file into its path plus .gz, then deletes the original. An
            // IOException here skips the rest, and write logs it.
            try (InputStream in = new FileInputStream(file);
                 OutputStream out = new GZIPOutputStream(new FileOutputStream(file.getPath() + ".gz"))) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            FileUtils.deleteFile(file.getPath());
        }
        String dir = file.getParent();
        // Named from the .log count in the same directory, taken after any deletion above.
        file = new File(dir, FileUtils.countFiles(dir, SUFFIX) + SUFFIX);
    }
}
