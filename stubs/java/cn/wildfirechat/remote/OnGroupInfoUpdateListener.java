// Stand-in for the IM client SDK and its server (stubs/, see README): in memory, only the members this app calls.
package cn.wildfirechat.remote;

import cn.wildfirechat.model.GroupInfo;

import java.util.List;

public interface OnGroupInfoUpdateListener {
    void onGroupInfoUpdate(List<GroupInfo> groupInfos);
}
