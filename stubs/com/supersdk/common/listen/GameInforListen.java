// Stand-in for the channel SDK's GameInforListen callback.
package com.supersdk.common.listen;

public interface GameInforListen {
    void defeat(String defeat);

    void game_info_success(String json);

    void game_info_defeat(String reason);
}
