package cn.cloudwalk.callback;

/** Stand-in (CloudWalk engine callback, not the vendor's): the liveness stages and results of the engine. */
public interface LivessCallBack {
    void detectReady();

    void detectInfo(int info);

    void detectLivess(int livessCode, byte[] image);

    void onActionNotStandard(int actionCode);

    void detectFinished();
}
