/*
 * Runs the screen of a face liveness check on top of BASFaceBaseActivity. It reads display options
 * from the launching intent and inflates one tip page per liveness step into a top and a bottom
 * view pager. It then answers the base class's callbacks by updating the tip text, the step
 * animations, the countdown bar and the face mask. Each onMotionUpdate moves both pagers to the
 * current step's page and refills the step bar from mMotionTimeOut; countdown ticks then lower it.
 * Voice prompts go through the MediaController singleton and play once per new motion code. When
 * the check ends, finishCheck stores the result once and starts a ProgressHandler loop on the
 * result ring, which finishes the activity; motion errors finish it at once.
 */
package com.icbc.bas.face.acitivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import cn.cloudwalk.utils.DisplayUtil;
import cn.cloudwalk.utils.LogUtils;

import com.icbc.bas.face.R;
import com.icbc.bas.face.base.BASFaceBaseActivity;
import com.icbc.bas.face.base.Result;
import com.icbc.bas.face.defines.LiveCheckError;
import com.icbc.bas.face.utils.I18NUtils;
import com.icbc.bas.face.utils.MediaController;
import com.icbc.bas.face.view.CustomViewPager;
import com.icbc.bas.face.view.RoundMaskView;
import com.icbc.bas.face.view.RoundProgressBar;
import com.icbc.bas.face.view.RoundProgressBarWidthNumber;
import com.libface.bh.library.FaceInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Overrides the base class's layout, preview-size, view-setup and detection-callback hooks; the
 * base class decides when each one runs.
 */
public class BASFaceActivity extends BASFaceBaseActivity {
    private final static String TAG = LogUtils.makeLogTag("BASFaceActivity");

    /**
     * The only message code ProgressHandler acts on; messages with any other what value are
     * ignored.
     */
    private final static int UPDATE_PROGRESS_CODE = 1;
    /**
     * Set by the first finishCheck call, so later calls keep the result already stored in
     * mResultIntent and never call setResult again.
     */
    private boolean mFinishFlag = false;
    /**
     * Counter for the result ring loop. It starts at 0 and only decreases, and ProgressHandler
     * compares its absolute value with the ring's maximum to decide when to stop.
     */
    private int progress = 0;
    // 底部圆形进度条展示区域
    protected RelativeLayout mBottomRelativeLayout;
    private RelativeLayout mResultRelativeLayout;

    // 底部圆形进度条：有多少分整块展示成功
    private RoundProgressBar mCircleRoundProgressBar;
    // 遮罩映象
    private ImageView mMaskImageView;
    // 遮罩映象背景
    private ImageView mMaskBackImageView;
    private ImageView mResultImageView;
    /**
     * Created in initParameters; until then changeCircle's null check skips posting, so no result
     * loop can start.
     */
    private Handler mProgressHandler = null;
    // 帮助显示剩余步骤
    private TextView mLeftStepTextView;
    // 获取整个Layout布局
    private RelativeLayout mRootRelativeLayout;
    // 画圆形动作
    private RoundMaskView mRoundMaskView;
    // 底部viewPager
    private CustomViewPager mBottomViewPager;
    // 顶部viewPager
    private CustomViewPager mTopViewPager;
    // 顶部静态提示图片
    private ImageView mStepImageView;
    // 活体提示文本
    private TextView mStepTextView;
    // 底部步骤倒计时进度条
    private RoundProgressBarWidthNumber mStepRoundProgressBarWidthNumber;

    // gif活体动作提示集合
    private ArrayList<View> liveGifList;
    // 文本活体动作提示集合
    private ArrayList<View> liveActionList;
    // 当前使用的活体动作提示集合
    private View mCurrentLiveGifView;
    private View mCurrentLiveActionView;

    // 圆圈颜色
    private int mCircleHasFace = 0;
    private int mCircleNoFace = 0;
    // 上一次是否检测到人脸
    private boolean lastHaveFace = false;

