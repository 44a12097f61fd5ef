/*
 * Levels compare by ordinal, so NONE as a threshold passes every level.
 */
package com.meldalor.zap.entity;

/**
 * <pre>
 *     desc   : 日志级别（由低到高）
 * </pre>
 */
public enum Level {
    NONE, DEBUG, INFO, WARNING, ERROR
}
