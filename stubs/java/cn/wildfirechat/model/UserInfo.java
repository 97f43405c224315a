// Stand-in for the IM client SDK (stubs/, see README).
package cn.wildfirechat.model;

public class UserInfo {
    public String uid;
    public String displayName;
}
