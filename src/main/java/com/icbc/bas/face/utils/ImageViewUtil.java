/*
 * Sizes an ImageView so its drawable fills the screen along one axis while keeping the drawable's
 * aspect ratio, and holds a helper that mirrors a Bitmap left to right.
 */
package com.icbc.bas.face.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ImageViewUtil{
	
	public static void matchAll(Context context, ImageView imageView){
        //获取窗口管理器
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //获取窗口参数对象
        DisplayMetrics dm = new DisplayMetrics();
        //获取当前屏幕的参数
        wm.getDefaultDisplay().getMetrics(dm);
        //获取当前的屏幕宽度
        int winW = dm.widthPixels ;
        //获取当前的屏幕高度
        int winH= dm.heightPixels ;
        Drawable drawable = imageView.getDrawable();//获取图片
        int imgWidth = drawable.getIntrinsicWidth();
        int imgHeight = drawable.getIntrinsicHeight();
        float windowRatio = (float)winW / (float)winH;
        float imgRatio = (float)imgWidth / (float)imgHeight;
        // Example on a 1080x1920 screen: a 400x1000 image is narrower, so the height stays 1920
        // and the width becomes 400/(1000/1920)=768; a 1000x1000 image is wider, so the width
        // stays 1080 and the height becomes 1080. Equal ratios keep the full screen size.
        if (windowRatio > imgRatio) {//让图片的高度充满屏幕
            winW = (int)((float)imgWidth / ((float)imgHeight / (float)winH));
        }else if(windowRatio < imgRatio){//让图片的宽度充满屏幕
            winH = (int)((float)imgHeight / ((float)imgWidth / (float)winW));
        }
        // RelativeLayout params are used, so the view's parent is expected to be a RelativeLayout.
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(winW, winH));
        
    }
	
	private Bitmap toHorizontalMirror(Bitmap bmp) {
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		Matrix m = new Matrix();
		m.postScale(-1, 1); // 镜像水平翻转
		// Scaling x by -1 flips the image horizontally; createBitmap returns a new bitmap of the
		// same w by h with filtering on.
		return Bitmap.createBitmap(bmp, 0, 0, w, h, m, true);
	}
}
