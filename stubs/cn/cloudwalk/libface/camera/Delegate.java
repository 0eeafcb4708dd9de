package cn.cloudwalk.libface.camera;

/** Stand-in (CloudWalk camera delegate, not the vendor's): told when the camera cannot be opened; ignored unless overridden. */
public interface Delegate {
    default void onOpenCameraError() {
    }
}
