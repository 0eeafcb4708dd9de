/*
 * Extends the base face-capture configuration parsed from a JSON string with three options:
 * whether action icon tips play, whether face-in-frame tips play, and the prompt language. The
 * constructor validates each one and throws a RuntimeException on an out-of-range value.
 * setupConfig copies them into an Intent as extras under the same key names as the JSON.
 */
package com.icbc.bas.face.main;

import android.content.Intent;

import com.icbc.bas.face.base.BASFaceBaseConfig;

public class BASFaceConfig extends BASFaceBaseConfig {

    public static final String BAS_LIVE_TIPS_ENABLE = "tipsEnable";
    public static final String BAS_LIVE_FACETIPS_ENABLE = "faceTipsEnable";
    public static final String BAS_LIVE_LANGUAGE = "language";

    public static final int DEFAULT_TIPS_SWITCH = 1;
    public static final int DEFAULT_FACETIPS_SWITCH = 1;
    public static final int DEFAULT_LIVE_LANGUAGE = 0;

    private boolean mIsTipsEnable;
    private boolean mIsFaceTipsEnable;
    private int mLanguage;

    public BASFaceConfig(String config) {
        super(config);
        if (mConfigObject != null) {
            // The default is used only when the key text is absent from the raw string; if the key
            // appears but optInt cannot read a number, -1 comes back and the range check rejects
            // it, e.g. "tipsEnable":"yes" throws while omitting tipsEnable yields 1 (enabled).
            int bln = mConfigObject.optInt(BAS_LIVE_TIPS_ENABLE, !config.contains(BAS_LIVE_TIPS_ENABLE) ? DEFAULT_TIPS_SWITCH : -1);
            if (bln < 0 || bln > 1)
                throw new RuntimeException("CloudwalkSDK-是否播放动作的图标提示仅支持0：不播放，1：播放");
            mIsTipsEnable = bln == 0 ? false : true;
            bln = mConfigObject.optInt(BAS_LIVE_FACETIPS_ENABLE, !config.contains(BAS_LIVE_FACETIPS_ENABLE) ? DEFAULT_FACETIPS_SWITCH : -1);
            if (bln < 0 || bln > 1)
                throw new RuntimeException("CloudwalkSDK-是否播放检测人脸是否在预览框中提示仅支持0：不播放，1：播放");
            mIsFaceTipsEnable = bln == 0 ? false : true;
            // Same scheme as the switches but with 0 as the default; 0 is Simplified Chinese, 1
            // Cantonese and 2 English, the same values MediaController uses to pick a clip.
            bln = mConfigObject.optInt(BAS_LIVE_LANGUAGE, config.contains(BAS_LIVE_LANGUAGE) ? -1 : DEFAULT_LIVE_LANGUAGE);
            mLanguage = bln;
            if (mLanguage < 0 || mLanguage > 2) {
                throw new RuntimeException("CloudwalkSDK-语言类型仅支持0：简体中文，1：粤语（繁体中文），2：英文");
            }
        }
    }

    public boolean isTipsEnable() {
        return mIsTipsEnable;
    }

    public boolean isFaceTipsEnable() {
        return mIsFaceTipsEnable;
    }

    public int getLiveLangeuage() {
        return mLanguage;
    }

    @Override
    public Intent setupConfig(Intent intent) {
        // Base options are written first, then these three extras are added to the same Intent,
        // which is returned.
        super.setupConfig(intent);
        intent.putExtra(BASFaceConfig.BAS_LIVE_TIPS_ENABLE, isTipsEnable());
        intent.putExtra(BASFaceConfig.BAS_LIVE_FACETIPS_ENABLE, isFaceTipsEnable());
        intent.putExtra(BASFaceConfig.BAS_LIVE_LANGUAGE, getLiveLangeuage());
        return intent;
    }

}
