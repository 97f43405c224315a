// Stand-in for the IM client SDK (stubs/, see README).
package cn.wildfirechat.model;

public class FriendRequest {
    /** The user who sent the request. */
    public String target;
    public String reason;
    /** 0 pending, 1 accepted, 2 refused. */
    public int status;
    public int readStatus;
}
