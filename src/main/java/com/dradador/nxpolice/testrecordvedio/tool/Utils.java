/*
 * Static Android helpers with no shared state. They cover null-tolerant number parsing with
 * defaults, Message building, writing bytes to a file, choosing a cache directory, measuring the
 * full screen size, formatting seconds as dates, and showing or hiding the soft keyboard.
 */
package com.dradador.nxpolice.testrecordvedio.tool;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {


	/**
	 * 判断是否null和""
	 */
	public static boolean isEmpty(String str) {
		if (str == null || "".equals(str)) {
			return true;
		}
		return false;
	}


	/**
	 * 获取int类型数据
	 */
	public static int getIntVal(Object obj,int def)
	{
		// Parses obj.toString() and falls back to def on null or on a parse failure. For example,
		// "12" gives 12, while "12.5" or " 12" gives def, because Integer.valueOf does not trim.
		int res = def;
		if(obj==null) return res;
		try {
	    	res = Integer.valueOf(obj.toString());
		} catch (Exception e) {e.printStackTrace();}
		return res;
	}
	
	/**
	 * 获取float类型数据
	 */
	public static float getFloatVal(Object obj,float def)
	{
		// Float.valueOf trims whitespace and accepts exponents, so " 1e3" gives 1000.0. Text that
		// cannot be parsed returns def.
		float res = def;
		if(obj==null) return res;
	    try {
	    	res = Float.valueOf(obj.toString());
		} catch (Exception e) {e.printStackTrace();}
		return res;
	}
	
	/**
	 * 创建消息
	 * @param what 消息ID
	 * @param obj  消息内容
	 * @return	   返回创建的消息
	 */
	public static Message CreateMessage(int what,Object obj)
	{
		Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        return msg;
	}
	
	/**
	 * 将data数据以字节的形式保存在指定的路径
	 * @param path 保存路径
	 * @param data 待保存的数据
	 * @return	   是否保存成功
	 */
	public static boolean writeFileStream(String path,byte[] data)
	{
		// Try-with-resources closes the stream on every path. An existing file is overwritten. Any
		// failure, such as a missing parent directory, returns false.
		try (FileOutputStream out = new FileOutputStream(new File(path))) {
        	out.write(data);
        	return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 获取系统缓存目录
	 */
	public static String getDiskCacheDir(Context context) {
	    String cachePath = null;
	    try {
	        // The external cache is tried when storage is mounted or built in. A null from
	        // getExternalCacheDir throws, is caught, and leads to the internal cache.
	        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
	                || !Environment.isExternalStorageRemovable()) {
	        	cachePath = context.getExternalCacheDir().getPath();
	        	if(!new File(cachePath).exists())
	        	 cachePath = null;
	        }
	    } catch (Exception e) {e.printStackTrace();}
	    // The internal cache is the fallback whenever the external path is unavailable or absent.
	    return cachePath==null ? context.getCacheDir().getPath() : cachePath;
	}
	
	/**
	 * 获取屏幕的显示
	 */
	public static Point getScreenSize(Activity activity)
	{
		Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // These metrics can exclude system bars. They remain the result below API 14, or if the
        // lookup below throws.
        int screenWidth = outMetrics.widthPixels, screenHeight = outMetrics.heightPixels;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point realSize = new Point();
                display.getRealSize(realSize);
                screenWidth = realSize.x;
                screenHeight = realSize.y;
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                screenWidth = (Integer) mGetRawW.invoke(display);
                screenHeight = (Integer) mGetRawH.invoke(display);
            }
        } catch (Exception e) {e.printStackTrace();}
        
        return new Point(screenWidth, screenHeight);
	}
	
	
	/**
	 * 格式化时间信息
	 * @param time 秒
	 */
	public static String FormatTime(long time,String pattern)
	{
		// Input is in seconds and Date wants milliseconds. The date is formatted in the device's
		// default time zone, so FormatTime(90, "mm:ss") gives "01:30" only in whole-hour zones.
		time = time*1000;
        String res = "";
        SimpleDateFormat format = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);
		// applyPattern sits outside the try, so an invalid pattern throws to the caller.
		format.applyPattern(pattern);
		try {
			Date date = new Date(time);
			res = format.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        return res;
	}
	
	/**
	 * 获取TextView控件中的文本内容
	 */
	public static String GetWindowText(TextView view)
	{
		String res = "";
		try {
			// A null view or null text yields "" because the exception is swallowed.
			res = view.getText().toString();
		} catch (Exception e) {}
		return res;
	}
	
	/**
	 * 强制隐藏键盘
	 */
	public static void HideKeyboard(Window window)
	{
		// Only sets the window's soft-input mode, which takes effect through the window. A null
		// window is ignored.
		if(window!=null)
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
					| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	/**
	 * 键盘控制
	 * 
	 * @param control
	 *            焦点控件
	 */
	public static void KeyboardCtrl(Context context, boolean show, View control) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hiding uses the control's window token, so the control must be attached to a window.
		if (show)
			imm.showSoftInput(control, InputMethodManager.SHOW_FORCED);
		else {
			imm.hideSoftInputFromWindow(control.getWindowToken(), 0);
		}
	}
}
