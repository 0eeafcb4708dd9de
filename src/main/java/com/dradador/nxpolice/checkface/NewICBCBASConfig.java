/*
 * Builds the JSON configuration text for the face liveness SDK. The constructor resolves a
 * language code, fills a fixed JSON template with it, and copies the template's values into
 * fields. resetMotionWeight may then replace the weight, count and language, and reSetConfig
 * writes the fields back out as JSON. Callers create the object, optionally reset the motions,
 * then call reSetConfig, as CheckFaceActivity.startLiveness does.
 */
package com.dradador.nxpolice.checkface;

import android.content.Context;

import com.dradador.nxpolice.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class NewICBCBASConfig {
    /**
     * 存放配置相关的参数<p/>
     * 包括 动作数量、动作权重、动作超时时间<p/>
     * 动作对齐超时时间、对齐倒计时时长<p/>
     * 轨迹说明、音效、摄像头朝向<p/>
     * 是否保存最优图
     */

    protected JSONObject mConfigObject;

    // 动作权重，每种动作权重为1时代表采集，为0时代表不采集
    protected String mMotionWeight;

    // 需要下发的动作类的数量
    protected int mMotionCount;

    // 所有动作的拍摄总时长限制
    protected int mMotionTimeOut;

    // 动作对齐的超时时间
    protected int mMotionAlignTimeOut;

    /**
     * 轨迹说明
     */
    protected int mTipsEnable;

    /**
     * 图像倒计时
     */
    protected int mReadyFaceTime;

    // 人脸对齐时是否有倒计时(1：有, 0 ：没有)
    protected int mAlignCountDownEnable;

    /**
     * 声音
     */
    protected int mIsSoundEnable;

    /**
     * 摄像头朝向：前置或后置
     */
    protected int mCameraFacing;

    // 是否保存最优图(1：保存, 0 ：不保存)
    protected int mSaveBestImgEnable;

    //语言
    protected int mLanguage;

    //动作幅度
    protected int mMotionRange;

    //动作失败重试次数
    protected int mSingleActionRetryCount;


    public NewICBCBASConfig(Context context,  String language) {
        // Uses "0" as icbcVersion and the given text as ext; the empty motionWeight keeps the
        // template's weights.
        this(context, "0", language, "");
    }

    public NewICBCBASConfig(Context context, String icbcVersion, String ext, String motionWeight) {


        String tempJson = "";
        String language = "";
        // ext is either a bare code 0, 1 or 2 or JSON text with a "language" key. JSON that fails
        // to parse is printed and leaves language empty.
        if ("0".equals(ext) || "1".equals(ext) || "2".equals(ext)) {
            language = ext; //直接传语言编号
        } else {
            try {
                JSONObject extObj = new JSONObject(ext);// json形式传参
                language = extObj.optString("language");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The fallbacks run in order: an empty or out-of-range language takes icbcVersion, and an
        // icbcVersion outside 0 to 2 forces "0" whatever language was. For example, ext
        // {"language":"2"} with icbcVersion "0" gives "2", while ext "7" fails to parse and gives
        // "0".
        if (language == null || "".equals(language) || language.equals(null)) {
            language = icbcVersion;
        }
        if (!("0".equals(language) || "1".equals(language) || "2".equals(language))) {
            language = icbcVersion;
        }
        // After this step language is always "0", "1" or "2", which the template relies on because
        // it is inserted unquoted as a JSON number.
        if ("0".equals(icbcVersion) || "1".equals(icbcVersion) || "2".equals(icbcVersion)) {
        } else {
            language = "0";
        }
        Logger.LOGD("language = " + language);

        // The template values are fixed, and only the language varies.
        tempJson = "{\"motionCount\":2, \"motionWeight\": [1,1,0,0] ,\"motionTimeout\":10,\"isRecording\":1,\"tipsEnable\":1,\"alignCountDownEnable\": 1, \"alignCountDownDuration\":10,\"soundEnable\": 1, \"useBackCamera\":1, \"saveBestImgEnable\":1, \"rangeOfMotion\": 2, \"singleActionRetryCount\": 0, \"language\":" + language + "}";


        try {
            mConfigObject = new JSONObject(tempJson);
            mMotionCount = mConfigObject.optInt("motionCount", 0);
            // A null, empty or "null" weight keeps the template array, which optString returns in
            // its text form "[1,1,0,0]".
            if ("".equals(motionWeight) || motionWeight == null || "null".equals(motionWeight)) {
                mMotionWeight = mConfigObject.optString("motionWeight", "[0, 0, 0, 0]");
            } else {
                mMotionWeight = motionWeight;
            }
            mMotionTimeOut = mConfigObject.optInt("motionTimeout", 0);
            // The align timeout copies the overall motion timeout.
            mMotionAlignTimeOut = mMotionTimeOut;
            mTipsEnable = mConfigObject.optInt("tipsEnable", 1);
            mReadyFaceTime = mConfigObject.optInt("alignCountDownDuration", 0);
            mAlignCountDownEnable = mConfigObject.optInt("alignCountDownEnable", 1);
            mIsSoundEnable = mConfigObject.optInt("soundEnable", 1);
            // mCameraFacing is read from useBackCamera and written back under the same key.
            mCameraFacing = mConfigObject.optInt("useBackCamera", 1);
            mSaveBestImgEnable = mConfigObject.optInt("saveBestImgEnable", 1);
            mLanguage = mConfigObject.optInt("language", 0);
            mMotionRange = mConfigObject.optInt("rangeOfMotion", 0);
            mSingleActionRetryCount = mConfigObject.optInt("singleActionRetryCount", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    /**
     * Neither value is checked; CheckFaceActivity passes a count equal to the number of 1s in the
     * weight.
     */
    public void resetMotionWeight(String weight, int count) {
        this.mMotionWeight = weight;
        this.mMotionCount = count;
    }

    /**
     * Works like the two-argument form but also overrides the resolved language.
     */
    public void resetMotionWeight(int language, String weight, int count) {

        this.mLanguage = language;
        this.mMotionWeight = weight;
        this.mMotionCount = count;
    }

    public String reSetConfig() {
        // The output is built from the fields only, so template keys without a field, such as
        // isRecording, do not appear in it. mMotionWeight is appended as-is and must already be
        // JSON array text. With CheckFaceActivity's values the output starts
        // {"motionCount":2,"motionWeight":[1,1,0,0],"motionTimeout":10.
        StringBuilder sb = new StringBuilder();
        sb.append("{\"");
        sb.append("motionCount").append("\"").append(":").append(mMotionCount);
        sb.append(",\"");
        sb.append("motionWeight").append("\"").append(":").append(mMotionWeight);
        sb.append(",\"");
        sb.append("motionTimeout").append("\"").append(":").append(mMotionTimeOut);
        sb.append(",\"");
        sb.append("alignCountDownDuration").append("\"").append(":").append(mReadyFaceTime);
        sb.append(",\"");
        sb.append("tipsEnable").append("\"").append(":").append(mTipsEnable);
        sb.append(",\"");
        sb.append("alignCountDownEnable").append("\"").append(":").append(mAlignCountDownEnable);
        sb.append(",\"");
        sb.append("soundEnable").append("\"").append(":").append(mIsSoundEnable);
        sb.append(",\"");
        sb.append("useBackCamera").append("\"").append(":").append(mCameraFacing);
        sb.append(",\"");
        sb.append("saveBestImgEnable").append("\"").append(":").append(mSaveBestImgEnable);
        sb.append(",\"");
        sb.append("rangeOfMotion").append("\"").append(": ").append(mMotionRange);
        sb.append(",\"");
        sb.append("singleActionRetryCount").append("\"").append(": ").append(mSingleActionRetryCount);
        sb.append(",\"");
        sb.append("language").append("\"").append(":").append(mLanguage);
        sb.append("}");

        return sb.toString();
    }
}
