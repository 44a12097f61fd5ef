// Stand-in for the cloud-phone message channel: this app never runs in a cloud runtime.
package com.bytedance.vemsgchannel.api;

import android.util.Log;

public class VeMessageChannelClient {
    private static final VeMessageChannelClient INSTANCE = new VeMessageChannelClient();

    public static VeMessageChannelClient getInstance() {
        return INSTANCE;
    }

    public boolean isCloudRuntime() {
        return false;
    }

    /** No client device outside a cloud runtime: the message is dropped. */
    public void sendMessageToClient(String message, boolean needAck, long timeout) {
        Log.w("VeMessageChannel", "not in a cloud runtime, dropped: " + message);
    }
}
