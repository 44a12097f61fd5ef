/*
 * A log entry holding a level, tag and message, plus a static free list so entries can be reused
 * instead of allocated on every log call. obtain takes the head of the linked list under poolLock,
 * or allocates a new entry when the list is empty. recycle clears the fields and pushes the entry
 * back onto the list.
 */
package com.meldalor.zap.entity;

/**
 * <pre>
 *     desc   : 日志实体
 * </pre>
 */
public class ZapData {

    public Level level;
    public String tag;
    public String msg;
    /**
     * Links pooled entries together; it is null while an entry is handed out.
     */
    private ZapData next;

    public ZapData(){
        level = Level.NONE;
        tag = "";
        msg = "";
        next = null;
    }

    private static ZapData pool;
    private static final Object poolLock = new Object();
    public static int poolSize = 0;

    public static ZapData obtain(){
        synchronized (poolLock){
            if(null != pool){
                ZapData data = pool;
                pool = pool.next;
                // Cutting the link keeps the caller's entry from holding the rest of the pool
                // reachable.
                data.next = null;
                poolSize--;
                return data;
            }
            return new ZapData();
        }
    }

    public static ZapData obtain(Level level, String tag, String msg){
        ZapData data = obtain();
        data.level = level;
        data.tag = tag;
        data.msg = msg;
        return data;
    }

    public void recycle(){
        level = Level.NONE;
        tag = "";
        msg = "";
        synchronized (poolLock){
            // Once 50 entries are pooled, further recycled entries are not linked in and are left
            // for garbage collection.
            if(poolSize < 50){
                next = pool;
                pool = this;
                poolSize++;
            }
        }
    }

    @Override
    public String toString() {
        return "ZapData{" +
                "level=" + level +
                ", tag='" + tag + '\'' +
                ", msg='" + msg + '\'' +
                ", next=" + next +
                '}';
    }
}
