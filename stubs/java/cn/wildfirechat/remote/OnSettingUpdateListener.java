// Stand-in for the IM client SDK (stubs/, see README).
package cn.wildfirechat.remote;

public interface OnSettingUpdateListener {
    void onSettingUpdate();
}
