/*
 * Runs the on-screen liveness check UI on top of AliveBaseActivity, which supplies the detection
 * flow, the list of motions and the countdown values. initializeView finds the widgets, sizes the
 * preview and mask for portrait, and builds one view-pager page per motion plus one leading page.
 * As the check proceeds, onMotionUpdate moves the pager to the page at the given index and shows
 * that motion's animation and text, while the countdown tick callbacks update the step progress
 * bar. finishCheck sends the outcome back to the calling activity and closes, and finishFlag makes
 * sure that happens only once.
 */
package com.pridelia.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import cn.cloudwalk.utils.LogUtils;
import cn.cloudwalk.utils.UIUtils;

import com.icbc.bas.face.R;
import com.icbc.bas.face.acitivity.AliveBaseActivity;
import com.icbc.bas.face.defines.LiveCheckError;
import com.icbc.bas.face.utils.ImageViewUtil;
import com.icbc.bas.face.view.CustomViewPager;
import com.icbc.bas.face.view.RoundProgressBar;
import com.icbc.bas.face.view.RoundProgressBarWidthNumber;

import java.util.ArrayList;
import java.util.List;

public class AliveActivity extends AliveBaseActivity {

    private static final String TAG = LogUtils.makeLogTag("AliveActivity");

    private RoundProgressBar mCircleRoundProgressBar;
    private ImageView mMaskImageView;
    /**
     * Animation of the current step; it is replaced only when setMotionView matches a known motion
     * code, so an unknown code leaves the previous one running.
     */
    private AnimationDrawable animationDrawable;
    private RoundProgressBarWidthNumber mStepRoundProgressBarWidthNumber;
    private ImageView mStepImageView;
    private TextView mStepTextView;
    protected RelativeLayout mBottomRelativeLayout;
    private ImageView mResultImageView;
    private ImageView mCloseImageView;
    private CustomViewPager mViewPager;
    private RelativeLayout mResultRelativeLayout;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Pages of the view pager; index 0 is an extra page before the motion pages, and
     * onMotionUpdate indexes this list directly with the step index it receives.
     */
    private ArrayList<View> liveViewList;
    private View mCurrentLiveView;
    protected boolean mIsFaceTipsEnable;
    protected boolean mIsTipsEnable;

