/*
 * Exposes the chat client to React Native JavaScript as the native module ImManager. JavaScript
 * calls the annotated methods to sign in, open screens, query conversations, contacts and friend
 * requests, and change conversation settings; results come back through Callback arguments or as
 * device events. The constructor subscribes this object to the ChatManager singleton, so each chat
 * callback implemented here becomes an event carrying Gson JSON strings, emitted through
 * sendEvent. Sign-in uses an HTTP token request signed by sign. The returned user id and token are
 * kept in the private preferences file config, which login reads and exit clears.
 */
package com.jallavik.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UnreadCount;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;
import cn.wildfirechat.remote.OnClearMessageListener;
import cn.wildfirechat.remote.OnConnectionStatusChangeListener;
import cn.wildfirechat.remote.OnConversationInfoUpdateListener;
import cn.wildfirechat.remote.OnFriendUpdateListener;
import cn.wildfirechat.remote.OnGroupInfoUpdateListener;
import cn.wildfirechat.remote.OnRecallMessageListener;
import cn.wildfirechat.remote.OnReceiveMessageListener;
import cn.wildfirechat.remote.OnSendMessageListener;
import cn.wildfirechat.remote.OnSettingUpdateListener;
import cn.wildfirechat.remote.OnUserInfoUpdateListener;
import cn.wildfirechat.remote.RemoveMessageListener;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jallavik.NativeSendRnEven;
import com.jallavik.app.login.model.LoginResult;
import com.jallavik.app.main.MainActivity;
import com.jallavik.app.rnModel.LoginModel;
import com.jallavik.app.rnModel.RootModel;
import com.jallavik.kit.ChatManagerHolder;
import com.jallavik.kit.conversation.ConversationActivity;
import com.jallavik.kit.net.OKHttpHelper;
import com.jallavik.kit.net.SimpleCallback;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Implements eleven chat listener interfaces so that one instance relays every kind of chat update
 * to JavaScript; most callbacks below build a fresh WritableMap for their payload.
 */
public class ForRnManagerMoudle extends ReactContextBaseJavaModule implements OnReceiveMessageListener, OnSendMessageListener, OnRecallMessageListener, RemoveMessageListener, OnSettingUpdateListener, OnGroupInfoUpdateListener, OnConversationInfoUpdateListener, OnConnectionStatusChangeListener, OnClearMessageListener, OnUserInfoUpdateListener, OnFriendUpdateListener {
    /**
     * Application-level React context captured in the constructor; it is used for preferences,
     * toasts and intents, and it is the target of every emitted event.
     */
    private ReactContext mContext;
    /**
     * Fixed nonce sent in the nonce header and also mixed into the content hashed by sign, so the
     * header and the signature always carry the same value.
     */
    private int nonce = 14235;
    /**
     * Fallback user id for startActivityFirst, used when the config preferences hold no stored id.
     */
    private String userId = "1141632674809536513";
    /**
     * Time of the most recent sign call; the timestamp header reads this field, so sign must run
     * before that header is built.
     */
    private long timeMillis;
    List<ConversationInfo> conversationInfos = new ArrayList();
    List<Message> mMessages = new ArrayList();
    /**
     * Single Gson instance that parses nativeTask input and turns every chat object into the JSON
     * strings placed in event payloads and callbacks.
     */
    Gson mGson;

    /**
     * Name under which JavaScript reaches this module, as NativeModules.ImManager.
     */
    @Override
    public String getName() {
        return "ImManager";
    }

    /**
     * Registers this object with the ChatManager singleton for all eleven listener kinds and
     * publishes the context through NativeSendRnEven.myContext. No listener is removed in this
     * class, so every instance created keeps receiving callbacks.
     */
    public ForRnManagerMoudle(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
        this.mContext = reactApplicationContext;
        NativeSendRnEven.myContext = reactApplicationContext;
        this.mGson = new Gson();
        ChatManager.Instance().addOnReceiveMessageListener(this);
        ChatManager.Instance().addSendMessageListener(this);
        ChatManager.Instance().addConversationInfoUpdateListener(this);
        ChatManager.Instance().addSettingUpdateListener(this);
        ChatManager.Instance().addRecallMessageListener(this);
        ChatManager.Instance().addConnectionChangeListener(this);
        ChatManager.Instance().addRemoveMessageListener(this);
        ChatManager.Instance().addGroupInfoUpdateListener(this);
        ChatManager.Instance().addClearMessageListener(this);
        ChatManager.Instance().addFriendUpdateListener(this);
        ChatManager.Instance().addUserInfoUpdateListener(this);
    }

