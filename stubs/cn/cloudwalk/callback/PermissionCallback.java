package cn.cloudwalk.callback;

/** Stand-in (CloudWalk callback, not the vendor's): the answer of a permission request. */
public interface PermissionCallback {
    void onCall(boolean granted);
}
