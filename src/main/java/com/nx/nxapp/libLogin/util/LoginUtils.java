/*
 * Static helpers for the login module: bottom-sheet popups, user-info loading, bitmap encoding and
 * shrinking, grid setup, cache clearing and a custom toast. All four popup builders share one
 * static PopupWindow, and closePopupWindow or the dismiss listener resets it to null so the next
 * call builds fresh content. Loading a user runs in order: getSalt obtains a salt and uuid, then
 * passes them to getUserInfo. getUserInfo decrypts the response with the salt, caches the result
 * DES3-encoded under "userInfo", and then either finishes the calling activity or, for the
 * third-party flag, reports to the Authentication callback. clearLoginStatus removes those cached
 * keys again for the quick-authentication flow.
 */
package com.nx.nxapp.libLogin.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.nx.nxapp.libLogin.AppConstants;
import com.nx.nxapp.libLogin.R;
import com.nx.nxapp.libLogin.bean.LoginSuccessBean;
import com.nx.nxapp.libLogin.bean.SaltBean;
import com.nx.nxapp.libLogin.bean.UserInfoBean;
import com.nx.nxapp.libLogin.helper.Authentication;
import com.nx.nxapp.libLogin.helper.AuthenticationPopWindowHelper;
import com.nx.nxapp.libLogin.loginInterface.LoginInterFace;
import com.nx.nxapp.libLogin.loginInterface.LoginPopWindowHelper;
import com.nx.nxapp.libLogin.loginInterface.MineInterFace;
import com.nx.nxapp.libLogin.net.Net;
import com.nx.nxapp.libLogin.net.RequestBodyUtil;
import com.nx.nxapp.libLogin.net.RxHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class LoginUtils {

    private static LoginInterFace interFace;
    private static MineInterFace mInterFace;
    /**
     * Shared by every show method below. While it is non-null, a show call skips building and only
     * re-shows the existing window with its old texts and listeners, so the new arguments are
     * ignored until the window is dismissed.
     */
    private static PopupWindow popupWindow;

    public static void setInterFace(MineInterFace interFace){
        mInterFace=interFace;
    }

    /**
     * Assigns only when width or height differ, so an unchanged size does not trigger another
     * setLayoutParams call. The view must already have layout params; a view with none makes the
     * field access throw.
     */
    public static void setViewLayoutParams(View view, int width, int height){
        ViewGroup.LayoutParams layoutParams=view.getLayoutParams();
        if (layoutParams.height!=height||layoutParams.width!=width){
            layoutParams.width=width;
            layoutParams.height=height;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * 底部弹窗
     */
    public static void showLoginBottomPopWindow(Activity context,String title, String topMsg,
                                                String middleMsg, String bottomMsg, final LoginInterFace interFace){
        // Builds content only when no popup of any kind exists; otherwise the window already built
        // (possibly by another show method) is shown again.
        if (popupWindow==null){
            View contentView = context.getLayoutInflater().inflate(R.layout.login_bottom_popupwindow, (ViewGroup)context.getWindow().getDecorView(),false);
            // Full-screen in both directions and focusable, so the sheet's own layout covers the
            // screen and receives key input while shown.
            popupWindow=new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Whatever closes the window (a button, the back key, an outside touch), this clears
            // the shared field so the next show call inflates new content.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (popupWindow!=null){
                        popupWindow=null;
                    }
                }
            });

            TextView titleTV = contentView.findViewById(R.id.login_bottom_pop_top_title);
            TextView topTV = contentView.findViewById(R.id.login_bottom_pop_top);
            TextView middleTV = contentView.findViewById(R.id.login_bottom_pop_middle);
            TextView bottomTV = contentView.findViewById(R.id.login_bottom_pop_bottom);
            TextView cancelTV = contentView.findViewById(R.id.login_bottom_pop_cancel);

            // TextUtils.isEmpty treats null like "", so each of the four labels is hidden whenever
            // its text is null or empty.
            if (TextUtils.isEmpty(title)){
                titleTV.setVisibility(View.GONE);
            }else {
                titleTV.setVisibility(View.VISIBLE);
                titleTV.setText(title);
            }

            if (TextUtils.isEmpty(topMsg)){
                topTV.setVisibility(View.GONE);
            }else {
                topTV.setVisibility(View.VISIBLE);
                topTV.setText(topMsg);
            }
            if (TextUtils.isEmpty(middleMsg)){
                middleTV.setVisibility(View.GONE);
            }else {
                middleTV.setVisibility(View.VISIBLE);
                middleTV.setText(middleMsg);
            }
            if (TextUtils.isEmpty(bottomMsg)){
                bottomTV.setVisibility(View.GONE);
            }else {
                bottomTV.setVisibility(View.VISIBLE);
                bottomTV.setText(bottomMsg);
            }


            // Reports the label text itself, not a position, so the receiver must compare against
            // the same strings it passed in. The popup closes after the callback returns.
            topTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interFace.changeLoginType(topMsg);
                    closePopupWindow();
                }
            });
            middleTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interFace.changeLoginType(middleMsg);
                    closePopupWindow();
                }
            });
            bottomTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interFace.changeLoginType(bottomMsg);
                    closePopupWindow();
                }
            });
            cancelTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePopupWindow();
                }
            });
        }
        // Anchored to the activity's decor view at bottom centre with zero offsets, so this must
        // run while the activity window exists.
        popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
    }

    /**
     * Does nothing when no window exists. Otherwise it dismisses the window and clears the field
     * so the next show method rebuilds its content.
     */
    public static void closePopupWindow(){
        if (popupWindow!=null){
            popupWindow.dismiss();
            popupWindow=null;
        }
    }

    /**
     * 获取盐值和uuid
     */
    public static void getSalt(Context context, String type) {
        // The salt and uuid obtained here are passed unchanged to getUserInfo, together with the
        // same context and type. On error, only the third-party flag reports a failure, with code
        // "9999" and the message. For every other type the failure is silent.
        ContextUtils.getSaltAndUuid(new ContextUtils.SaltAndUuidCallBack() {
            @Override
            public void success(SaltBean saltBean) {
                final String salt = saltBean.salt;
                final String uuid = saltBean.uuid;
                getUserInfo(context,salt,uuid,type);
            }

            @Override
            public void error(String s) {
                if (AppConstants.AUTHENTICATION_FLAG_THIRD.equals(type)){
                    Authentication.getAuthenticationCallback().AuthenticationFaild("9999", s);
                }
            }
        });

    }

    /**
     * 获取用户信息
     */
    public static void getUserInfo(final Context context, final String salt, String uuid, final String type) {
        // Request fields: uuid from the salt step, an empty encStr, isEncode set to "true", and
        // the client id held by ContextUtils.
        final Map<String,String> map = new HashMap<>();
        map.put("uuid",uuid);
        map.put("encStr","");
        map.put("isEncode","true");
        map.put("clientId", ContextUtils.mClientId);
        RequestBody requestBody = RequestBodyUtil.creat(map);
        new RxHelper().
                load(Net.getAppUrl().getUserInfo(requestBody))
                .callBack(new RxHelper.CallBackAdapter() {
                    @Override
                    public void onSuccess(List list, Object data) {
                        // The response payload is expected to be the encrypted user string. An
                        // empty payload does nothing at all: no activity finish and no third-party
                        // callback.
                        String encryptStr = (String) data;
                        if (!TextUtils.isEmpty(encryptStr)){
                            Gson gson=new Gson();
                            try {
                                // Decryption uses the salt from the same getSalt round. If Gson
                                // yields a null bean, toString throws, so a bad payload of any
                                // kind ends in the catch below.
                                String s = SaltUtils.decodeString(encryptStr,salt);
                                UserInfoBean userInfoBean = gson.fromJson(s, UserInfoBean.class);
                                LogUtil.e("getUserInfo userInfoBean=="+userInfoBean.toString());
                                String userInfo = new Gson().toJson(userInfoBean);
                                // Stores the bean re-serialized to JSON and DES3-encoded;
                                // clearLoginStatus removes this key again.
                                ContextUtils.mCache.put("userInfo", AndroidDes3Util.encode(userInfo));
                                // An empty type means an in-app login, so the calling screen is
                                // closed. The context must be an Activity here; any other context
                                // throws ClassCastException, which the catch swallows without a
                                // callback because the type is empty.
                                if (TextUtils.isEmpty(type)){
                                    ((Activity)context).finish();
                                }else {
                                    // Builds the success payload from the cached token and
                                    // loginType plus the decoded user, with certificate number and
                                    // company name left empty. Non-empty types other than this
                                    // flag only cache the user.
                                    if (AppConstants.AUTHENTICATION_FLAG_THIRD.equals(type)){//快捷认证登录
                                        String token = ContextUtils.mCache.getAsString("token");
                                        LoginSuccessBean loginSuccessBean = new LoginSuccessBean();
                                        loginSuccessBean.token=token;
                                        loginSuccessBean.userInfoBean=userInfoBean;
                                        loginSuccessBean.loginType=ContextUtils.mCache.getAsString("loginType");//登录类型
                                        loginSuccessBean.certificateSno="";
                                        loginSuccessBean.corpName="";
                                        //LoginSuccessBean - Gson后字符串传给第三方
                                        String loginSuccessMsg = new Gson().toJson(loginSuccessBean);
                                        Authentication.getAuthenticationCallback().AuthenticationSuccess(loginSuccessMsg);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Decryption or parsing failures are reported as code "9998" only
                                // for the third-party flag.
                                if (AppConstants.AUTHENTICATION_FLAG_THIRD.equals(type)){
                                    Authentication.getAuthenticationCallback().AuthenticationFaild("9998", "获取用户信息失败");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String errCode, String errMsg) {
                        // Network or server errors pass the server's code and message straight
                        // through, again only for the third-party flag.
                        if (AppConstants.AUTHENTICATION_FLAG_THIRD.equals(type)){
                            Authentication.getAuthenticationCallback().AuthenticationFaild(errCode, errMsg);
                        }
                    }
                }).start();
    }

    /**
     * bitmap转成base64
     */
    public static String bitmapToBase64(Bitmap bitmap) {

        // Returns null when the bitmap is null or an IOException occurs.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // JPEG at quality 100, so any transparency in the bitmap is lost in the encoded
                // bytes.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                // Reading the bytes after close still works because closing a
                // ByteArrayOutputStream has no effect on its buffer.
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);//返回没有\n的字符串
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static Bitmap compressBitmap(Bitmap image, int reqWidth, int reqHeight) {

        // Re-encodes the whole bitmap as JPEG first, so the size check and the sampled decode both
        // work on the same byte array. The image must not be null.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, this first decode returns no bitmap and only fills outWidth
        // and outHeight, which calculateInSampleSize reads.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;

        // A new ByteArrayInputStream is needed because the first one was consumed. The decoder may
        // round the sample size down to a power of two, so the output is roughly the original size
        // divided by that factor.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);
    }
    /**计算采样率*/
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Uses the smaller of the two rounded ratios, so the image is not shrunk below the request
        // along the less oversized side. Example: 4000 wide and 3000 high, with 1000 by 1000
        // requested, gives heightRatio 3 and widthRatio 4, so the result is 3. A request size of 0
        // makes the division infinite, and Math.round returns Integer.MAX_VALUE.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height/ (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        // Forces at least 2, so the result is always at least halved. Example: 1200 by 900 with
        // 1000 by 1000 requested rounds the ratios to 1 and 1, which becomes 2. An 800 by 600
        // image skips the check above, stays at 1, and also becomes 2.
        if (inSampleSize<=1){
            inSampleSize=2;
        }
        return inSampleSize;
    }


    /**
     * 设置RecyclerView横向或纵向排列
     * @param recyclerView
     * @param context
     * @param hor true为横向排列，false为纵向排列
     * @param span 排列count
     */
    public static void initRecycle(RecyclerView recyclerView, Context context, boolean hor, int span){
        // span counts columns in the vertical layout and rows in the horizontal one.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,span);
        if (!hor){//设置纵向排列
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(gridLayoutManager);
        }else {
            gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(gridLayoutManager);
        }
    }
    /**
     * 0.个人登录 1.快速认证登录 清除（登录）
     */
    public static void clearLoginStatus(){
        // Clears only when the cached fromType is "login_person_auth"; in any other state nothing
        // is removed. fromType is removed too, so a second call does nothing.
        if ("login_person_auth".equals(ContextUtils.mCache.getAsString("fromType"))){//快速认证
            ContextUtils.mCache.remove("h5Back");
            ContextUtils.mCache.remove("token");
            ContextUtils.mCache.remove("userInfo");
            ContextUtils.mCache.remove("fromType");
        }
    }

    /**
     * 显示Toast
     * @param content toast文字msgId资源id
     */
    public static void showToast(Context context, String content, int icoId){
        // Centred toast with a custom layout inflated without a parent, so the root's layout_*
        // attributes are not applied.
        Toast toast = new Toast(context);
        //设置toast显示位置为居中
        toast.setGravity(Gravity.CENTER,0,0);
        View v = LayoutInflater.from(context).inflate(R.layout.toast_lib_login_view, null);
        ImageView imageView = v.findViewById(R.id.toast_login_icon);
        TextView textView = v.findViewById(R.id.toast_login_msg);
        // An icon id of 0 leaves the layout's own image, and empty content leaves the layout's own
        // text.
        if (icoId!=0){
            imageView.setBackgroundResource(icoId);
        }
        if (!TextUtils.isEmpty(content)){
            textView.setText(content);
        }

        toast.setView(v);
        toast.setDuration(Toast.LENGTH_SHORT);//设置显示时常
        toast.show();
    }

    /**
     * 底部弹窗 -- 个人信息
     * @param topMsg 顶部按钮名称
     * @param middleMsg 中间按钮名称
     * @param bottomMsg 底部按钮名称
     */
    public static void showBottomPopWindow(final Activity context, String topMsg,
                                           final String middleMsg, final String bottomMsg, final MineInterFace interFace){
        // Same shared-window rule as the other popups: if any popup already exists, nothing below
        // runs and that window is shown again.
        if (popupWindow==null){
            View contentView = context.getLayoutInflater().inflate(R.layout.bottom_popupwindow_person_infomation, (ViewGroup)context.getWindow().getDecorView(),false);
            popupWindow=new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (popupWindow!=null){
                        popupWindow=null;
                    }
                }
            });
            TextView topTV = contentView.findViewById(R.id.person_infomation_bottom_pop_top);
            final TextView middleTV = contentView.findViewById(R.id.person_infomation_bottom_pop_middle);
            final TextView bottomTV = contentView.findViewById(R.id.person_infomation_bottom_pop_bottom);
            final TextView cancelTV = contentView.findViewById(R.id.person_infomation_bottom_pop_cancel);
            // middleMsg chooses the sheet's mode and must not be null, because switching on a null
            // String throws NullPointerException. A value matching no case leaves the rows with
            // layout defaults and no listeners, so only cancel responds.
            switch (middleMsg){
                // Photo-source mode: the bottom row is hidden, and the top and middle rows each
                // report their own trimmed text to onSelectPicture.
                case "拍照":
                    bottomTV.setVisibility(View.GONE);
                    middleTV.setText(middleMsg);
                    middleTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the label from the view at click time and trims it, rather
                            // than using the parameter passed in.
                            interFace.onSelectPicture(middleTV.getText().toString().trim());
                            closePopupWindow();
                        }
                    });
                    topTV.setText(topMsg);
                    topTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            interFace.onSelectPicture(topTV.getText().toString().trim());
                            closePopupWindow();
                        }
                    });
                    break;
                // Gender mode: the top row becomes a disabled grey heading, and the middle and
                // bottom rows report their trimmed text to onModifyGender.
                case "男":
                    topTV.setEnabled(false);
                    topTV.setText(topMsg);
                    topTV.setTextColor(context.getResources().getColor(R.color.gray));
                    middleTV.setText(middleMsg);
                    middleTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            interFace.onModifyGender(middleTV.getText().toString().trim());
                            closePopupWindow();
                        }
                    });
                    bottomTV.setText(bottomMsg);
                    bottomTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            interFace.onModifyGender(bottomTV.getText().toString().trim());
                            closePopupWindow();
                        }
                    });
                    break;
                // Only the middle row remains; clicking it closes the sheet and finishes the
                // activity without calling the interface.
                case "放弃反馈":
                    bottomTV.setVisibility(View.GONE);
                    topTV.setVisibility(View.GONE);
                    middleTV.setText(middleMsg);
                    middleTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            closePopupWindow();
                            context.finish();
                        }
                    });
                    break;
                // Only the middle row remains, coloured by viewfinder_laser, and clicking it asks
                // the interface to clear the cache.
                case "清除缓存":
                    bottomTV.setVisibility(View.GONE);
                    topTV.setVisibility(View.GONE);
                    middleTV.setText(middleMsg);
                    middleTV.setTextColor(context.getResources().getColor(R.color.viewfinder_laser));
                    middleTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            interFace.onClearCache();
                            closePopupWindow();
                        }
                    });
                    break;
                // The top row becomes a non-clickable hint with no listener. The middle row calls
                // onLogOut before closing the sheet and finishing the activity, so the interface
                // runs while the activity is still alive.
                case "退出登录":
                    bottomTV.setVisibility(View.GONE);
                    topTV.setText("退出登录后部分功能将无法使用");
                    topTV.setTextColor(context.getResources().getColor(R.color.result_minor_text));
                    middleTV.setText(middleMsg);
                    middleTV.setTextColor(context.getResources().getColor(R.color.viewfinder_laser));
                    middleTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            interFace.onLogOut();
                            closePopupWindow();
                            context.finish();
                        }
                    });
                    break;
            }

            // Cancel is wired in every mode, including a value that matches no case.
            cancelTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePopupWindow();
                }
            });
        }
        popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
    }




    /**
     * 底部弹窗
     */
    public static void showPopWindow(Activity context, String topMsg, String middleMsg,
                                     String bottomMsg, final LoginPopWindowHelper helper){
        // General three-row sheet on the personal-information layout. Empty labels are hidden, and
        // each visible row reports its own parameter string to the matching helper method.
        if (popupWindow==null){
            View contentView = context.getLayoutInflater().inflate(R.layout.bottom_popupwindow_person_infomation
                    , (ViewGroup)context.getWindow().getDecorView(),false);
            popupWindow=new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (popupWindow!=null){
                        popupWindow=null;
                    }
                }
            });
            TextView topTV = contentView.findViewById(R.id.person_infomation_bottom_pop_top);
            TextView middleTV = contentView.findViewById(R.id.person_infomation_bottom_pop_middle);
            TextView bottomTV = contentView.findViewById(R.id.person_infomation_bottom_pop_bottom);
            TextView cancelTV = contentView.findViewById(R.id.person_infomation_bottom_pop_cancel);
            if (TextUtils.isEmpty(topMsg)){
                topTV.setVisibility(View.GONE);
            }else {
                topTV.setVisibility(View.VISIBLE);
                topTV.setText(topMsg);
            }
            if (TextUtils.isEmpty(middleMsg)){
                middleTV.setVisibility(View.GONE);
            }else {
                middleTV.setVisibility(View.VISIBLE);
                middleTV.setText(middleMsg);
            }
            if (TextUtils.isEmpty(bottomMsg)){
                bottomTV.setVisibility(View.GONE);
            }else {
                bottomTV.setVisibility(View.VISIBLE);
                bottomTV.setText(bottomMsg);
            }


            // Passes the original parameter, not the view text. A row hidden because its text was
            // empty is GONE and cannot be clicked, so an empty label never reaches the helper.
            topTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    helper.topItem(topMsg);
                    closePopupWindow();
                }
            });
            middleTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    helper.middleItem(middleMsg);
                    closePopupWindow();
                }
            });
            bottomTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    helper.bottomItem(bottomMsg);
                    closePopupWindow();
                }
            });
            cancelTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePopupWindow();
                }
            });
        }
        popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
    }


    /**
     * 设置顶部布局样式
     * @param context
     * @param topView
     */
    public static void setTopTitleStyle(Context context, View topView){
        // White background, with the height set from the status bar height.
        topView.setBackgroundColor(context.getResources().getColor(R.color.white));
        // The cast requires topView's parent to be a LinearLayout; any other parent makes it throw
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topView.getLayoutParams();
        layoutParams.height = DeviceInfoUtil.getStatusBarHeight(context);//高度设为状态栏高度
        topView.setLayoutParams(layoutParams);
    }

    /**
     * 两次DES3解密，第一次解密后去掉末尾盐值长度的字符，失败返回null
     */
    public static String decodeString(String string, String salt) {
        // Example: if the first decode returns 10 characters and the salt has 4, the first 6 are
        // kept and decoded again. A null salt, or a salt longer than the first result, throws and
        // the method returns null.
        try {
            String substring = AndroidDes3Util.decode(string); // 第一解密
            int saltLen = salt.length(); // 盐值长度
            substring = substring.substring(0, substring.length() - saltLen);
            return AndroidDes3Util.decode(substring);//第二解密
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 底部弹窗
     */
    public static void showPopWindow(Activity context, String topMsg, String middleMsg,
                                     String bottomMsg, final AuthenticationPopWindowHelper helper){
        // Authentication variant: the same behaviour as the LoginPopWindowHelper sheet, but on the
        // bottom_popupwindow_authen layout and its row ids, reporting to an
        // AuthenticationPopWindowHelper.
        if (popupWindow==null){
            View contentView = context.getLayoutInflater().inflate(R.layout.bottom_popupwindow_authen
                    , (ViewGroup)context.getWindow().getDecorView(),false);
            popupWindow=new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (popupWindow!=null){
                        popupWindow=null;
                    }
                }
            });
            TextView topTV = contentView.findViewById(R.id.authen_person_infomation_bottom_pop_top);
            TextView middleTV = contentView.findViewById(R.id.authen_person_infomation_bottom_pop_middle);
            TextView bottomTV = contentView.findViewById(R.id.authen_person_infomation_bottom_pop_bottom);
            TextView cancelTV = contentView.findViewById(R.id.authen_person_infomation_bottom_pop_cancel);
            if (TextUtils.isEmpty(topMsg)){
                topTV.setVisibility(View.GONE);
            }else {
                topTV.setVisibility(View.VISIBLE);
                topTV.setText(topMsg);
            }
            if (TextUtils.isEmpty(middleMsg)){
                middleTV.setVisibility(View.GONE);
            }else {
                middleTV.setVisibility(View.VISIBLE);
                middleTV.setText(middleMsg);
            }
            if (TextUtils.isEmpty(bottomMsg)){
                bottomTV.setVisibility(View.GONE);
            }else {
                bottomTV.setVisibility(View.VISIBLE);
                bottomTV.setText(bottomMsg);
            }


            // Reports the original label passed in and closes afterwards. Hidden rows are GONE and
            // receive no clicks.
            topTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    helper.topItem(topMsg);
                    closePopupWindow();
                }
            });
            middleTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    helper.middleItem(middleMsg);
                    closePopupWindow();
                }
            });
            bottomTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    helper.bottomItem(bottomMsg);
                    closePopupWindow();
                }
            });
            cancelTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePopupWindow();
                }
            });
        }
        popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
    }

}
