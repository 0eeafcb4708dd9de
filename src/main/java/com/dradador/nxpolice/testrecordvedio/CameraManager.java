package com.dradador.nxpolice.testrecordvedio;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.util.Pair;
import android.view.SurfaceHolder;

import java.util.List;

/**
 * 前置摄像头的打开、预览与释放；作为 SurfaceHolder 的回调把预览画到界面上
 */
public class CameraManager implements SurfaceHolder.Callback {
    static final int PREFER_WIDTH = 640;
    static final int PREFER_HEIGHT = 480;

    public static class Size {
        private final int width;
        private final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    private final Camera.PreviewCallback mPreviewCallback;
    private Camera mCamera = null;
    private int mCameraId = -1;
    private SurfaceHolder mHolder = null;

    public CameraManager(Context context, Camera.PreviewCallback previewCallback) {
        mPreviewCallback = previewCallback;
    }

    /**
     * 查找摄像头：first 为前置摄像头 id，second 为后置摄像头 id，没有时为 -1
     */
    public static Pair<Integer, Integer> findAvailableCameras() {
        int front = -1, back = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && front == -1)
                front = i;
            else if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK && back == -1)
                back = i;
        }
        return Pair.create(front, back);
    }

    public Camera getCamera() {
        return mCamera;
    }

    public int getCameraId() {
        return mCameraId;
    }

    /**
     * 打开前置摄像头并开始预览，返回预览尺寸；失败返回 null
     */
    public Size startPreview() {
        try {
            if (mCamera == null) {
                mCameraId = findAvailableCameras().first;
                if (mCameraId == -1)
                    return null;
                mCamera = Camera.open(mCameraId);
            }
            Camera.Parameters params = mCamera.getParameters();
            Camera.Size best = null;
            List<Camera.Size> sizes = params.getSupportedPreviewSizes();
            for (Camera.Size s : sizes) {
                if (best == null || Math.abs(s.width * s.height - PREFER_WIDTH * PREFER_HEIGHT)
                        < Math.abs(best.width * best.height - PREFER_WIDTH * PREFER_HEIGHT))
                    best = s;
            }
            params.setPreviewSize(best.width, best.height);
            mCamera.setParameters(params);
            mCamera.setDisplayOrientation(90);
            if (mPreviewCallback != null)
                mCamera.setPreviewCallback(mPreviewCallback);
            if (mHolder != null)
                mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
            return new Size(best.width, best.height);
        } catch (Exception e) {
            Log.e("CameraManager", "startPreview " + e);
            stopPreview();
            return null;
        }
    }

    /**
     * 停止预览并释放摄像头
     */
    public void stopPreview() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        try {
            if (mCamera != null) {
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();
            }
        } catch (Exception e) {
            Log.e("CameraManager", "surfaceCreated " + e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHolder = null;
    }
}
