// Stand-in for the channel SDK's PayListen callback.
package com.supersdk.common.listen;

public interface PayListen {
    void defeat(String defeat);

    void pay_success(String json);

    void pay_defeat(String reason);
}
