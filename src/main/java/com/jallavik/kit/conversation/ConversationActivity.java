/*
 * Shows the messages of the conversation in the "conversation" extra as "sender: content" rows,
 * optionally only one sender's, and scrolls to a chosen message, reading everything from the
 * shared ChatManager.
 */
package com.jallavik.kit.conversation;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;

import com.jallavik.R;
import com.jallavik.kit.ChatManagerHolder;

import java.util.ArrayList;
import java.util.List;

public class ConversationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list);
        Conversation conversation = (Conversation) getIntent().getSerializableExtra("conversation");
        String title = getIntent().getStringExtra("conversationTitle");
        String toFocusMessageId = getIntent().getStringExtra("toFocusMessageId");
        String channelPrivateChatUser = getIntent().getStringExtra("channelPrivateChatUser");
        // The conversation extra is required, since its target becomes the title whenever
        // conversationTitle is null or empty.
        setTitle(TextUtils.isEmpty(title) ? conversation.target : title);
        List<String> rows = new ArrayList<>();
        int focus = 0;
        ConversationInfo info = ChatManagerHolder.gChatManager.getConversation(conversation);
        // An unknown conversation gives null here, shown as an empty list.
        for (Message message : info == null ? new ArrayList<Message>() : info.messages) {
            if (TextUtils.isEmpty(channelPrivateChatUser) || channelPrivateChatUser.equals(message.sender)) {
                // Ids are compared as text, so "3" matches messageId 3, and focus is the index
                // among kept rows: with only u2's "Yes" kept, a match gives 0.
                if (String.valueOf(message.messageId).equals(toFocusMessageId)) {
                    focus = rows.size();
                }
                rows.add(message.sender + ": " + message.content);
            }
        }
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // Without a match focus stays 0, the first row.
        list.setSelection(focus);
    }
}
