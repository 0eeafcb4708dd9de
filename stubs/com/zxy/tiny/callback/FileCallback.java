package com.zxy.tiny.callback;

/** Stand-in (image compressor callback, not the library's): the compressed file, on the main thread. */
public interface FileCallback {
    void callback(boolean isSuccess, String outfile, Throwable t);
}
