package com.dradador.nxpolice.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dradador.nxpolice.R;
import com.dradador.nxpolice.base.BaseActivity;
import com.dradador.nxpolice.util.ToastUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.icbc.bas.face.view.BASPreviewView;

/**
 * 扫一扫：后置相机预览的每一帧用 zxing 识别二维码，识别出的内容作为 "result" 返回
 */
public class ScanActivity extends BaseActivity implements BASPreviewView.CWPreviewCallback {

    private static final int REQUEST_CAMERA = 1;

    private BASPreviewView preview;

    @Override
    protected int getLayout() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initialize() {
        preview = findViewById(R.id.scan_preview);
        preview.setCaremaId(Camera.CameraInfo.CAMERA_FACING_BACK);
        preview.setCWPreviewCallback(this);
        if (!hasCamera()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    private boolean hasCamera() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasCamera()) {
            preview.cwStartCamera();
        }
    }

    @Override
    protected void onPause() {
        preview.cwStopCamera();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (hasCamera()) {
            preview.cwStartCamera();
        } else {
            ToastUtils.showToast(mContext, "需要相机权限才能扫码");
            finish();
        }
    }

    @Override
    public void onCWPreviewFrame(byte[] frame, int width, int height, int byteInRow, int mirror, int colorFormat) {
        String text = decode(frame, width, height);
        if (text != null && !isFinishing()) {
            setResult(RESULT_OK, new Intent().putExtra("result", text));
            finish();
        }
    }

    /**
     * 识别一帧 NV21 图像(亮度在前 width*height 字节)中的二维码，没有时为 null
     */
    static String decode(byte[] nv21, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(nv21, width, height, 0, 0, width, height, false);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
