/*
 * Initialises the chat SDK when the app process starts and stores ChatManager.Instance() in
 * ChatManagerHolder, where MainActivity and ConversationActivity read it; getPackages gives the
 * React bridge its single package.
 */
package com.jallavik;

import android.app.Application;

import cn.wildfirechat.remote.ChatManager;

import com.facebook.react.ReactPackage;
import com.jallavik.app.ImReactPackage;
import com.jallavik.kit.ChatManagerHolder;

import java.util.Collections;
import java.util.List;

public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ChatManager.init(this);
        ChatManagerHolder.gChatManager = ChatManager.Instance();
    }

    public List<ReactPackage> getPackages() {
        return Collections.singletonList(new ImReactPackage());
    }
}
