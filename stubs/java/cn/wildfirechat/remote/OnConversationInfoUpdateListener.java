// Stand-in for the IM client SDK (stubs/, see README).
package cn.wildfirechat.remote;

import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.UnreadCount;

public interface OnConversationInfoUpdateListener {
    void onConversationDraftUpdate(ConversationInfo conversationInfo, String draft);

    void onConversationTopUpdate(ConversationInfo conversationInfo, boolean top);

    void onConversationSilentUpdate(ConversationInfo conversationInfo, boolean silent);

    void onConversationUnreadStatusClear(ConversationInfo conversationInfo, UnreadCount unreadCount);
}
