// Stand-in for the IM client SDK and its server (stubs/, see README): in memory, only the members this app calls.
package cn.wildfirechat.remote;

public interface OnConnectionStatusChangeListener {
    void onConnectionStatusChange(int status);
}
