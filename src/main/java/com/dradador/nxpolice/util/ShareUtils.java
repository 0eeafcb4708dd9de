/*
 * Shares through ShareSDK in one call: it builds parameters for either a web link or the bundled
 * QR code image, attaches a listener that reports the outcome as a toast, then starts the share on
 * the platform looked up by name.
 */
package com.dradador.nxpolice.util;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.dradador.nxpolice.R;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class ShareUtils {

    /**
     * 分享到 platformName：isWebPage 为 true 时分享链接，否则分享应用二维码图片
     */
    public static void SharedByShareSDK(final Context context, String platformName, boolean isWebPage,
                                        String url, String title, String text) {
        Platform.ShareParams params = new Platform.ShareParams();
        if (isWebPage) {
            params.setShareType(Platform.SHARE_WEBPAGE);
            params.setUrl(url);
            params.setTitle(title);
            params.setText(text);
        } else {
            params.setShareType(Platform.SHARE_IMAGE);
            // In image mode, url, title and text are ignored, and the drawable is decoded to a new
            // bitmap on every call.
            params.setImageData(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_share_qrcode));
        }
        Platform platform = ShareSDK.getPlatform(platformName);
        // The toasts go through ToastUtils, which posts to the main thread, so they work on
        // whichever thread these callbacks arrive.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                ToastUtils.showToast(context, "分享成功");
            }

            @Override
            public void onError(Platform platform, int action, Throwable error) {
                ToastUtils.showToast(context, "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                ToastUtils.showToast(context, "取消分享");
            }
        });
        platform.share(params);
    }
}