    /**
     * Set by the first finishCheck call, so later calls neither set the result again nor call
     * finish a second time.
     */
    boolean finishFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置标题, 这里使用的是默认的标题
        setTitle(R.string.cloudwalk_live_title);

    }

    private boolean privateInit() {
        LiveCheckError.init(this);
        return true;
    }

    @Override
    protected void setRootLayout() {
        setContentView(R.layout.cloudwalk_activity_facedect);
    }

    @Override
    protected void initParameters() {
        super.initParameters();

        Intent intent = getIntent();
        if (intent != null) {
            try {
                // Both flags default to true when the extra is absent, and the catch block sets
                // them back to true if reading the extras throws.
                mIsTipsEnable = intent.getBooleanExtra("tipsEnable", true);
                mIsFaceTipsEnable = intent.getBooleanExtra("faceTipsEnable", true);

                LogUtils.LOGI("[参数] >> 动作的提示图标: %s.", mIsTipsEnable ? "显示" : "隐藏");

                // The invoker's parameter string is only logged here, not parsed.
                String paramsJsonString = intent.getStringExtra("paramsFromInvoker");
                if (paramsJsonString != null) {
                    LogUtils.LOGI("[参数] >> 全部配置参数为: %s.", paramsJsonString);
                }
            } catch (Exception e) {
                mIsTipsEnable = true;
                mIsFaceTipsEnable = true;
            }
        }
    }

    /**
     * 检测结束,返回结果
     */

    @Override
    public void finishCheck(boolean success, Bundle resultBundle) {

        // Result files are deleted only when the check failed, and this happens before the
        // finishFlag guard, so it runs on every failed call.
        if (!success) {
            deleteResultFiles();
        }

        // 发送返回的数据给调用的它的Activity
        if(!finishFlag) {
            // An intent already prepared by the base class is reused, so any extras it holds are
            // kept alongside the ones added below.
            if (mResultIntent == null) {
                mResultIntent = new Intent();
            }

            mResultIntent.putExtra("bas_result_success", success);
            // user_result_data is added only when a bundle is given; a null bundle leaves just the
            // success flag.
            if (resultBundle != null) {
                mResultIntent.putExtra("user_result_data", resultBundle);
            }

            // 返回结果给主窗口，并结束本窗口
            setResult(Activity.RESULT_OK, mResultIntent);
            finish();
            finishFlag = true;
        }
    }

    @Override
    protected void initializeView() {
        super.initializeView();

        mBottomRelativeLayout = findViewById(R.id.bottom_rl);
        mResultRelativeLayout = findViewById(R.id.rl_result);
        mCircleRoundProgressBar = findViewById(R.id.pb_circle);

        mMaskImageView = findViewById(R.id.top_iv);
        mResultImageView = findViewById(R.id.iv_result);

        mViewPager = findViewById(R.id.viewpager);
        mStepRoundProgressBarWidthNumber = findViewById(R.id.cloudwalk_face_step_procress);

        // The step bar is shown with its maximum set to mAlignCountDuration only when the align
        // countdown is enabled; otherwise onResume hides it.
        if (mAlignCountDownEnable) {
            mStepRoundProgressBarWidthNumber.setVisibility(View.VISIBLE);
            mStepRoundProgressBarWidthNumber.setMax(mAlignCountDuration);
        }


        // Must run after mViewPager is found above, because it installs the adapter on it.
        initStepViews();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        // In portrait the preview keeps a 3:4 shape: for a 1080 px wide screen its height is 1080
        // * 640 / 480 = 1440 px, while the mask is a 1080 x 1080 square pinned to the top.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(screenWidth,
                    (int) (screenWidth * 1.0 * 640 / 480));
            mCwDetectPreview.setLayoutParams(previewParams);
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(screenWidth,
                    screenWidth);
            imageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // The mask is placed above the bottom layout only when UIUtils.getBottomHeight reports
            // more than 5 px.
            if (UIUtils.getBottomHeight(getWindowManager()) > 5) {
                imageParams.addRule(RelativeLayout.ABOVE, R.id.bottom_rl);
            }

            mMaskImageView.setLayoutParams(imageParams);
            mMaskImageView.setImageResource(R.drawable.cloudwalk_face_main_camera_mask);
            ImageViewUtil.matchAll(this, mMaskImageView);

            // A height of 0 combined with BELOW top_iv and ALIGN_PARENT_BOTTOM stretches the
            // bottom layout over the space between the mask and the screen bottom.
            RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(screenWidth,
                    0);
            bottomParams.addRule(RelativeLayout.BELOW, R.id.top_iv);
            bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mBottomRelativeLayout.setLayoutParams(bottomParams);
        }

        mLeftBtn = findViewById(R.id.actionbar_left_btn);
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * Every page goes through here, so totalStep always equals the number of pages in
     * liveViewList.
     */
    private void addView(View view) {
        liveViewList.add(view);
        totalStep++;
    }

    /**
     * Maps a motion code to its animation and prompt text and starts the animation; each cast
     * assumes the drawable resource is an AnimationDrawable, and a code not listed changes
     * nothing.
     */
    private void setMotionView(int motion) {
        switch (motion) {
            case 1004: // 眨眼
                mStepImageView.setImageResource(R.drawable.cloudwalk_eye_anim);
                mStepTextView.setText(R.string.cloudwalk_live_eye);
                animationDrawable = (AnimationDrawable) mStepImageView.getDrawable();
                animationDrawable.start();
                break;

            case 6: // 摇头
                mStepImageView.setImageResource(R.drawable.cloudwalk_shake_anim);
                mStepTextView.setText(R.string.cloudwalk_live_shake_head);
                animationDrawable = (AnimationDrawable) mStepImageView.getDrawable();
                animationDrawable.start();
                break;

            case 1000: // 左转头
                mStepImageView.setImageResource(R.drawable.cloudwalk_left_anim);
                mStepTextView.setText(R.string.cloudwalk_live_headleft);
                animationDrawable = (AnimationDrawable) mStepImageView.getDrawable();
                animationDrawable.start();
                break;

            case 1001: // 右转头
                mStepImageView.setImageResource(R.drawable.cloudwalk_right_anim);
                mStepTextView.setText(R.string.cloudwalk_live_headright);
                animationDrawable = (AnimationDrawable) mStepImageView.getDrawable();
                animationDrawable.start();
                break;

            case 1003: // 点头
                mStepImageView.setImageResource(R.drawable.cloudwalk_down_anim);
                mStepTextView.setText(R.string.cloudwalk_live_nod_head);
                animationDrawable = (AnimationDrawable) mStepImageView.getDrawable();
                animationDrawable.start();
                break;

            case 1: // 张嘴
                mStepImageView.setImageResource(R.drawable.cloudwalk_mouth_anim);
                mStepTextView.setText(R.string.cloudwalk_live_mouth);
                animationDrawable = (AnimationDrawable) mStepImageView.getDrawable();
                animationDrawable.start();
                break;
            default:
                break;
        }
    }

    private void initStepViews() {
        LayoutInflater mInflater = getLayoutInflater();
        mInflater = LayoutInflater.from(this);

        // Each call starts a fresh list and a fresh adapter; with three entries in execLiveList
        // this builds 4 pages and totalStep becomes 4.
        liveViewList = new ArrayList<>();
        // a retry builds the pages again: they are counted anew
        totalStep = 0;
        addView(mInflater.inflate(R.layout.cloudwalk_layout_facedect_step, null));

        int number = execLiveList.size();
        for (int i = 0; i < number; i++) {
            addView(mInflater.inflate(R.layout.cloudwalk_layout_facedect_step, null));
        }

        viewPagerAdapter = new ViewPagerAdapter(liveViewList);
        mViewPager.setAdapter(viewPagerAdapter);
    }

    @Override
    public void onMotionError(int err) {
        super.onMotionError(err);
        LogUtils.LOGI(TAG, "errorCode " + err);
        // After a motion error the screen is locked to portrait, but only when the current
        // rotation is ROTATION_0.
        if (mCurrentRotation == Surface.ROTATION_0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onMotionCountDownTick(float progress) {
        super.onMotionCountDownTick(progress);
        LogUtils.LOGI(TAG, " progress111 " + progress);
        // The float progress is truncated to an int for the bar, so 2.7 shows as 2.
        mStepRoundProgressBarWidthNumber.setProgress((int) progress);
    }

    @Override
    protected void onAlignCountDownTick(float progress) {
        super.onAlignCountDownTick(progress);
        LogUtils.LOGI(TAG, " base onAlignCountDownTick = " + progress);
        mStepRoundProgressBarWidthNumber.setProgress((int) progress);
    }

    @Override
    protected void onResume() {
        // Hides the step bar before the base resume logic runs, but only when the align countdown
        // is disabled.
        if (mStepRoundProgressBarWidthNumber != null && !mAlignCountDownEnable) {
            mStepRoundProgressBarWidthNumber.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    protected void onMotionUpdate(int index, int motion) {
        super.onMotionUpdate(index, motion);
        // The index must be below liveViewList's size, or get throws IndexOutOfBoundsException.
        currentStep = index;
        mCurrentLiveView = liveViewList.get(currentStep);
        mStepRoundProgressBarWidthNumber.setVisibility(View.VISIBLE);
        // Each new motion resets the bar to a full mMotionTimeOut, which onMotionCountDownTick
        // then counts down.
        mStepRoundProgressBarWidthNumber.setMax(mMotionTimeOut);
        mStepRoundProgressBarWidthNumber.setProgress(mMotionTimeOut);
        // The image and text views are taken from the current page before setMotionView writes
        // into them, so each page keeps its own prompt.
        mStepImageView = mCurrentLiveView.findViewById(R.id.cloudwalk_face_step_img);
        mStepTextView = mCurrentLiveView.findViewById(R.id.cloudwalk_face_step_tv);
        LogUtils.LOGI(TAG, " index face = " + index + " motion22 = " + motion);
        setMotionView(motion);
        mViewPager.setCurrentItem(currentStep, true);

    }

    /**
     * Serves the pre-inflated pages; each page View is itself the key object, so isViewFromObject
     * is a plain identity check.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        private List<View> mListViews;

        public ViewPagerAdapter(List<View> array) {
            this.mListViews = array;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is inserted at child index 0 and that same View is returned as the page
            // key.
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

    private void preSet() {
    }


}
