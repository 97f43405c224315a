/*
 * Holds four permission-name strings as constants in the nested permission class; nothing here
 * computes anything, and other code only reads the values.
 */
package com.jallavik;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "cn.wildfirechat.chat.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE = "com.jallavik.permission.JPUSH_MESSAGE";
        public static final String MESSAGE = "cn.wildfirechat.chat.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "cn.wildfirechat.chat.permission.MIPUSH_RECEIVE";
    }
}
