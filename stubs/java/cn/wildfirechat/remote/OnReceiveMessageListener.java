// Stand-in for the IM client SDK (stubs/, see README).
package cn.wildfirechat.remote;

import cn.wildfirechat.message.Message;

import java.util.List;

public interface OnReceiveMessageListener {
    void onReceiveMessage(List<Message> messages, boolean hasMore);
}
