package com.libface.bh.library;

/** Stand-in (face library of the CloudWalk engine, not the vendor's): a face seen in a frame and its states. */
public class FaceInfo {
    public enum FaceState { NORMAL, MISSED }

    public enum FaceDistance { NORMAL, UNKNOWN }
}
