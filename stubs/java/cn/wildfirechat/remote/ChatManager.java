// Stand-in for the IM client SDK and its server (stubs/, see README): in memory. What only the server holds
// (users, groups, messages waiting for a user) comes from the file that the setting im.data names.
package cn.wildfirechat.remote;

import android.content.Context;
import android.content.SharedPreferences;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.FriendRequest;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UnreadCount;
import cn.wildfirechat.model.UserInfo;

import com.google.gson.Gson;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

public class ChatManager {
    private static class ServerData {
        List<UserInfo> users;
        List<GroupInfo> groups;
        Map<String, List<Message>> waiting;
    }

    private static ChatManager instance;
    private final ServerData server;
    private final String clientId;
    private final Map<Class<?>, List<Object>> listeners = new HashMap<>();
    private final Map<String, Map<Conversation, ConversationInfo>> conversations = new HashMap<>();
    private final Map<String, Set<String>> friends = new HashMap<>();
    private final Map<String, List<FriendRequest>> friendRequests = new HashMap<>();
    private String userId;
    private long lastMessageId;

    private ChatManager(Context context) {
        // Throws IllegalStateException when the data file, by default stubs/im-data.json under the
        // working directory, cannot be opened; the real SDK's init opens no such file.
        try (Reader reader = new FileReader(System.getProperty("im.data", "stubs/im-data.json"))) {
            server = new Gson().fromJson(reader, ServerData.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        SharedPreferences preferences = context.getSharedPreferences("im", Context.MODE_PRIVATE);
        clientId = preferences.getString("clientId", UUID.randomUUID().toString());
        preferences.edit().putString("clientId", clientId).apply();
    }

    public static void init(Context context) {
        instance = new ChatManager(context);
    }

    public static ChatManager Instance() {
        return instance;
    }

    private void add(Class<?> type, Object listener) {
        listeners.computeIfAbsent(type, k -> new ArrayList<>()).add(listener);
    }

    private <T> void fire(Class<T> type, Consumer<T> call) {
        for (Object listener : listeners.getOrDefault(type, List.of())) {
            call.accept(type.cast(listener));
        }
    }

    public void addOnReceiveMessageListener(OnReceiveMessageListener listener) { add(OnReceiveMessageListener.class, listener); }
    public void addSendMessageListener(OnSendMessageListener listener) { add(OnSendMessageListener.class, listener); }
    public void addConversationInfoUpdateListener(OnConversationInfoUpdateListener listener) { add(OnConversationInfoUpdateListener.class, listener); }
    public void addSettingUpdateListener(OnSettingUpdateListener listener) { add(OnSettingUpdateListener.class, listener); }
    public void addRecallMessageListener(OnRecallMessageListener listener) { add(OnRecallMessageListener.class, listener); }
    public void addConnectionChangeListener(OnConnectionStatusChangeListener listener) { add(OnConnectionStatusChangeListener.class, listener); }
    public void addRemoveMessageListener(RemoveMessageListener listener) { add(RemoveMessageListener.class, listener); }
    public void addGroupInfoUpdateListener(OnGroupInfoUpdateListener listener) { add(OnGroupInfoUpdateListener.class, listener); }
    public void addClearMessageListener(OnClearMessageListener listener) { add(OnClearMessageListener.class, listener); }
    public void addFriendUpdateListener(OnFriendUpdateListener listener) { add(OnFriendUpdateListener.class, listener); }
    public void addUserInfoUpdateListener(OnUserInfoUpdateListener listener) { add(OnUserInfoUpdateListener.class, listener); }

    public String getClientId() {
        return clientId;
    }

    /** Status 0 connecting, then 1 connected; delivers the messages that wait for the user. */
    public void connect(String userId, String token) {
        this.userId = userId;
        // These listeners run on the caller's thread before connect returns, whereas the real SDK
        // reaches its server over the network and reports status changes later.
        fire(OnConnectionStatusChangeListener.class, l -> l.onConnectionStatusChange(0));
        fire(OnConnectionStatusChangeListener.class, l -> l.onConnectionStatusChange(1));
        List<Message> delivered = server.waiting.remove(userId);
        if (delivered == null) {
            return;
        }
        for (Message message : delivered) {
            message.messageId = ++lastMessageId;
            message.serverTime = System.currentTimeMillis();
            ConversationInfo info = conversation(message.conversation);
            info.messages.add(message);
            info.lastMessage = message;
            info.unreadCount.unread++;
        }
        fire(OnReceiveMessageListener.class, l -> l.onReceiveMessage(delivered, false));
    }

    public void disconnect(boolean clearSession) {
        userId = null;
        fire(OnConnectionStatusChangeListener.class, l -> l.onConnectionStatusChange(-1));
    }

    private Map<Conversation, ConversationInfo> mine() {
        return conversations.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    private ConversationInfo conversation(Conversation conversation) {
        return mine().computeIfAbsent(conversation, k -> {
            ConversationInfo info = new ConversationInfo();
            info.conversation = k;
            return info;
        });
    }

    public List<ConversationInfo> getConversationList(List<Conversation.ConversationType> types, List<Integer> lines) {
        List<ConversationInfo> list = new ArrayList<>();
        for (ConversationInfo info : mine().values()) {
            if (types.contains(info.conversation.type) && lines.contains(info.conversation.line)) {
                list.add(info);
            }
        }
        list.sort((a, b) -> Boolean.compare(b.isTop, a.isTop));
        return list;
    }

    public ConversationInfo getConversation(Conversation conversation) {
        return mine().get(conversation);
    }

    public void setConversationTop(Conversation conversation, boolean top) {
        ConversationInfo info = conversation(conversation);
        info.isTop = top;
        fire(OnConversationInfoUpdateListener.class, l -> l.onConversationTopUpdate(info, top));
    }

    public void setConversationSilent(Conversation conversation, boolean silent) {
        ConversationInfo info = conversation(conversation);
        info.isSilent = silent;
        fire(OnConversationInfoUpdateListener.class, l -> l.onConversationSilentUpdate(info, silent));
    }

    public void removeConversation(Conversation conversation, boolean clearMessages) {
        // The flag is ignored here and the entry goes with its messages either way, whereas in the
        // SDK it decides whether the messages are deleted.
        mine().remove(conversation);
    }

    public void clearUnreadStatus(Conversation conversation) {
        ConversationInfo info = mine().get(conversation);
        if (info == null) {
            return;
        }
        UnreadCount cleared = info.unreadCount;
        info.unreadCount = new UnreadCount();
        fire(OnConversationInfoUpdateListener.class, l -> l.onConversationUnreadStatusClear(info, cleared));
    }

    public void clearMessages(Conversation conversation) {
        ConversationInfo info = mine().get(conversation);
        if (info != null) {
            info.messages.clear();
            info.lastMessage = null;
        }
        fire(OnClearMessageListener.class, l -> l.onClearMessage(conversation));
    }

    public GroupInfo getGroupInfo(String groupId, boolean refresh) {
        return server.groups.stream().filter(group -> group.target.equals(groupId)).findFirst().orElse(null);
    }

    public List<UserInfo> getUserInfos(List<String> userIds) {
        List<UserInfo> infos = new ArrayList<>();
        for (String id : userIds) {
            UserInfo unknown = new UserInfo();
            unknown.uid = id;
            infos.add(server.users.stream().filter(u -> u.uid.equals(id)).findFirst().orElse(unknown));
        }
        return infos;
    }

    private Set<String> friendsOf(String user) {
        return friends.computeIfAbsent(user, k -> new LinkedHashSet<>());
    }

    private List<FriendRequest> requestsTo(String user) {
        return friendRequests.computeIfAbsent(user, k -> new ArrayList<>());
    }

    public boolean isMyFriend(String friendUserId) {
        return friendsOf(userId).contains(friendUserId);
    }

    public List<UserInfo> getMyFriendListInfo(boolean refresh) {
        return getUserInfos(new ArrayList<>(friendsOf(userId)));
    }

    public void sendFriendRequest(String targetUserId, String reason, GeneralCallback callback) {
        if (targetUserId.equals(userId) || isMyFriend(targetUserId)) {
            callback.onFail(400);
            return;
        }
        FriendRequest request = new FriendRequest();
        request.target = userId;
        request.reason = reason;
        requestsTo(targetUserId).add(request);
        callback.onSuccess();
    }

    public List<FriendRequest> getFriendRequest(boolean incoming) {
        // The incoming flag is ignored, so this always gives the requests sent to the current
        // user, whereas in the SDK it chooses between received and sent requests.
        return requestsTo(userId);
    }

    public void handleFriendRequest(String requestUserId, boolean accept, GeneralCallback callback) {
        for (FriendRequest request : requestsTo(userId)) {
            if (request.target.equals(requestUserId) && request.status == 0) {
                request.status = accept ? 1 : 2;
                if (accept) {
                    friendsOf(userId).add(requestUserId);
                    friendsOf(requestUserId).add(userId);
                    fire(OnFriendUpdateListener.class, l -> l.onFriendListUpdate(new ArrayList<>(friendsOf(userId))));
                }
                callback.onSuccess();
                return;
            }
        }
        callback.onFail(404);
    }

    public void loadFriendRequestFromRemote() {
        if (getUnreadFriendRequestStatus() > 0) {
            fire(OnFriendUpdateListener.class, OnFriendUpdateListener::onFriendRequestUpdate);
        }
    }

    public int getUnreadFriendRequestStatus() {
        return (int) requestsTo(userId).stream().filter(r -> r.readStatus == 0).count();
    }

    public void clearUnreadFriendRequestStatus() {
        for (FriendRequest request : requestsTo(userId)) {
            request.readStatus = 1;
        }
    }
}
