// Stand-in for the IM client SDK (stubs/, see README).
package cn.wildfirechat.remote;

import cn.wildfirechat.model.GroupInfo;

import java.util.List;

public interface OnGroupInfoUpdateListener {
    void onGroupInfoUpdate(List<GroupInfo> groupInfos);
}
