/*
 * Picks the service from AppConfig.useChannelSdk, read on each call. True gives the channel SDK
 * wrapper; false gives the SdkManager-based fallback.
 */
package channel;

import android.content.Context;

import app.config.AppConfig;

/**
 * 渠道服务工厂类
 * 根据运行时条件动态选择使用何种渠道服务
 */
public class ChannelServiceFactory {

    /**
     * 创建合适的渠道服务实例
     * @param context Android上下文
     * @return 对应的服务实例
     */
    public static ChannelService createService(Context context) {
        if (AppConfig.useChannelSdk) {
            return new ChannelSdkWrapper(context);
        } else {
            return new FallbackChannelService(context);
        }
    }
}
