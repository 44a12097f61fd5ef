// Stand-in for the channel SDK's LoginListen callback.
package com.supersdk.common.listen;

public interface LoginListen {
    void defeat(String defeat);

    void login_success(String json);

    void login_defeat(String reason);
}
