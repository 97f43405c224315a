// Stand-in for the IM client SDK and its server (stubs/, see README): in memory, only the members this app calls.
package cn.wildfirechat.remote;

import java.util.List;

public interface OnFriendUpdateListener {
    void onFriendListUpdate(List<String> friendIds);

    void onFriendRequestUpdate();
}
