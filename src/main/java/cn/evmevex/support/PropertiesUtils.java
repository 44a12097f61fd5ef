/*
 * Reads one key from a properties file packaged in assets.
 */
package cn.evmevex.support;

import android.content.Context;
import android.text.TextUtils;

import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtils {

    /**
     * 读取 assets 下 path 目录（"" 为根目录）中 fileName 的 key 值，文件或键不存在时返回 ""
     */
    public static String getValue4Properties(Context context, String fileName, String path, String key) {
        String name = TextUtils.isEmpty(path) ? fileName : path + "/" + fileName;
        // try-with-resources closes the asset stream on both the return path and the exception
        // path.
        try (InputStream is = context.getAssets().open(name)) {
            Properties properties = new Properties();
            properties.load(is);
            return properties.getProperty(key, "");
        } catch (Exception e) {
            // A missing file or a stream that cannot be read ends up here, and the method falls
            // through to the empty result.
            e.printStackTrace();
        }
        return "";
    }
}
