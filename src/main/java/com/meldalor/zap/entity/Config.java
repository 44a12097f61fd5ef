/*
 * Immutable logging settings, built only through Builder. The defaults are DEBUG for both levels,
 * file recording and compression off, 7 days of retention and a size limit of 10. ZapLogger reads
 * these values on every log call and in its writer thread.
 */
package com.meldalor.zap.entity;

/**
 * <pre>
 *     desc   : 日志配置
 * </pre>
 */
public class Config {

    /** logcat 输出的最低级别 */
    public final Level logcatLevel;
    /**
     * When false, initialize starts no writer thread, so nothing reaches a file whatever
     * recordLevel says.
     */
    public final boolean recordEnable;
    /** 写入文件的最低级别 */
    public final Level recordLevel;
    /** 写满的日志文件是否压缩为 .gz */
    public final boolean compressEnable;
    /** 日志保留天数 */
    public final long overdueDay;
    /** 单个日志文件大小上限（MB） */
    public final int fileSizeLimitDay;

    /**
     * Copies every builder value, so later setter calls on the same Builder don't change a Config
     * already created.
     */
    private Config(Builder builder) {
        logcatLevel = builder.logcatLevel;
        recordEnable = builder.recordEnable;
        recordLevel = builder.recordLevel;
        compressEnable = builder.compressEnable;
        overdueDay = builder.overdueDay;
        fileSizeLimitDay = builder.fileSizeLimitDay;
    }

    public static class Builder {
        private Level logcatLevel = Level.DEBUG;
        private boolean recordEnable;
        private Level recordLevel = Level.DEBUG;
        private boolean compressEnable;
        private long overdueDay = 7L;
        private int fileSizeLimitDay = 10;

        public Builder setLogcatLevel(Level level) {
            logcatLevel = level;
            return this;
        }

        public Builder setRecordEnable(boolean enable) {
            recordEnable = enable;
            return this;
        }

        public Builder setRecordLevel(Level level) {
            recordLevel = level;
            return this;
        }

        public Builder setCompressEnable(boolean enable) {
            compressEnable = enable;
            return this;
        }

        public Builder setOverdueDay(long day) {
            overdueDay = day;
            return this;
        }

        public Builder setFileSizeLimitDay(int size) {
            fileSizeLimitDay = size;
            return this;
        }

        /**
         * Each call returns a new Config with the builder's current values, so one Builder can
         * produce several configs.
         */
        public Config create() {
            return new Config(this);
        }
    }
}