    // The sign-in server: the setting jallavik.server.
    private static String server() {
        // The property is read on every call, so changing it affects the next request; the
        // built-in default applies when the property is unset.
        return System.getProperty("jallavik.server", "http://203.0.113.10:18080");
    }

    @ReactMethod
    public void show(String text) {
        Toast.makeText(getReactApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Behaves exactly like show: it only displays the text as a short toast.
     */
    @ReactMethod
    public void initIMConnect(String text) {
        Toast.makeText(getReactApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Dispatches a JSON command from JavaScript by its event name. Only the name login is handled;
     * any other name returns without effect.
     */
    @ReactMethod
    public void nativeTask(String json) {
        // The first parse only reads the event name from the untyped RootModel. The payload type
        // depends on that name, so the JSON is parsed again below once the name is known.
        final String evenName = ((RootModel) this.mGson.fromJson(json, new TypeToken<RootModel>() {
        }.getType())).getEvenName();
        if (evenName.equals("login")) {
            RootModel<LoginModel> rootModel = this.mGson.fromJson(json, new TypeToken<RootModel<LoginModel>>() {
            }.getType());
            // The request body carries the mobile number and code taken from the typed payload.
            HashMap body = new HashMap();
            body.put("mobile", rootModel.getData().getMobile());
            body.put("code", rootModel.getData().getCode());
            OKHttpHelper.post(server() + "/login", body, new SimpleCallback<LoginResult>() {
                @Override
                public void onUiSuccess(LoginResult loginResult) {
                    // Connects the chat client with the returned credentials, then stores them in
                    // config, where login later finds them and reconnects without a network
                    // request.
                    ChatManagerHolder.gChatManager.connect(loginResult.getUserId(), loginResult.getToken());
                    ForRnManagerMoudle.this.mContext.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("id", loginResult.getUserId()).putString("token", loginResult.getToken()).apply();
                }

                @Override
                public void onUiFailure(int code, String message) {
                    // Failure reaches JavaScript only as a reactTask event with a fixed key and
                    // value; the error code and message are not included.
                    WritableMap params = Arguments.createMap();
                    params.putString("daloginerrota", "AAAA");
                    sendEvent(ForRnManagerMoudle.this.mContext, "reactTask", params);
                }
            });
        }
    }

    /**
     * Reuses stored credentials when both id and token are present in config: it only calls
     * connect and returns. Otherwise it asks the server for a token for loginUserId and reports
     * loginState on the loginEven event, 1 when a token came back and 2 for a missing token or a
     * failed request. After a success it saves the credentials and connects.
     */
    @ReactMethod
    public void login(String loginUserId) {
        SharedPreferences sharedPreferences = this.mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        String id = sharedPreferences.getString("id", null);
        String token = sharedPreferences.getString("token", null);
        // TextUtils.isEmpty treats null and an empty string alike, so a missing or blank value
        // under either key falls through to a fresh token request.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(token)) {
            connect(id, token);
            return;
        }
        HashMap body = new HashMap();
        final WritableMap params = Arguments.createMap();
        String clientId;
        try {
            // The token request needs the chat client's id. If getClientId throws, the method
            // returns silently and no loginEven event is sent.
            clientId = ChatManagerHolder.gChatManager.getClientId();
            System.out.println("请求clientId成功" + clientId);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        body.put("clientId", clientId);
        body.put("userId", loginUserId);
        HashMap headers = new HashMap();
        headers.put("Content-Type", "application/json");
        // sign sets timeMillis as a side effect, so it must stay before the timestamp header.
        // Reordering would send the previous call's time, or 0 on the first call, and the header
        // would not match the signed content.
        headers.put("sign", sign("APP_SECRET_PLACEHOLDER"));
        headers.put("timestamp", String.valueOf(this.timeMillis));
        headers.put("nonce", String.valueOf(this.nonce));
        OKHttpHelper.postWithHeader(server() + "/admin/user/get_token", body, headers, new SimpleCallback<LoginResult>() {
            @Override
            public void onUiSuccess(LoginResult loginResult) {
                // loginState 1 needs both a non-null result and a non-null token; for example, a
                // result with a userId but no token reports 2.
                params.putInt("loginState", loginResult != null && loginResult.getToken() != null ? 1 : 2);
                sendEvent(ForRnManagerMoudle.this.mContext, "loginEven", params);
                // If getClientId throws here, the method returns after the event has been sent,
                // skipping the save and connect below.
                try {
                    ChatManagerHolder.gChatManager.getClientId();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (loginResult == null || loginResult.getToken() == null) {
                    return;
                }
                // Credentials are saved before connecting, so a later login call takes the cached
                // path whatever this connection attempt does.
                sharedPreferences.edit().putString("id", loginResult.getUserId()).putString("token", loginResult.getToken()).apply();
                ChatManagerHolder.gChatManager.connect(loginResult.getUserId(), loginResult.getToken());
            }

            @Override
            public void onUiFailure(int code, String message) {
                params.putInt("loginState", 2);
                sendEvent(ForRnManagerMoudle.this.mContext, "loginEven", params);
            }
        });
    }

    /**
     * Sends the same signed token request as login, but without the cached-credential shortcut and
     * without saving the result. On success it connects when a token came back and opens
     * MainActivity over the current activity. On failure it also shows the server message in a
     * toast.
     */
    @ReactMethod
    public void login1(String loginUserId, final Callback callback) {
        HashMap body = new HashMap();
        final WritableMap params = Arguments.createMap();
        String clientId;
        try {
            clientId = ChatManagerHolder.gChatManager.getClientId();
            System.out.println("请求clientId成功" + clientId);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        body.put("clientId", clientId);
        body.put("userId", loginUserId);
        HashMap headers = new HashMap();
        headers.put("Content-Type", "application/json");
        headers.put("sign", sign("APP_SECRET_PLACEHOLDER"));
        headers.put("timestamp", String.valueOf(this.timeMillis));
        headers.put("nonce", String.valueOf(this.nonce));
        OKHttpHelper.postWithHeader(server() + "/admin/user/get_token", body, headers, new SimpleCallback<LoginResult>() {
            @Override
            public void onUiSuccess(LoginResult loginResult) {
                params.putInt("loginState", loginResult != null && loginResult.getToken() != null ? 1 : 2);
                sendEvent(ForRnManagerMoudle.this.mContext, "loginEven", params);
                try {
                    ChatManagerHolder.gChatManager.getClientId();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (loginResult != null && loginResult.getToken() != null) {
                    ChatManagerHolder.gChatManager.connect(loginResult.getUserId(), loginResult.getToken());
                }
                // getCurrentActivity is null when no React activity is current; in that case
                // MainActivity is simply not opened.
                if (ForRnManagerMoudle.this.getCurrentActivity() != null) {
                    ForRnManagerMoudle.this.getCurrentActivity().startActivity(new Intent(ForRnManagerMoudle.this.mContext, MainActivity.class));
                }
            }

            @Override
            public void onUiFailure(int code, String message) {
                params.putInt("loginState", 2);
                sendEvent(ForRnManagerMoudle.this.mContext, "loginEven", params);
                Toast.makeText(ForRnManagerMoudle.this.mContext, "请求失败" + message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Connects directly with credentials supplied by JavaScript. Unlike the sign-in paths, it
     * writes nothing to config.
     */
    @ReactMethod
    public void connect(String connectUserId, String token) {
        this.mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        ChatManagerHolder.gChatManager.connect(connectUserId, token);
    }

    /**
     * Requests a token for the stored user and connects if a token came back. It then opens
     * MainActivity with the page extra, which also happens when no token was returned.
     */
    @ReactMethod
    public void startActivityFirst(String text, final int page) {
        Toast.makeText(this.mContext, text, Toast.LENGTH_SHORT).show();
        HashMap body = new HashMap();
        String clientId;
        try {
            clientId = ChatManagerHolder.gChatManager.getClientId();
            System.out.println("请求clientId成功" + clientId);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        body.put("clientId", clientId);
        // getString falls back to the userId field, so this request is made even before any
        // sign-in has stored an id.
        body.put("userId", this.mContext.getSharedPreferences("config", Context.MODE_PRIVATE).getString("id", this.userId));
        HashMap headers = new HashMap();
        headers.put("Content-Type", "application/json");
        headers.put("sign", sign("APP_SECRET_PLACEHOLDER"));
        headers.put("timestamp", String.valueOf(this.timeMillis));
        headers.put("nonce", String.valueOf(this.nonce));
        OKHttpHelper.postWithHeader(server() + "/admin/user/get_token", body, headers, new SimpleCallback<LoginResult>() {
            @Override
            public void onUiSuccess(LoginResult loginResult) {
                try {
                    ChatManagerHolder.gChatManager.getClientId();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (loginResult != null && loginResult.getToken() != null) {
                    ChatManagerHolder.gChatManager.connect(loginResult.getUserId(), loginResult.getToken());
                }
                Intent intent = new Intent(ForRnManagerMoudle.this.mContext, MainActivity.class);
                // The page argument is captured by the callback and delivered to MainActivity as
                // the int extra page.
                intent.putExtra("page", page);
                if (ForRnManagerMoudle.this.getCurrentActivity() != null) {
                    ForRnManagerMoudle.this.getCurrentActivity().startActivity(intent);
                }
            }

            @Override
            public void onUiFailure(int code, String message) {
                Toast.makeText(ForRnManagerMoudle.this.mContext, "请求失败" + message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the text, then opens MainActivity on top of the activity React Native reports as
     * current, with no token request or connect.
     */
    @ReactMethod
    public void startActivity(String text) {
        Toast.makeText(this.mContext, text, Toast.LENGTH_SHORT).show();
        Activity currentActivity = getCurrentActivity();
        currentActivity.startActivity(new Intent(currentActivity, MainActivity.class));
    }

    // Request signature: SHA hex of "nonce|secret|timestamp"; also refreshes timeMillis for the timestamp header.
    public String sign(String secret) {
        // A fresh timestamp on each call makes each signature differ although the nonce is fixed.
        // Example: with nonce 14235 and timeMillis 1000, the hashed string is 14235|<secret>|1000.
        this.timeMillis = System.currentTimeMillis();
        String content = this.nonce + "|" + secret + "|" + this.timeMillis;
        try {
            return shaEncode(content);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Hashes the UTF-8 bytes of text with the algorithm name SHA, which standard Java providers
     * map to SHA-1, and returns the 20-byte digest as 40 lowercase hex characters. If the
     * algorithm is unavailable, it prints the error and returns an empty string instead of
     * throwing.
     */
    public static String shaEncode(String text) throws Exception {
        MessageDigest instance;
        try {
            instance = MessageDigest.getInstance("SHA");
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            return "";
        }
        instance.update(text.getBytes("UTF-8"));
        byte[] digest = instance.digest();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            // Masking with 255 turns the signed byte into the range 0 to 255; for example, byte -1
            // becomes 255 and prints as ff rather than ffffffff.
            int value = digest[i] & 255;
            // Values below 16 get a leading zero so every byte takes exactly two characters; for
            // example, 10 becomes 0a, not a.
            if (value < 16) {
                stringBuffer.append("0");
            }
            stringBuffer.append(Integer.toHexString(value));
        }
        return stringBuffer.toString();
    }

    @Override
    public void onClearMessage(Conversation conversation) {
        WritableMap params = Arguments.createMap();
        params.putString("conversation", this.mGson.toJson(conversation));
        sendEvent(this.mContext, "onClearMessage", params);
    }

    /**
     * The status is forwarded as the raw int from the chat client; this event is how JavaScript
     * learns the outcome of connect after sign-in.
     */
    @Override
    public void onConnectionStatusChange(int status) {
        WritableMap params = Arguments.createMap();
        params.putInt("status", status);
        sendEvent(this.mContext, "onConnectionStatusChange", params);
    }

    @Override
    public void onConversationDraftUpdate(ConversationInfo conversationInfo, String draft) {
        WritableMap params = Arguments.createMap();
        params.putString("conversationInfo", this.mGson.toJson(conversationInfo));
        params.putString("draft", draft);
        sendEvent(this.mContext, "onConversationDraftUpdate", params);
    }

    /**
     * Top and silent changes share the onSetting event; JavaScript tells them apart by whether the
     * payload holds the key top or the key silent.
     */
    @Override
    public void onConversationTopUpdate(ConversationInfo conversationInfo, boolean top) {
        WritableMap params = Arguments.createMap();
        params.putString("conversationInfo", this.mGson.toJson(conversationInfo));
        params.putBoolean("top", top);
        sendEvent(this.mContext, "onSetting", params);
    }

    @Override
    public void onConversationSilentUpdate(ConversationInfo conversationInfo, boolean silent) {
        WritableMap params = Arguments.createMap();
        params.putString("conversationInfo", this.mGson.toJson(conversationInfo));
        params.putBoolean("silent", silent);
        sendEvent(this.mContext, "onSetting", params);
    }

    /**
     * The unread count is serialized as its own JSON string under the key UnreadCount, capitalized
     * unlike the other keys.
     */
    @Override
    public void onConversationUnreadStatusClear(ConversationInfo conversationInfo, UnreadCount unreadCount) {
        WritableMap params = Arguments.createMap();
        params.putString("conversationInfo", this.mGson.toJson(conversationInfo));
        params.putString("UnreadCount", this.mGson.toJson(unreadCount));
        sendEvent(this.mContext, "onConversationUnreadStatusClear", params);
    }

    @Override
    public void onGroupInfoUpdate(List<GroupInfo> list) {
        WritableMap params = Arguments.createMap();
        params.putString("groupInfos", this.mGson.toJson(list));
        sendEvent(this.mContext, "onGroupInfoUpdate", params);
    }

    /**
     * Looks up the ConversationInfo of the recalled message's conversation and sends that object,
     * serialized under the key message, rather than the message itself.
     */
    @Override
    public void onRecallMessage(Message message) {
        ConversationInfo conversation = ChatManager.Instance().getConversation(message.conversation);
        WritableMap params = Arguments.createMap();
        params.putString("message", this.mGson.toJson(conversation));
        sendEvent(this.mContext, "onRecallMessage", params);
    }

    /**
     * Null or empty batches emit nothing. Otherwise the whole list goes out as one JSON array
     * together with hasMore.
     */
    @Override
    public void onReceiveMessage(List<Message> list, boolean hasMore) {
        if (list == null || list.size() <= 0) {
            return;
        }
        WritableMap params = Arguments.createMap();
        params.putString("message", this.mGson.toJson(list));
        params.putBoolean("hasMore", hasMore);
        sendEvent(this.mContext, "onReceiveMessage", params);
    }

    @Override
    public void onSendSuccess(Message message) {
        WritableMap params = Arguments.createMap();
        params.putString("message", this.mGson.toJson(message));
        sendEvent(this.mContext, "onSendSuccess", params);
    }

    @Override
    public void onSendFail(Message message, int errorCode) {
        WritableMap params = Arguments.createMap();
        params.putString("message", this.mGson.toJson(message));
        params.putInt("errorCode", errorCode);
        sendEvent(this.mContext, "onSendFail", params);
    }

    /**
     * WritableMap has no long setter, so savedTime goes out as a double; values above 2^53 would
     * lose precision.
     */
    @Override
    public void onSendPrepare(Message message, long savedTime) {
        WritableMap params = Arguments.createMap();
        params.putString("message", this.mGson.toJson(message));
        params.putDouble("savedTime", savedTime);
        sendEvent(this.mContext, "onSendPrepare", params);
    }

    /**
     * uploaded and total are also sent as doubles, so JavaScript can compute progress as uploaded
     * / total; for example, 512 of 2048 bytes gives 0.25.
     */
    @Override
    public void onProgress(Message message, long uploaded, long total) {
        WritableMap params = Arguments.createMap();
        params.putString("message", this.mGson.toJson(message));
        params.putDouble("uploaded", uploaded);
        params.putDouble("total", total);
        sendEvent(this.mContext, "onProgress", params);
    }

    @Override
    public void onMediaUpload(Message message, String remoteUrl) {
        WritableMap params = Arguments.createMap();
        params.putString("message", this.mGson.toJson(message));
        params.putString("remoteUrl", remoteUrl);
        sendEvent(this.mContext, "onMediaUpload", params);
    }

    /**
     * No payload is attached; JavaScript has to query again to learn what changed. The same holds
     * for onFriendRequestUpdate.
     */
    @Override
    public void onSettingUpdate() {
        sendEvent(this.mContext, "onSettingUpdate", null);
    }

    @Override
    public void onMessagedRemove(Message message) {
        WritableMap params = Arguments.createMap();
        params.putString("message", this.mGson.toJson(message));
        sendEvent(this.mContext, "onMessagedRemove", params);
    }

    /**
     * Central emit path for every event in this module: it looks up the JavaScript device event
     * emitter on the given context and emits the name with the map, which may be null. All callers
     * pass mContext.
     */
    public void sendEvent(ReactContext reactContext, String eventName, WritableMap writableMap) {
        System.out.println("reactContext=" + reactContext);
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, writableMap);
    }

    @ReactMethod
    public void getConversationList(Callback callback) {
        callback.invoke(this.mGson.toJson(ChatManager.Instance().getConversationList(Arrays.asList(Conversation.ConversationType.Single, Conversation.ConversationType.Group, Conversation.ConversationType.Channel), Arrays.asList(0))));
    }

    /**
     * Serializes whatever getGroupInfo returns for groupId with the second argument false; Gson
     * turns a null result into the string null.
     */
    @ReactMethod
    public void getGroupInfo(String groupId, Callback callback) {
        callback.invoke(this.mGson.toJson(ChatManagerHolder.gChatManager.getGroupInfo(groupId, false)));
    }

    /**
     * The outcome goes out as the sendFriendRequest event: sendsStatus 1 on success, or 0 together
     * with errorCode on failure.
     */
    @ReactMethod
    public void sendFriendRequest(String targetUserId, String reason) {
        final WritableMap params = Arguments.createMap();
        ChatManager.Instance().sendFriendRequest(targetUserId, reason, new GeneralCallback() {
            @Override
            public void onSuccess() {
                params.putInt("sendsStatus", 1);
                sendEvent(ForRnManagerMoudle.this.mContext, "sendFriendRequest", params);
            }

            @Override
            public void onFail(int errorCode) {
                params.putInt("sendsStatus", 0);
                params.putInt("errorCode", errorCode);
                sendEvent(ForRnManagerMoudle.this.mContext, "sendFriendRequest", params);
            }
        });
    }

    /**
     * Always accepts the request, since the flag is true. On success it reloads friend requests
     * from the server before emitting handleStatus 1; on failure it emits handleStatus 0 with
     * errorCode.
     */
    @ReactMethod
    public void handleFriendRequest(String requestUserId) {
        final WritableMap params = Arguments.createMap();
        ChatManager.Instance().handleFriendRequest(requestUserId, true, new GeneralCallback() {
            @Override
            public void onSuccess() {
                ChatManager.Instance().loadFriendRequestFromRemote();
                params.putInt("handleStatus", 1);
                sendEvent(ForRnManagerMoudle.this.mContext, "handleFriendRequest", params);
            }

            @Override
            public void onFail(int errorCode) {
                params.putInt("handleStatus", 0);
                params.putInt("errorCode", errorCode);
                sendEvent(ForRnManagerMoudle.this.mContext, "handleFriendRequest", params);
            }
        });
    }

    /**
     * Starts a remote reload, then immediately reads the list with getFriendRequest(true) and
     * serializes it for the callback.
     */
    @ReactMethod
    public void getFriendRequest(Callback callback) {
        ChatManager.Instance().loadFriendRequestFromRemote();
        callback.invoke(this.mGson.toJson(ChatManager.Instance().getFriendRequest(true)));
    }

    /**
     * conversationType is the integer form converted by ConversationType.type; every method below
     * that takes a type and a target uses the same conversion.
     */
    @ReactMethod
    public void setConversationTop(int conversationType, String target, boolean top) {
        ChatManager.Instance().setConversationTop(new Conversation(Conversation.ConversationType.type(conversationType), target), top);
    }

    @ReactMethod
    public void setSilent(int conversationType, String target, boolean silent) {
        ChatManager.Instance().setConversationSilent(new Conversation(Conversation.ConversationType.type(conversationType), target), silent);
    }

    @ReactMethod
    public void removeConversation(int conversationType, String target, boolean clearMessages) {
        ChatManager.Instance().removeConversation(new Conversation(Conversation.ConversationType.type(conversationType), target), clearMessages);
    }

    /**
     * Opens the chat screen for one conversation. The Conversation object travels as an Intent
     * extra, which requires it to be Serializable or Parcelable, alongside the title, the message
     * id to focus and the channel user.
     */
    @ReactMethod
    public void startConversionActivity(int conversationType, String target, String title, String toFocusMessageId, String channelPrivateChatUser) {
        Intent intent = new Intent(this.mContext, ConversationActivity.class);
        intent.putExtra("conversation", new Conversation(Conversation.ConversationType.type(conversationType), target));
        intent.putExtra("conversationTitle", title);
        intent.putExtra("toFocusMessageId", toFocusMessageId);
        intent.putExtra("channelPrivateChatUser", channelPrivateChatUser);
        getCurrentActivity().startActivity(intent);
    }

    /**
     * Disconnects the chat client and clears every key in config, so the next login call finds no
     * cached id or token and requests a new one.
     */
    @ReactMethod
    public void exit() {
        ChatManagerHolder.gChatManager.disconnect(true);
        this.mContext.getSharedPreferences("config", Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * User info updates go out under the event name userInfos, which is also the payload key.
     */
    @Override
    public void onUserInfoUpdate(List<UserInfo> list) {
        WritableMap params = Arguments.createMap();
        params.putString("userInfos", this.mGson.toJson(list));
        sendEvent(this.mContext, "userInfos", params);
    }

    /**
     * The updated friend ids are sent as one JSON array of strings.
     */
    @Override
    public void onFriendListUpdate(List<String> list) {
        WritableMap params = Arguments.createMap();
        params.putString("updateFriendList", this.mGson.toJson(list));
        sendEvent(this.mContext, "onFriendListUpdate", params);
    }

    @Override
    public void onFriendRequestUpdate() {
        sendEvent(this.mContext, "onFriendRequestUpdate", null);
    }

    /**
     * Answers through the callback with the boolean from isMyFriend, not with JSON.
     */
    @ReactMethod
    public void isFriend(String friendUserId, Callback callback) {
        callback.invoke(ChatManager.Instance().isMyFriend(friendUserId));
    }

    /**
     * refresh is passed straight to getMyFriendListInfo, and the friend info list comes back as
     * JSON.
     */
    @ReactMethod
    public void getContacts(boolean refresh, Callback callback) {
        callback.invoke(this.mGson.toJson(ChatManager.Instance().getMyFriendListInfo(refresh)));
    }

    /**
     * The JavaScript array is converted with toArrayList and passed through a raw List cast, so
     * its elements are not type-checked here.
     */
    @ReactMethod
    public void getUserInfos(ReadableArray list, Callback callback) {
        callback.invoke(this.mGson.toJson(ChatManager.Instance().getUserInfos((List) list.toArrayList())));
    }

    /**
     * The callback receives the raw value of getUnreadFriendRequestStatus, not a JSON string.
     */
    @ReactMethod
    public void getUnreadFriendRequestCount(Callback callback) {
        callback.invoke(ChatManager.Instance().getUnreadFriendRequestStatus());
    }

    @ReactMethod
    public void clearUnreadFriendRequestStatus() {
        ChatManager.Instance().clearUnreadFriendRequestStatus();
    }

    /**
     * Unlike the methods above, this method and clearMessages build the Conversation with an
     * explicit line, so JavaScript must supply it; for example, 0 is the line getConversationList
     * reads.
     */
    @ReactMethod
    public void clearConversationUnreadStatus(int conversationType, String target, int line) {
        ChatManager.Instance().clearUnreadStatus(new Conversation(Conversation.ConversationType.type(conversationType), target, line));
    }

    @ReactMethod
    public void clearMessages(int conversationType, String target, int line) {
        ChatManager.Instance().clearMessages(new Conversation(Conversation.ConversationType.type(conversationType), target, line));
    }
}
