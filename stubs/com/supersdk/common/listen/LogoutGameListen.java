// Stand-in for the channel SDK's exit-prompt callback.
package com.supersdk.common.listen;

public interface LogoutGameListen {
    void confirm();

    void cancel();
}
