/*
 * Stand-in for ShareSDK's Platform (the SDK is not served; not its code): a plain share platform with no client
 * app behind it. share() checks that there is something to share and reports the result to the listener.
 */
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Reports at once, sharing nothing; ShareSDK passes the content to the platform's client app
     * and reports afterwards.
     */
    public void share(ShareParams params) {
        boolean empty = params.shareType == SHARE_WEBPAGE ? TextUtils.isEmpty(params.url)
                : params.shareType == SHARE_IMAGE ? params.imageData == null : TextUtils.isEmpty(params.text);
        if (listener == null) {
            return;
        }
        if (empty) {
            listener.onError(this, ACTION_SHARE, new IllegalArgumentException("nothing to share"));
        } else {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    public static class ShareParams {
        private int shareType = SHARE_TEXT;
        private String title;
        private String text;
        private String url;
        private Bitmap imageData;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }
    }
}