    // 当前动画
    private AnimationDrawable animationDrawable;
    // 上一个动作
    int lastMotion = -1;
    /**
     * Read from the faceTipsEnable extra, default true; in this class it is only logged.
     */
    protected boolean mIsFaceTipsEnable;
    /**
     * Read from the tipsEnable extra, default true; when false, initViewById hides the bottom
     * area.
     */
    protected boolean mIsTipsEnable;
    // 关闭按钮
    private ImageView mCloseImageView;
    /**
     * Backs the bottom pager over liveGifList; the top pager gets a separate adapter over
     * liveActionList, built in initStepViews.
     */
    private LiveViewPagerAdapter  viewPagerAdapter;
    private ImageView voiceView; // 音量开关按钮


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtils.LOGI(TAG, "bas activity onCreate...");
        super.onCreate(savedInstanceState);
    }

    /**
     * 配置根视图布局
     */
    @Override
    protected void setRootLayout() {
        setContentView(R.layout.cloudwalk_activity_facedect_bas);
    }

    /**
     * 计算小相机的大小，默认适配4比3的小相机
     */
    @Override
    protected void calculatePreviewSize() {
        // Landscape uses a 400dp width with 4:3 and portrait a 300dp width with 3:4. The integer
        // division runs before the multiply, so a 1050px width gives 1050 / 4 = 262, then 262 * 3
        // = 786px, not 787.5.
        if (mScreenWidth > mScreenHeight) {
            mPreviewWidth = DisplayUtil.dip2px(this, 400);
            mPreviewHeight = mPreviewWidth / 4 * 3;
        } else {
            mPreviewWidth = DisplayUtil.dip2px(this,300);
            mPreviewHeight = mPreviewWidth / 3 * 4;
        }
    }

    /**
     * 初始化并获取参数信息
     */
    @Override
    protected void initParameters() {
        super.initParameters();
        // The handler is created before any view exists, because finishCheck can later post to it
        // through changeCircle.
        mProgressHandler = new ProgressHandler(this);
        Intent intent = getIntent();
        if (null != intent) {
            // Each getter falls back to its default when the extra is missing. The catch resets
            // only tips, face tips and language, so mIsSoundEnable keeps whatever value it had
            // before this call.
            try {
                mIsTipsEnable = intent.getBooleanExtra("tipsEnable", true);
                mIsFaceTipsEnable = intent.getBooleanExtra("faceTipsEnable", true);
                mLiveLanguage = intent.getIntExtra("language", 0);
                mIsSoundEnable = intent.getBooleanExtra("soundEnable", true);

            } catch (Exception e) {
                mIsTipsEnable = true;
                mIsFaceTipsEnable = true;
                mLiveLanguage = 0;
            }
            // The language is applied after parsing, so the fallback language 0 is applied too
            // when reading the extras failed.
            I18NUtils.changeLanguage(mLiveLanguage, this);
            LogUtils.LOGI("[参数] >> 动作的提示图标: %s.", (mIsTipsEnable ? "显示" : "隐藏"));
            LogUtils.LOGI("[参数] >> 动作的文本提示图标: %s.", (mIsFaceTipsEnable ? "显示" : "隐藏"));
            // The invoker's full parameter string is only logged here; a null value is skipped.
            String coreParams = intent.getStringExtra("paramsFromInvoker");
            if (coreParams != null) {
                LogUtils.LOGI("[参数] >> 全部配置参数为: %s.", coreParams);
            }
        }
    }

    /**
     * 活体检测完毕回调，执行返回操作
     *
     * @param isSuccess 成功、失败
     * @param bundle    传递的数据
     */
    @Override
    public void finishCheck(boolean isSuccess, Bundle bundle) {
        LogUtils.LOGI(TAG, "BASFaceActivity finishCheck...");
        //更新进度条和结果
        drawTick(isSuccess);
        if (!mFinishFlag) {
            // An intent already set on mResultIntent is reused, so extras put there earlier are
            // returned along with these.
            if (mResultIntent == null) {
                mResultIntent = new Intent();
            }
            mResultIntent.putExtra("bas_result_success", isSuccess);
            // The static Result.isUserGiveUp flag adds the give-up error code next to the success
            // flag.
            if (Result.isUserGiveUp){
                mResultIntent.putExtra("bas_result_error_code", LiveCheckError.BAS_ERROR_USER_GIVE_UP);
            }
            if (bundle != null) {
                mResultIntent.putExtra("user_result_data", bundle);
            }
            // RESULT_OK is used for both success and failure; the caller must read
            // bas_result_success to tell them apart.
            setResult(RESULT_OK, mResultIntent);
            mFinishFlag = true;
        }
    }

    /**
     * 根据活体动作类型更新提示布局，图片
     *
     * @param liveIndex 连续第几个活体，从0开始
     * @param motion    活体动作类型
     * @param message   提示信息
     */
    @Override
    protected void onMotionUpdate(int liveIndex, int motion, String message) {
        super.onMotionUpdate(liveIndex, motion, message);
        // liveIndex picks a page from both lists, so it must be below their size, which is
        // execLiveList.size() + 1.
        this.currentStep = liveIndex;
        mCurrentLiveGifView = liveGifList.get(this.currentStep);
        mCurrentLiveActionView = liveActionList.get(this.currentStep);
        // 更新底部进度条
        mStepRoundProgressBarWidthNumber.setMax(mMotionTimeOut);
        mStepRoundProgressBarWidthNumber.setProgress(mMotionTimeOut);
        // 更新遮罩进度
        mRoundMaskView.setTimeout(getString(R.string.cloudwalk_tip_left_time, mMotionTimeOut));
        setTipsMessageByMotion(motion);
        //设置剩余步骤
        mLeftStepTextView.setText(getString(R.string.cloudwalk_tip_left_steps, "" + (execLiveList.size() - this.currentStep + 1)));
        mLeftStepTextView.setVisibility(View.VISIBLE);
        // Rebinds the image and text fields to the current step's pages so setMotionView and
        // setMotionText write to the visible page.
        mStepImageView = mCurrentLiveGifView.findViewById(R.id.cloudwalk_face_step_img);
        mStepTextView = mCurrentLiveActionView.findViewById(R.id.cloudwalk_face_step_tv);
        setMotionView(motion);

        // Both pagers scroll smoothly to the same index, which keeps the image page and the text
        // page of a step in line.
        mBottomViewPager.setCurrentItem(currentStep, true);
        mTopViewPager.setCurrentItem(currentStep, true);
    }

    /**
     * 设置提示文本控件
     */
    @Override
    protected void tipsView() {
        // tipsView takes the TextView bound at call time; rebinding mStepTextView later in
        // onMotionUpdate does not change tipsView.
        tipsView = mStepTextView;
    }

    /**
     * 实例化布局
     */
    @Override
    protected void initializeView() {
        // The base setup runs first. initViewById must come before initStepViews, which uses the
        // pagers and mLeftStepTextView it finds.
        super.initializeView();
        //实例化动作提示图标
        initViewById();
        //绑定本地的所有步骤的基本布局
        initStepViews();
        //初始化遮罩
        setUpMask(false);
    }

    /**
     * 实例化各种控件，并设置基本属性
     */
    private void initViewById() {

        mBottomRelativeLayout = findViewById(R.id.bottom_rl);
        // INVISIBLE rather than GONE, so the hidden area still takes its space in the layout.
        if (!mIsTipsEnable) {
            mBottomRelativeLayout.setVisibility(View.INVISIBLE);
        }

        mResultRelativeLayout = findViewById(R.id.rl_result);
        mCircleRoundProgressBar = findViewById(R.id.pb_circle);
        mMaskImageView = findViewById(R.id.top_iv);
        mResultImageView = findViewById(R.id.iv_result);
        mMaskBackImageView = findViewById(R.id.top_iv_back);
        mLeftStepTextView = findViewById(R.id.tvSteps);
        //圆形提示控件
        mRoundMaskView = findViewById(R.id.cw_live_mask_view);
        // Sets the mask's starting prompt shown before any motion update arrives.
        mRoundMaskView.setTipsMessage(getString(R.string.cloudwalk_tip_not_frontal_));
        //底部和顶部文字提示的ViewPage
        mBottomViewPager = findViewById(R.id.viewpager);
        mTopViewPager = findViewById(R.id.tpviewpager);
        //底部圆形进度条
        mStepRoundProgressBarWidthNumber = findViewById(R.id.cloudwalk_face_step_procress);
        // Text, reached and unreached parts all use the same red color; only the reached and
        // unreached stroke heights differ.
        mStepRoundProgressBarWidthNumber.setTextColor(getResources().getColor(R.color.btn_red));
        mStepRoundProgressBarWidthNumber.setReachedBarColor(getResources().getColor(R.color.btn_red));
        mStepRoundProgressBarWidthNumber.setUnReachedBarColor(getResources().getColor(R.color.btn_red));
        mStepRoundProgressBarWidthNumber.setUnReachedProgressBarHeight(10);
        mStepRoundProgressBarWidthNumber.setReachedProgressBarHeight(5);
        mStepRoundProgressBarWidthNumber.setCircleTextSize(20);

        //关闭按钮
        mCloseImageView = findViewById(R.id.bt_close_detect);
        mCloseImageView.setImageResource(R.drawable.ic_bas_ui_close);
        mCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through onBackPressed, so it follows whatever back handling the
                // activity or its base class defines.
                onBackPressed();
            }
        });
        //设置音量开关按钮
        voiceView = findViewById(R.id.bt_voice);
        // The starting icon reflects isSoundEnable(), which initParameters set from the
        // soundEnable extra.
        if (isSoundEnable()){
            voiceView.setImageResource(R.drawable.cloudwalk_ic_volume_up);
        }else{
            voiceView.setImageResource(R.drawable.cloudwalk_ic_volume_off);
        }
        voiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the sound setting and swaps the icon to match the new state.
                if (isSoundEnable()){
                    setSoundEnable(false);
                    voiceView.setImageResource(R.drawable.cloudwalk_ic_volume_off);
                }else {
                    setSoundEnable(true);
                    voiceView.setImageResource(R.drawable.cloudwalk_ic_volume_up);
                }
            }
        });

        mRootRelativeLayout = findViewById(R.id.rl_root_bas);

        //圆圈颜色
        mCircleHasFace = getResources().getColor(R.color.face_circle_green);
        mCircleNoFace = getResources().getColor(R.color.face_circle_red);

        // 开启对齐倒计时时设置进度最大值
        if (mAlignCountDownEnable) {
            mStepRoundProgressBarWidthNumber.setMax(mAlignCountDuration);
        }

    }

    //绑定本地的所有步骤的基本布局
    private void addStepView(View view) {
        //将一个activty的动作提示分为2部分，一个为底部gif动画提示，一个为顶部文本动画提示
        liveGifList.add(view);
        liveActionList.add(view);
    }

    /**
     * Does nothing until initViewById has found the root layout.
     */
    public void addChildrenView(View view){
        if (mRootRelativeLayout!=null){
            mRootRelativeLayout.addView(view);
        }
    }
    /**
     * 本地固定完成
     * 绑定本地的所有步骤的基本布局
     */
    private void initStepViews() {
        getLayoutInflater();

        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        liveGifList = new ArrayList<>();
        liveActionList = new ArrayList<>();
        // A null execLiveList counts as one step.
        int stepCount = (null == execLiveList) ? 1 : execLiveList.size();
        // Each list gets stepCount + 1 pages; for example, 3 steps give 4 pages per pager, indexes
        // 0 to 3.
        for (int i = 0; i < stepCount+1; i++) {
            // Inflated with no parent; the pager adapter attaches each page to its container when
            // that page is instantiated.
            View stepView = mLayoutInflater.inflate(R.layout.cloudwalk_layout_facedect_bas_step_img, null);
            liveGifList.add(stepView);
            View stepActionView = mLayoutInflater.inflate(R.layout.cloudwalk_layout_facedect_bas_step_tips, null);
            liveActionList.add(stepActionView);
        }

        //绑定viewPager，分别绑定底部gif集合和顶部文字集合
        viewPagerAdapter = new LiveViewPagerAdapter(liveGifList);
        mBottomViewPager.setAdapter(viewPagerAdapter);

        LiveViewPagerAdapter topViewPagerAdapter = new LiveViewPagerAdapter(liveActionList);
        mTopViewPager.setAdapter(topViewPagerAdapter);


        // Binds the first pages so tipsView and setMotionText have targets before the first
        // onMotionUpdate arrives.
        mStepTextView = (TextView) liveActionList.get(0).findViewById(R.id.cloudwalk_face_step_tv);
        mStepImageView = (ImageView) liveGifList.get(0).findViewById(R.id.cloudwalk_face_step_img);
        // Shows stepCount before any motion starts, so with 3 steps it shows 3.
        mLeftStepTextView.setText(getString(R.string.cloudwalk_tip_left_steps, "" + stepCount));
    }

    /**
     * 更新左体的文字提示:文字提示框
     *
     * @param motion 活体动作类型
     */
    @Override
    public void setMotionText(int motion) {
        // Guards against calls that arrive before initStepViews has bound a text view.
        if (null == mStepTextView) {
            return;
        }
        // Only these four codes change the text and prompt; any other code leaves both as they
        // were.
        switch (motion) {
            case 1:// 嘴巴
                mStepTextView.setText(R.string.cloudwalk_live_mouth);
                resetSound(motion);
                break;
            case 1004:// 眼睛
                mStepTextView.setText(R.string.cloudwalk_live_eye);
                resetSound(motion);
                break;
            case 1000: // 向左
                mStepTextView.setText(R.string.cloudwalk_live_headleft);
                resetSound(motion);
                break;
            case 1001:// 向右
                mStepTextView.setText(R.string.cloudwalk_live_headright);
                resetSound(motion);
                break;
            default:
                break;
        }
    }

    //重置声音
    private void resetSound(int motion) {
        // With sound on, a prompt plays only when the motion differs from lastTipsCode, so
        // repeated calls for one motion play it once. With sound off, playback stops and
        // lastTipsCode is left alone, so the same motion will play again after sound is turned
        // back on.
        if (mIsSoundEnable) {
            if (lastTipsCode != motion) {
                MediaController.getInstance().playNotice(this, motion, mLiveLanguage);
                lastTipsCode = motion;
            }
        }else{
            MediaController.getInstance().stop();
        }
    }

    /**
     * 更新遮罩上的文字提示
     *
     * @param motion 活体动作类型
     */
    public void setTipsMessageByMotion(int motion) {
        // The two flags are true only for the head turns: the first for code 1000 and the second
        // for 1001. Unlisted codes keep the current mask text.
        switch (motion) {
            case 1:// 嘴巴
                mRoundMaskView.setTipsMessage(getString(R.string.cloudwalk_live_mouth_), false, false);
                break;
            case 1004:// 眼睛
                mRoundMaskView.setTipsMessage(getString(R.string.cloudwalk_live_eye_), false, false);
                break;
            case 1000: // 向左
                mRoundMaskView.setTipsMessage(getString(R.string.cloudwalk_live_headleft_), true, false);
                break;
            case 1001:// 向右
                mRoundMaskView.setTipsMessage(getString(R.string.cloudwalk_live_headright_), false, true);
                break;
            default:
                break;
        }
    }

    /**
     * 更新步骤动画图标和文字提示
     *
     * @param motion 活体动作类型
     */
    public void setMotionView(int motion) {
        // Each case swaps in an animation drawable and starts it, and also sets the step text.
        // Unlisted codes keep the previous image and text.
        switch (motion) {
            case 1000: // 向左
                mStepImageView.setImageResource(R.drawable.cloudwalk_left_anim);
                mStepTextView.setText(R.string.cloudwalk_live_headleft);
                // getDrawable must return an AnimationDrawable, or this cast throws
                // ClassCastException.
                animationDrawable = (AnimationDrawable) mStepImageView.getDrawable();
                animationDrawable.start();
                break;
            case 1001:// 向右
                mStepImageView.setImageResource(R.drawable.cloudwalk_right_anim);
                mStepTextView.setText(R.string.cloudwalk_live_headright);
                animationDrawable = (AnimationDrawable) mStepImageView.getDrawable();
                animationDrawable.start();
                break;
            case 1:// 嘴巴
                mStepImageView.setImageResource(R.drawable.cloudwalk_mouth_anim);
                mStepTextView.setText(R.string.cloudwalk_live_mouth);
                animationDrawable = (AnimationDrawable) mStepImageView.getDrawable();
                animationDrawable.start();
                break;
            case 1003:// 点头
                mStepImageView.setImageResource(R.drawable.cloudwalk_down_anim);
                mStepTextView.setText(R.string.cloudwalk_live_nod_head);
                animationDrawable = (AnimationDrawable) mStepImageView.getDrawable();
                animationDrawable.start();
                break;
            case 6:// 左右
                mStepImageView.setImageResource(R.drawable.cloudwalk_shake_anim);
                mStepTextView.setText(R.string.cloudwalk_live_shake_head);
                animationDrawable = (AnimationDrawable) mStepImageView.getDrawable();
                animationDrawable.start();
                break;
            case 1004:// 眼睛
                mStepImageView.setImageResource(R.drawable.cloudwalk_eye_anim);
                mStepTextView.setText(R.string.cloudwalk_live_eye);
                animationDrawable = (AnimationDrawable) mStepImageView.getDrawable();
                animationDrawable.start();
                break;
        }
        // Set after the switch, so it is true even when the code matched no case.
        isAnimationEnd = true;
    }

    @Override
    protected void onResume() {
        LogUtils.LOGI(TAG, "bas activity onResume...");
        // Resetting to false makes a later setUpMask(true) redraw the mask after a pause, while
        // setUpMask(false) is skipped.
        lastHaveFace = false;
        // Without the align countdown, the step bar is hidden on each resume.
        if (mStepRoundProgressBarWidthNumber != null && !mAlignCountDownEnable) {
            mStepRoundProgressBarWidthNumber.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    protected void stopDetect() {
        // Overrides the base method with a log only, so no base stop logic runs through this call.
        LogUtils.LOGI("tester ", "base111 onPause.");
    }

    //录制结束，展示整个页面的布局为不可见
    private void showResult() {
        // Hides the capture controls and the round mask; the result layout itself is not touched
        // here.
        LogUtils.LOGI(TAG, "showResult...");
        setVisibility(mBottomRelativeLayout, View.INVISIBLE);
        setVisibility(mMaskImageView, View.INVISIBLE);
        setVisibility(mMaskBackImageView, View.INVISIBLE);
        setVisibility(mCloseImageView, View.INVISIBLE);
        setVisibility(voiceView, View.INVISIBLE);
        setVisibility(mStepRoundProgressBarWidthNumber, View.INVISIBLE);
        setVisibility(mRoundMaskView, View.INVISIBLE);
    }

    //画填充圆
    protected void drawTick(boolean success) {
        LogUtils.LOGI(TAG, "drawTick..." + success);
        // Success and failure differ only in the center image and the ring's arc color; both then
        // run the same fill loop.
        if (success) {
            //成功状态
            if (mResultImageView != null) {
                mResultImageView.setImageResource(R.drawable.cloudwalk_gou);
            }
            if (mCircleRoundProgressBar != null) {
                mCircleRoundProgressBar.setArcColor(getResources().getColor(R.color.face_result_ok));
            }
        } else {
            if (mResultImageView != null) {
                mResultImageView.setImageResource(R.drawable.cloudwalk_fail);
            }
            if (mCircleRoundProgressBar != null) {
                mCircleRoundProgressBar.setArcColor(getResources().getColor(R.color.face_result_fail));
            }
        }
        //填充圆形，并关闭activity
        changeCircle();
    }

    private void changeCircle() {
        if (mCircleRoundProgressBar != null) {
            // The loop compares against this max, so it runs until the counter's magnitude goes
            // past 100.
            mCircleRoundProgressBar.setMax(100);
        }
        // Starts from 0, so the first frame uses -1.
        progress = progress - 1;
        if (null != mProgressHandler) {
            // The first frame comes after 100 ms; ProgressHandler posts the following ones every 5
            // ms.
            mProgressHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS_CODE, 100);
        }
    }

    static class ProgressHandler extends android.os.Handler {
        /**
         * A weak reference lets a finished activity be collected while messages are still queued;
         * later messages then return early.
         */
        private final WeakReference<BASFaceActivity> mActivity;

        public ProgressHandler(BASFaceActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BASFaceActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case UPDATE_PROGRESS_CODE:
                    // When the ring view is null, the message does nothing and no further message
                    // is posted.
                    if (activity.mCircleRoundProgressBar != null) {
                        activity.mCircleRoundProgressBar.setProgress(activity.progress);
                        // Worked trace from -1: the loop posts again while the magnitude is at
                        // most 100, giving -1, -6, and so on up to -96, then -101. The frame at
                        // -101 goes past 100 and finishes the activity after 21 frames.
                        if (Math.abs(activity.progress) <= activity.mCircleRoundProgressBar.getMax()) {
                            //循环播放变化
                            activity.progress = activity.progress - 5;
                            activity.mProgressHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS_CODE, 5);
                        } else {
                            activity.finish();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 检测失败动作回调
     *
     * @param error 动作错误
     */
    @Override
    protected void onMotionError(final int error) {
        super.onMotionError(error);
        LogUtils.LOGI(TAG, "errorCode222 " + error);
        // At ROTATION_0 the activity asks for portrait before finishing.
        if (mCurrentRotation == Surface.ROTATION_0){
            // 切换为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        finish();
    }

    /**
     * 活体动作计时回调
     *
     * @param progress 进度
     */
    @Override
    protected void onMotionCountDownTick(final float progress) {
        super.onMotionCountDownTick(progress);
        LogUtils.LOGI(TAG, " progress111 " + progress);
        //显示底部进度条
        mStepRoundProgressBarWidthNumber.setProgress((int) progress);
        //更新遮罩进度
        mRoundMaskView.setTimeout(getString(R.string.cloudwalk_tip_left_time, (int) progress));
    }

    @Override
    protected void onAlignCountDownTick(final float progress) {
        super.onAlignCountDownTick(progress);
        LogUtils.LOGI(TAG, " base onAlignCountDownTick = " + progress);
        //显示底部进度条
        mStepRoundProgressBarWidthNumber.setProgress((int) progress);
        //更新遮罩进度
        mRoundMaskView.setTimeout(getString(R.string.cloudwalk_tip_left_time, (int) progress));
    }

    @Override
    protected void onMotionCountDownEnd() {
        super.onMotionCountDownEnd();
        LogUtils.LOGI(TAG, " bas onMotionCountDownEnd  ... ");
    }

    /**
     * 检测失败完成动作对齐时回调
     *
     * @param error 动作失败，继续对齐
     */
    @Override
    protected void onMotionAlignError(final int error) {
        super.onMotionAlignError(error);
        LogUtils.LOGI(TAG, " bas base onMotionAlignError ..." + error);
    }

    /**
     * 完成动作对齐时回调
     *
     * @param state    对齐时人脸的状态
     * @param distance 判断排齐的人脸与相机的距离
     */
    @Override
    public void onMotionAlign(FaceInfo.FaceState state, FaceInfo.FaceDistance distance) {
        super.onMotionAlign(state, distance);
        LogUtils.LOGI(TAG, "bas  onMotionAlign... ");
        // The mask shows the face style only for FaceState.NORMAL; every other state shows the
        // no-face style.
        setUpMask(state == FaceInfo.FaceState.NORMAL);
    }

    @Override
    protected void onMotionState(FaceInfo.FaceState state, FaceInfo.FaceDistance distance, Rect faceRect) {
        super.onMotionState(state, distance, faceRect);
        LogUtils.LOGI(TAG, "bas  onMotionState... ");
        // Same rule as onMotionAlign, applied to each state report during detection.
        setUpMask(state == FaceInfo.FaceState.NORMAL);
    }

    /**
     * 动作活体正常结束，返回结果数据和视频地址
     *
     * @param resultData 结果数据
     * @param videoPath  视频地址
     */
    @Override
    protected void onMotionCompleted(byte[] resultData, String videoPath) {
        super.onMotionCompleted(resultData, videoPath);
        LogUtils.LOGI(TAG, " bas base onMotionCompleted videoPath..." + videoPath);
    }

    /**
     * 设置遮罩效果
     *
     * @param haveFace 是否有人脸
     */
    protected void setUpMask(boolean haveFace) {
        // Only a change of the face flag redraws the mask, so repeated states do not reload the
        // drawable on every callback.
        if (lastHaveFace == haveFace) {
            return;
        }
        lastHaveFace = haveFace;

        if (mMaskBackImageView != null) {
            //是否有人脸：与圆重合
            if (haveFace) {
                //有遮罩
                mMaskBackImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_bas_mask_circle_have_face));
            } else {
                //无遮罩
                mMaskBackImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_bas_mask_circle_no_face));
            }

        }
    }

    @Override
    protected void onPause() {
        LogUtils.LOGI(TAG, "bas activity onPause... ");
        super.onPause();
    }

    @Override
    protected void onStop() {
        LogUtils.LOGI(TAG, "bas activity onStop... ");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        LogUtils.LOGI(TAG, "bas activity onDestroy... ");
        super.onDestroy();
    }

    /**
     * 切换布局显示方式
     * @param isShow 是否显示
     */
    @Override
    protected void showPreview(boolean isShow) {
        super.showPreview(isShow);
        // Unlike showResult, this toggles the step count text and leaves the round mask alone.
        int visibility = isShow? View.VISIBLE : View.INVISIBLE;
        LogUtils.LOGI(TAG, "showResult...");
        setVisibility(mBottomRelativeLayout, visibility);
        setVisibility(mMaskImageView, visibility);
        setVisibility(mMaskBackImageView, visibility);
        setVisibility(mCloseImageView, visibility);
        setVisibility(voiceView, visibility);
        setVisibility(mStepRoundProgressBarWidthNumber, visibility);
        setVisibility(mLeftStepTextView, visibility);
    }

    /**
     * 权限描述
     */
    @Override
    protected void showPermissionDialog() {
        // The dialog is built once and reused on later calls.
        if (permissionDialog == null) {
            // Not cancelable, so the user must choose either the settings button or the cancel
            // button.
            permissionDialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.request_permission)).setMessage(getResources().getString(R.string.request_permission_msg)).setCancelable(false).setPositiveButton(getResources().getString(R.string.request_permission_setting), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens the system app-details screen for this package so the user can grant
                    // the permission there.
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageURI);
                    // The OPEN_PERMISSIONS_MANUALLY request code lets the result callback
                    // recognise the return from settings.
                    BASFaceActivity.this.startActivityForResult(intent, OPEN_PERMISSIONS_MANUALLY);
                }
            }).setNegativeButton(getResources().getString(R.string.request_permission_cancel), new DialogInterface.OnClickListener() {
                // Cancel reports BAS_ERROR_NO_PERMISSION through onMotionError, which finishes the
                // activity.
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //取消
                    onMotionError(LiveCheckError.BAS_ERROR_NO_PERMISSION);
                }
            }).create();
        }
        if (permissionDialog != null) {
            permissionDialog.show();
        }
    }


    /**
     * Serves a fixed list of prebuilt views; each page's key is the view itself.
     */
    private class LiveViewPagerAdapter extends PagerAdapter {
        private List<View> mListViews;

        public LiveViewPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the page view but keeps it in the list, so the same view is added back when
            // the pager needs it again.
            container.removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the page at child index 0 and returns the view itself as the key, which
            // isViewFromObject checks by identity.
            container.addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
