/*
 * Wraps a native face detector in static helpers that share one detector instance and an
 * initResult status. initAlgorithm copies the model and license files from assets into the app's
 * files directory when any is missing, reads the license and creates the detector, deleting all
 * four files if creation fails. detectFace scales a bitmap to 480 x 640, JPEG-encodes it, runs
 * detection and returns the first face's quality score, relying on the detector that initAlgorithm
 * created. release frees the detector and resets initResult so the next initAlgorithm call creates
 * it again.
 */
package com.pridelia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;

import cn.cloudwalk.AuthSDK;
import cn.cloudwalk.jni.FaceDetTrack;
import cn.cloudwalk.util.assets.AssetFile;
import cn.cloudwalk.util.assets.AssetsManager;
import cn.cloudwalk.util.util.IOUtils;
import cn.cloudwalk.util.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class DetectUtil {

    public static Context mContext;
    /**
     * Gates all of this class's debug logging except the release message.
     */
    public static boolean showLog = false;

    public static final String FACE_LICENSE_FILE = "auth_client.cw";

    /**
     * Model paths are relative to the assets directory and, after copying, to the app's files
     * directory.
     */
    public static final String MODEL_ASSETS_DIR = "live_model_20210416";
    public static final String FACE_DETECT_FILE = "live_model_20210416/faceDetector3_27_dpn";
    public static final String FACE_LIVENESS_FILE = "live_model_20210416/liveness210820_attack119.dpn";
    public static final String FACE_QUALITY_FILE = "live_model_20210416/faceanalyze_20210705_quality191.dpn";


    /**
     * -1 means not initialized or released; 0 means detector creation succeeded, which makes
     * initAlgorithm skip the copying and creation.
     */
    public static int initResult = -1;
    public static FaceDetTrack faceDetTrack = new FaceDetTrack();
    public static AuthSDK authSDK = AuthSDK.getInstance();


    public static float detectFace(Bitmap bitmap){

        // A null bitmap returns 0, the same value as finding no face, so callers cannot tell the
        // two apart.
        if(bitmap==null)
            return 0;

        // The target size is fixed whatever the source aspect ratio, so non-3:4 images are scaled
        // unevenly.
        int screenWidth = 480;
        int screenHeight =640;

        Bitmap resized = resizeBitmap(bitmap,screenWidth,screenHeight);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        resized.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        byte[] imageData = baos.toByteArray();
        // 22: 人脸检测模式
        faceDetTrack.cwFaceDetectTrack(imageData, System.currentTimeMillis()%1000000,resized.getWidth(), resized.getHeight(), 6, 0, 0, 22, 1);

        // Only the first faceInfos entry is examined; a null array or a null first entry both
        // yield 0.
        if(faceDetTrack.faceInfos==null || faceDetTrack.faceInfos[0]==null){
            if(showLog)
                Log.e("sxx", faceDetTrack.faceInfos==null?"faceDetTrack= null":"faceDetTrack.faceinfos= null");
            return 0;
        }


        if(showLog)
            Log.e("sxx", "score"+faceDetTrack.faceInfos[0].qualityScore );


        return faceDetTrack.faceInfos[0].qualityScore;
    }

    public static boolean initAlgorithm(Context context){

        mContext = context;

        // Each path is the files directory, a separator, and the relative name above.
        String appDir = mContext.getFilesDir().getAbsolutePath();

        String FACE_DETECT = appDir;
        StringBuilder faceDetectorPath = new StringBuilder(FACE_DETECT);
        faceDetectorPath = new StringBuilder(faceDetectorPath.toString() + File.separator + FACE_DETECT_FILE);

        String QUALITY = appDir;
        StringBuilder qualityPath = new StringBuilder(QUALITY);
        qualityPath = new StringBuilder(qualityPath.toString() + File.separator + FACE_QUALITY_FILE);

        String LIVENESS = appDir;
        StringBuilder livenessPath = new StringBuilder(LIVENESS);
        livenessPath = new StringBuilder(livenessPath.toString() + File.separator + FACE_LIVENESS_FILE);

        String LICENSE = appDir;
        StringBuilder licensePath = new StringBuilder(LICENSE);
        licensePath = new StringBuilder(licensePath.toString() + File.separator + FACE_LICENSE_FILE);

        if (showLog) {
            Log.e("sxx", faceDetectorPath + "     " + qualityPath + "    " + livenessPath+ "   " + licensePath);
        }

        if (initResult != 0) {

            //这里添加提前判断文件是否存在，如果已经存在则直接进行初始化
            boolean isDetector = IOUtils.isFileExist(faceDetectorPath.toString());
            boolean isQuality = IOUtils.isFileExist(qualityPath.toString());
            boolean isLiveness = IOUtils.isFileExist(livenessPath.toString());
            boolean isLicense = IOUtils.isFileExist(licensePath.toString());

            if (showLog) {
                Log.e("sxx", isDetector + "     " + isQuality + "    " + isLiveness+ "   " + isLicense);
            }

            // If any one of the four files is missing, the whole model directory is copied from
            // assets and the license file is copied as well.
            if (!isDetector || !isQuality || !isLiveness || !isLicense) {

                AssetsManager.copyAsset(mContext, new AssetFile(MODEL_ASSETS_DIR), new File(appDir + File.separator));

                IOUtils.copyAssetsToDest(mContext, FACE_LICENSE_FILE,licensePath.toString());

            }

            boolean isDetector2 = IOUtils.isFileExist(faceDetectorPath.toString());
            boolean isQuality2 = IOUtils.isFileExist(qualityPath.toString());
            boolean isLiveness2 = IOUtils.isFileExist(livenessPath.toString());
            boolean isLicense2 = IOUtils.isFileExist(licensePath.toString());

            if (showLog) {
                Log.e("sxx", isDetector2 + "     " + isQuality2 + "    " + isLiveness2+ "   " + isLicense2);
            }
            // A file still missing after copying returns false without deleting anything and
            // leaves initResult unchanged.
            if (!isDetector2) {
                return false;
            }

            if (!isQuality2) {
                return false;
            }

            if (!isLiveness2) {
                return false;
            }

            if (!isLicense2) {
                return false;
            }

            String parseLicense = authSDK.cwGetLicense(mContext);
            if (showLog) {
                Log.e("sxx", " cwGetLicenseFromFile parseLicense = " + parseLicense + " ret = " + faceDetTrack.mNativeDet);
            }

            // An empty or null license string stops initialization with false.
            if(TextUtils.isEmpty(parseLicense)){
                return false;
            }

            // A nonzero mNativeDet also stops with false before any detector is created.
            if (faceDetTrack.mNativeDet != 0) {
                return false;
            }


            initResult = faceDetTrack.cwCreateDetectorFromFile(faceDetectorPath.toString(), "", "", qualityPath.toString(), livenessPath.toString(), parseLicense, 0);
        }

        if (showLog) {
            Log.e("sxx", "初始化结果：" +" ret"+initResult);
        }
        // A failed creation deletes all four files, so the next call finds them missing and copies
        // them from assets again.
        if (initResult != 0) {
            IOUtils.deleteFile(faceDetectorPath.toString());
            IOUtils.deleteFile(qualityPath.toString());
            IOUtils.deleteFile(livenessPath.toString());
            IOUtils.deleteFile(licensePath.toString());
        }

        return initResult == 0?true:false;

    }


    public static boolean release() {
        // initResult is reset even if the native release fails; the method returns true only when
        // cwReleaseDetector returns 0.
        initResult = -1;

        int ret = faceDetTrack.cwReleaseDetector();
        LogUtils.LOGI("fushui", "cwReleaseDetector release = " + ret);
        return ret == 0 ? true:false;
    }


    //缩放bitmap
    public static Bitmap resizeBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        // A null bitmap returns null, which callers must check before using the result.
        if (null == bitmap) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();

        // The two scale factors are independent: 960 x 1280 scales by 0.5 and 0.5, while 1000 x
        // 1000 scales by 0.48 and 0.64, which stretches the image.
        float scaleW = (float) newWidth / width;
        float scaleH = (float) newHeight / height;
        matrix.postScale(scaleW, scaleH);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

    }



}
