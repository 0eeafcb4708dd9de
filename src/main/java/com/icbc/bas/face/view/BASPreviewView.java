/*
 * Keeps the camera tied to two flags: wantCamera, set by cwStartCamera, and surfaceReady, set by
 * the surface callbacks. Whichever of the two comes last opens the camera. surfaceDestroyed
 * releases the camera but leaves wantCamera set, so a recreated surface reopens it, while
 * cwStopCamera clears the flag and releases. The facing and screen orientation are read when the
 * camera opens and the preview starts, so setters called later take effect only on the next open.
 */
package com.icbc.bas.face.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.cloudwalk.libface.camera.Delegate;

import java.io.IOException;

/**
 * Camera preview of the face check: opens the camera of the chosen facing once its surface is ready, shows the
 * preview and hands each NV21 preview frame to its {@link CWPreviewCallback}. A camera that can't be opened is
 * reported to the delegate.
 */
public class BASPreviewView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /** Receives every preview frame. */
    public interface CWPreviewCallback {
        void onCWPreviewFrame(byte[] frame, int width, int height, int byteInRow, int mirror, int colorFormat);
    }

    private Camera camera;
    private Camera.Size previewSize;
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private int screenOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Survives surface destruction so that surfaceCreated can reopen the camera; only cwStopCamera
     * clears it.
     */
    private boolean wantCamera;
    private boolean surfaceReady;
    /**
     * True only between startPreview and stopCameraPreview; it keeps showCameraPreview from
     * starting the preview twice.
     */
    private boolean previewing;
    private CWPreviewCallback previewCallback;
    private Delegate delegate;

    public BASPreviewView(Context context) {
        this(context, null);
    }

    public BASPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setScreenOrientation(int orientation) {
        screenOrientation = orientation;
    }

    /** The facing of the camera to use: Camera.CameraInfo.CAMERA_FACING_FRONT or _BACK. */
    public void setCaremaId(int facing) {
        cameraFacing = facing;
    }

    public void setCWPreviewCallback(CWPreviewCallback callback) {
        previewCallback = callback;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public boolean getPreviewing() {
        return previewing;
    }

    /** Opens the camera and shows the preview, at once or as soon as the surface is ready. */
    public void cwStartCamera() {
        wantCamera = true;
        // The camera == null check keeps a repeated call from opening a second camera.
        if (surfaceReady && camera == null) {
            openCamera();
        }
    }

    public void cwStopCamera() {
        wantCamera = false;
        stopCameraPreview();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public void showCameraPreview() {
        if (camera == null || previewing) {
            return;
        }
        try {
            camera.setPreviewDisplay(getHolder());
        } catch (IOException e) {
            onCameraError();
            return;
        }
        // Portrait rotates the displayed preview 90 degrees, landscape 0; the frame bytes given to
        // the callback are not rotated by this.
        camera.setDisplayOrientation(screenOrientation == Configuration.ORIENTATION_PORTRAIT ? 90 : 0);
        camera.setPreviewCallback(this);
        camera.startPreview();
        previewing = true;
    }

    public void stopCameraPreview() {
        if (camera != null && previewing) {
            // The callback is removed before stopping, so no frame arrives after the preview ends.
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
        // Reset even when there is no camera, so the flag never outlives the camera.
        previewing = false;
    }

    private void openCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The first camera whose facing matches is used; others are not tried.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == cameraFacing) {
                try {
                    camera = Camera.open(id);
                } catch (RuntimeException e) {
                    // Camera.open throws when it cannot connect; breaking out ends at
                    // onCameraError below.
                    break;
                }
                Camera.Parameters parameters = camera.getParameters();
                parameters.setPreviewFormat(ImageFormat.NV21);
                camera.setParameters(parameters);
                // Only the format is changed, so this is the camera's default preview size; it
                // must be stored before showCameraPreview registers the frame callback, which
                // reads it.
                previewSize = parameters.getPreviewSize();
                showCameraPreview();
                return;
            }
        }
        // Reached when no camera has the wanted facing or opening one failed.
        onCameraError();
    }

    private void onCameraError() {
        if (delegate != null) {
            delegate.onOpenCameraError();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // A local copy means a callback cleared on another thread between the check and the call
        // can't cause a call on null.
        CWPreviewCallback callback = previewCallback;
        if (callback != null && data != null) {
            // Front camera frames are flagged mirror 1, all others 0.
            int mirror = cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 1 : 0;
            // NV21 stores the luma plane at width bytes per row, so byteInRow equals the width;
            // the format matches the one set in openCamera.
            callback.onCWPreviewFrame(data, previewSize.width, previewSize.height, previewSize.width, mirror,
                    ImageFormat.NV21);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (wantCamera && camera == null) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Without a surface the preview can't continue, so the camera is stopped and released;
        // wantCamera is kept so that surfaceCreated can open it again.
        surfaceReady = false;
        stopCameraPreview();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
