// Stand-in for the IM client SDK (stubs/, see README).
package cn.wildfirechat.remote;

public interface OnConnectionStatusChangeListener {
    void onConnectionStatusChange(int status);
}
