// Stand-in for the IM client SDK (stubs/, see README).
package cn.wildfirechat.remote;

import cn.wildfirechat.model.Conversation;

public interface OnClearMessageListener {
    void onClearMessage(Conversation conversation);
}
