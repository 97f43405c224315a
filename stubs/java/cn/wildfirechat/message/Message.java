// Stand-in for the IM client SDK (stubs/, see README).
package cn.wildfirechat.message;

import cn.wildfirechat.model.Conversation;

public class Message {
    public long messageId;
    public Conversation conversation;
    public String sender;
    public String content;
    public long serverTime;
}
