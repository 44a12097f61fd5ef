/*
 * Holds one started Volley request queue for the whole process. The first getInstance call creates
 * it, and every later call shares it.
 */
package cn.evmevex.support.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class VolleySingleton {
    private static VolleySingleton instance;
    private RequestQueue requestQueue;

    /** 与 Volley.newRequestQueue 相同的队列，只用 HurlStack（不引用已移除的 Apache HttpClient） */
    private VolleySingleton(Context context) {
        // The cache lives under the application context's cache dir, so the singleton holds no
        // activity.
        requestQueue = new RequestQueue(new DiskBasedCache(new File(context.getApplicationContext().getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        requestQueue.start();
    }

    /**
     * synchronized makes the null check and the creation one step, so concurrent first calls build
     * only one queue.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Context context, Request<T> request) {
        // The request goes onto the shared queue, and Volley delivers its responses on the main
        // thread.
        requestQueue.add(request);
    }
}
