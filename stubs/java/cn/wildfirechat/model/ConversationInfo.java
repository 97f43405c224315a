// Stand-in for the IM client SDK (stubs/, see README).
package cn.wildfirechat.model;

import cn.wildfirechat.message.Message;

import java.util.ArrayList;
import java.util.List;

public class ConversationInfo {
    public Conversation conversation;
    public Message lastMessage;
    public UnreadCount unreadCount = new UnreadCount();
    public boolean isTop;
    public boolean isSilent;
    public transient List<Message> messages = new ArrayList<>();
}
