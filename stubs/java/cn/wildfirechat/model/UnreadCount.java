// Stand-in for the IM client SDK (stubs/, see README).
package cn.wildfirechat.model;

public class UnreadCount {
    public int unread;
}
