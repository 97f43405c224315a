package com.jallavik.kit;

import cn.wildfirechat.remote.ChatManager;

public class ChatManagerHolder {
    /** Set when the app starts. */
    public static ChatManager gChatManager;
}
