// Stand-in for the IM client SDK (stubs/, see README).
package cn.wildfirechat.remote;

import java.util.List;

public interface OnFriendUpdateListener {
    void onFriendListUpdate(List<String> friendIds);

    void onFriendRequestUpdate();
}
