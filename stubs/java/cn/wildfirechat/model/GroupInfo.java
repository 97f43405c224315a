// Stand-in for the IM client SDK and its server (stubs/, see README): in memory, only the members this app calls.
package cn.wildfirechat.model;

public class GroupInfo {
    public String target;
    public String name;
    public String owner;
    public int memberCount;
}
