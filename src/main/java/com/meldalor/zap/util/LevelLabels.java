/*
 * Maps a Level to the one-letter label that LogFormatter prints in brackets, with NONE sharing "D"
 * with DEBUG. Any other constant is decided by ordinal: at or after DEBUG gives "E", before it
 * gives "D".
 */
package com.meldalor.zap.util;

import com.meldalor.zap.entity.Level;

/**
 * <pre>
 *     desc   : 日志级别String化
 * </pre>
 */
public class LevelLabels {

    public static String label(Level level) {
        switch (level) {
            case DEBUG:
            case NONE:
                return "D";
            case INFO:
                return "I";
            case ERROR:
                return "E";
            case WARNING:
                return "W";
            default:
                if(level.ordinal() >= Level.DEBUG.ordinal()){
                    return "E";
                } else {
                    return "D";
                }
        }
    }
}
