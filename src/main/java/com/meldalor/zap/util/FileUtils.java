/*
 * File helpers for the log store. They resolve and create the root log directory, create
 * subdirectories, prune expired day folders, delete directory trees and count directory entries.
 * deleteExpiredLogs lists the root returned by getLogDir and treats each subdirectory whose name
 * parses as yyyy-MM-dd as a day folder. When a folder's age exceeds the given live time,
 * deleteRecursively removes it.
 */
package com.meldalor.zap.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <pre>
 *     desc   : 文件管理工具
 * </pre>
 */
public class FileUtils {

    /** 获取日志文件存放的根目录 */
    public static String getLogDir(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable, so the app's
        // internal files directory is used instead.
        File dir = context.getExternalFilesDir("meldalor/zap");
        if(dir == null) {
            dir = new File(context.getFilesDir(), "meldalor/zap");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** 在指定目录下创建子文件夹 */
    public static String createDir(String dir, String name) {
        File file = new File(dir + File.separator + name);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /** 删除过期的日志文件夹 */
    public static void deleteExpiredLogs(Context context, long defaultLiveTime) {
        File root = new File(getLogDir(context));
        // One formatter is created per sweep and passed to every isExpired call.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        File[] files = root.listFiles();
        if(null != files){
            for(File f : files){
                if(f.isDirectory() && isExpired(f, defaultLiveTime, fmt)){
                    deleteRecursively(f.getPath());
                }
            }
        }
    }

    private static boolean isExpired(File f, long defaultLiveTime, SimpleDateFormat fmt) {
        String time = f.getName();
        Log.d("meldalor_zap", "time : " + time);
        try {
            // A name that does not begin with a parsable date throws ParseException, and the
            // folder is kept.
            Date date = fmt.parse(time);
            if(null != date){
                long ts = date.getTime();
                Log.d("meldalor_zap", "ts : " + ts);
                // Age is counted from the start of the folder's date in the default time zone.
                // With a live time of 259200000 ms (3 days), a folder is removed once more than 72
                // hours have passed since its date began.
                return System.currentTimeMillis() - ts > defaultLiveTime;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /** 递归删除目录 */
    public static boolean deleteRecursively(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return false;
        }

        if(!dir.endsWith(File.separator)) {
            dir = dir + File.separator;
        }
        File dirFile = new File(dir);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            //删除失败
            return false;
        }
        boolean flag = true;
        File[] files = dirFile.listFiles();
        // An empty or unlistable directory goes straight to deleting the directory itself.
        if(null == files || files.length <= 0){
            flag = true;
        } else {
            //删除子文件
            for(File file : files){
                if(file.isFile()){
                    flag = deleteFile(file.getAbsolutePath());
                } else {
                    //递归调用
                    flag = deleteRecursively(file.getAbsolutePath());
                }

                // The first failure stops the loop and returns false, leaving the directory in
                // place, possibly partly emptied.
                if(!flag){
                    break;
                }
            }
        }
        if(!flag) {
            return false;
        }
        //删除文件夹
        return dirFile.delete();
    }

    /** 获取某文件夹下的文件总数 */
    public static int countFiles(String dir, String suffix) {
        // Counts every listed entry, files and subdirectories alike, and returns 0 for a missing
        // or unlistable path.
        File file = new File(dir);
        if(!file.exists()){
            return 0;
        }
        File[] files = file.listFiles();
        if(null == files) {
            return 0;
        }
        return files.length;
    }

    /**
     * 删除指定路径的文件
     *
     * @param filePath 要删除的文件路径
     * @return 删除成功返回true，否则返回false
     */
    public static boolean deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        // A path that does not exist also returns false, which inside deleteRecursively stops the
        // sweep.
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }


}
