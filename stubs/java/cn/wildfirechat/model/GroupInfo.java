// Stand-in for the IM client SDK (stubs/, see README).
package cn.wildfirechat.model;

public class GroupInfo {
    public String target;
    public String name;
    public String owner;
    public int memberCount;
}
