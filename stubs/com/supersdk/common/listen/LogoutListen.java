// Stand-in for the channel SDK's LogoutListen callback.
package com.supersdk.common.listen;

public interface LogoutListen {
    void defeat(String defeat);

    void logout_success(String json);

    void logout_defeat(String reason);
}
