// Stand-in for the IM client SDK and its server (stubs/, see README): in memory, only the members this app calls.
package cn.wildfirechat.model;

public class FriendRequest {
    /** The user who sent the request. */
    public String target;
    public String reason;
    /** 0 pending, 1 accepted, 2 refused. */
    public int status;
    /** 0 unread, 1 read. */
    public int readStatus;
}
