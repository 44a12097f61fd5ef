// Stand-in for the cloud-game message SDK: this app never runs on the cloud, so it holds no connection.
package com.xcloudplay.messagesdk;

public class MessageSdkHelper {
    public static boolean isRunningOnCloud() {
        return false;
    }

    public static void disconnect() {
    }
}
