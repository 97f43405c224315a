/*
 * Exercises the module's IM calls as JS makes them, checking the text handed to callbacks, the
 * recorded events and the screens opened, against the users, groups and waiting messages of the IM
 * stub. Each test starts from a new module built in ModuleTestBase, and a screen's rows are read
 * when screen() builds it, so they show the SDK state at that moment rather than at the call that
 * opened it.
 */
package com.jallavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UserInfo;

import com.facebook.react.bridge.ReadableArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ImAndScreensTest extends ModuleTestBase {
    /** getConversationList as JS gets it, shortened to target, unread, top and silent of each. */
    private String conversations() {
        // Shrinks each conversation's JSON, e.g.
        // {"conversation":{"type":"Single","target":"u2",...,"unread":1},"isTop":false,"isSilent":false},
        // to "u2 1 false false"; the lazy .*? skips from the target to the first "unread" field
        // after it.
        return call(module::getConversationList).replaceAll("\\{\"conversation\":\\{\"type\":\"\\w+\",\"target\":\"(\\w+)\".*?\"unread\":(\\d+)},\"isTop\":(\\w+),\"isSilent\":(\\w+)}", "$1 $2 $3 $4");
    }

    private List<String> eventNames() {
        // An event is recorded as "name data", so the text before the first space is its name.
        return events.stream().map(e -> e.split(" ")[0]).toList();
    }

    /**
     * Connecting as u1 brings the waiting messages, one from u2 and two in g1; pinning g1 then
     * moves it ahead of u2 because the list is sorted by isTop.
     */
    @Test
    public void connectDeliversTheWaitingMessagesAndSettingsChangeTheConversations() throws Exception {
        module.connect("u1", "token");
        assertEquals("[u2 1 false false,g1 2 false false]", conversations());
        // Drops the connect events so that eventNames sees only the four setting calls.
        events.clear();
        module.setConversationTop(1, "g1", true);
        module.setSilent(0, "u2", true);
        module.clearConversationUnreadStatus(1, "g1", 0);
        // Clearing u2's messages leaves its unread count at 1, as the next assertion shows.
        module.clearMessages(0, "u2", 0);
        assertEquals("[g1 0 true false,u2 1 false true]", conversations());
        assertEquals(List.of("onSetting", "onSetting", "onConversationUnreadStatusClear", "onClearMessage"), eventNames());
        // The third event carries the count from before the clear, 2, while g1 itself now shows 0.
        assertTrue(events.get(2).contains("UnreadCount={\"unread\":2}"));
        module.startConversionActivity(0, "u2", null, null, null);
        assertEquals("ConversationActivity u2: []", screen());
        module.removeConversation(0, "u2", true);
        assertEquals("[g1 0 true false]", conversations());
    }

    @Test
    public void getGroupInfoGivesTheGroup() {
        assertTrue(call(callback -> module.getGroupInfo("g1", callback)).contains("\"name\":\"Hikers\""));
    }

    @Test
    public void anAcceptedFriendRequestMakesBothFriends() {
        // Requests are kept for the receiving user, so u2 sends while connected and the test then
        // reconnects as u1 to see it.
        module.connect("u2", "token");
        module.sendFriendRequest("u1", "hiking?");
        module.connect("u1", "token");
        assertEquals("1", call(module::getUnreadFriendRequestCount));
        assertEquals("[{\"target\":\"u2\",\"reason\":\"hiking?\",\"status\":0,\"readStatus\":0}]", call(module::getFriendRequest));
        module.clearUnreadFriendRequestStatus();
        assertEquals("0", call(module::getUnreadFriendRequestCount));
        module.handleFriendRequest("u2");
        assertEquals("true", call(callback -> module.isFriend("u2", callback)));
        assertEquals("[{\"uid\":\"u2\",\"displayName\":\"Bo\"}]", call(callback -> module.getContacts(true, callback)));
        ReadableArray users = new ReadableArray();
        users.addAll(List.of("u3", "u9"));
        assertEquals("[{\"uid\":\"u3\",\"displayName\":\"Cai\"},{\"uid\":\"u9\"}]", call(callback -> module.getUserInfos(users, callback)));
        // Sending to oneself is refused with 400, and u2's request is no longer pending, so
        // handling it again finds nothing and gives 404.
        module.sendFriendRequest("u1", "me");
        module.handleFriendRequest("u2");
        assertEquals(List.of("sendFriendRequest {sendsStatus=1}", "onFriendRequestUpdate null", "onFriendListUpdate {updateFriendList=[\"u2\"]}", "handleFriendRequest {handleStatus=1}",
                "sendFriendRequest {sendsStatus=0, errorCode=400}", "handleFriendRequest {handleStatus=0, errorCode=404}"), events.stream().filter(e -> e.contains("Friend")).toList());
    }

    @Test
    public void listenerMethodsEmitTheirEvents() {
        Message message = new Message();
        module.onSendSuccess(message);
        module.onSendFail(message, 1);
        module.onSendPrepare(message, 2);
        module.onProgress(message, 3, 4);
        module.onMediaUpload(message, "url");
        module.onRecallMessage(message);
        module.onMessagedRemove(message);
        module.onConversationDraftUpdate(new ConversationInfo(), "draft");
        module.onSettingUpdate();
        module.onUserInfoUpdate(List.of(new UserInfo()));
        module.onGroupInfoUpdate(List.of(new GroupInfo()));
        assertEquals(List.of("onSendSuccess", "onSendFail", "onSendPrepare", "onProgress", "onMediaUpload", "onRecallMessage", "onMessagedRemove",
                "onConversationDraftUpdate", "onSettingUpdate", "userInfos", "onGroupInfoUpdate"), eventNames());
    }

    @Test
    public void startConversionActivityShowsTheConversation() throws Exception {
        module.connect("u1", "token");
        module.startConversionActivity(1, "g1", "Hikers", null, null);
        assertEquals("ConversationActivity Hikers: [u3: Walk on Sunday?, u2: Yes]", screen());
        module.startConversionActivity(1, "g1", null, "3", "u2");
        assertEquals("ConversationActivity g1: [u2: Yes]", screen());
    }

    @Test
    public void startActivityFirstOpensMainActivityOnThePageItIsHanded() throws Exception {
        module.connect("u2", "token");
        module.sendFriendRequest("1141632674809536513", "hi");
        module.startActivityFirst("welcome", 0);
        assertEquals("welcome", ShadowToast.getTextOfLatestToast());
        assertEquals("MainActivity Conversations: [u2: Welcome]", screen());
        module.handleFriendRequest("u2");
        module.startActivityFirst("welcome", 1);
        assertEquals("MainActivity Contacts: [Bo]", screen());
        module.login("u1");
        // The login reply arrives later on the main looper, so the test waits for loginEven before
        // opening the page again.
        assertTrue(await(() -> events.contains("loginEven {loginState=1}")));
        module.startActivityFirst("welcome", 0);
        assertEquals("MainActivity Conversations: [u2: Hello Ann, g1: Yes]", screen());
    }
}
