/*
 * Fills one list screen from the shared ChatManager, so ChatManager.init must already have run:
 * the friends' display names when the int extra "page" is 1, and the conversations for any other
 * value or a missing extra.
 */
package com.jallavik.app.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.UserInfo;

import com.jallavik.R;
import com.jallavik.kit.ChatManagerHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home screen: page 0 the conversations, page 1 the contacts. */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list);
        List<String> rows = new ArrayList<>();
        if (getIntent().getIntExtra("page", 0) == 1) {
            setTitle(R.string.contacts);
            for (UserInfo user : ChatManagerHolder.gChatManager.getMyFriendListInfo(false)) {
                rows.add(user.displayName);
            }
        } else {
            setTitle(R.string.conversations);
            for (ConversationInfo info : ChatManagerHolder.gChatManager.getConversationList(Arrays.asList(Conversation.ConversationType.values()), Arrays.asList(0))) {
                // A row reads "u2: Welcome" when the conversation has a last message and just "g1"
                // when it has none.
                rows.add(info.conversation.target + (info.lastMessage == null ? "" : ": " + info.lastMessage.content));
            }
        }
        ((ListView) findViewById(R.id.list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
