/*
 * Draws a circular face mask over whatever lies behind it: a transparent round hole, optional
 * gradient arcs, a prompt line of text on a filled arc band with an optional arrow, and a timeout
 * line. onSizeChanged derives every rectangle, the outer radius, the text anchor and the gradients
 * from the view size, so drawing before the first layout uses empty geometry. The view is its own
 * Runnable. startAnim picks a mode and posts it, and run forwards each frame to one step method.
 * Each step method changes shared counters, invalidates, and re-posts itself. stopAnim, also
 * called on detach, removes queued frames and resets the counters.
 */
package com.icbc.bas.face.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.icbc.bas.face.R;

/**
 * 描述：圆环 遮罩
 **/
public class RoundMaskView extends View implements Runnable {

    // 两个圈是否显示，是否显示刻度线，是否显示提示信息
    private boolean showOuterCircle, showInnerCircle, isShowLine, isShowText = true;

    // 是否显示方向箭头
    private boolean isShowLeftArrow = false, isShowRightArrow = false;

    // 是否显示静态渐变环，是否显示动态渐变环
    private boolean isShowStaticRing, isShowDynamicsRing;

    // 细长线的数量，细长线的长度
    private int lineCount, lineLength;

    // 提示信息的字体大小，颜色，背景颜色，坐标位置，起始角度，结束角度，设备超时文本提示信息
    private int textColor, textBackgroundColor, tipsMessageX, tipsMessageY, timeoutMessageX, timeoutMessageY, textStartAngle, textEndAngle;
    /**
     * Text drawn by drawTimeout; while null or empty nothing is drawn.
     */
    private String timeout;
    private float textSize;

    // 外圈半径
    private int outerRadius;
    // 内圈半径
    private float innerRadius;
    // 逐帧渲染延时
    private int updateLineDelay;

    // 共用的画笔
    private Paint innerPaint, outerPaint, linePaint, tipsPaint, timeoutPaint, ovalPaint, staticRingPaint, dynamicsRingPaint;

    /**
     * ovalRectF bounds the filled arc behind the prompt text; ringRectF is the square the ring
     * arcs, the gradient centre and both circles are placed on. Both are set in onSizeChanged.
     */
    private RectF ovalRectF, ringRectF;

    /**
     * Layout square widened by 300 px on each side; its centre anchors the prompt text and the
     * tick marks.
     */
    private Rect circumscribedRect;

    /**
     * Starts empty rather than null so drawTipsText skips drawing and getTextBounds in setTimeout
     * gets a real string.
     */
    private String tipsMessage = "";

    // 当前第多少个高亮刻度线
    private int greenLineCount = 0;

    // 默认颜色
    private int defaultLineColor;

    // 高亮（完成）颜色
    private int greenLineColor;

    // 静态圆环的开始结束颜色，动态圆环的开始结束颜色
    private int staticRingStartColor, staticRingEndColor, dynamicsRingStartColor, dynamicsRingEndColor;

    /**
     * Angles are in degrees. ringEndAngle and dynamicsRingEndAngle are passed to drawArc as sweep
     * lengths, not end positions; the dynamic sweep grows by 10 per action frame up to
     * ringEndAngle.
     */
    private int ringEndAngle, ringWidth, ringStartAngle, ringOffset, dynamicsRingEndAngle;

    // 每条刻度线之间的旋转角度
    private float sweepIndex;

    /**
     * Cancelled by stopAnim only if it exists and is running; the null check lets stopAnim run
     * when no set has been made.
     */
    private AnimatorSet previewStartAnimSet;
    /**
     * Gate read at the start of run: once stopAnim clears it, a frame that is already queued does
     * nothing and does not re-post.
     */
    private boolean isCanStartAnim;


    /**
     * Modes given to startAnim and dispatched in run; stopAnim stores -1, which matches none of
     * them.
     */
    public static final int ANIM_TYPE_START_PREVIEW = 0;
    public static final int ANIM_TYPE_NEXT_ACTION = 1;
    public static final int ANIM_TYPE_WAIT = 2;
    private int animType;

    private static final int DEFAULT_LINE_COUNT = 40;
    private static final int DEFAULT_LINE_LENGTH = 0;
    /**
     * Number of ticks in the moving green window of wait mode.
     */
    private static final int DEFAULT_WAIT_LINE_COUNT = 9;

    public RoundMaskView(Context context) {
        this(context, null);
    }

    public RoundMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Reads the XML attributes, then builds every Paint and rectangle once, so drawing never
     * allocates them except the arrow paint. Values that depend on size are left for
     * onSizeChanged.
     */
    private void init(AttributeSet attrs) {
        // 加载可改变变量
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.NewLiveMaskView);
        showOuterCircle = typedArray.getBoolean(R.styleable.NewLiveMaskView_cwShowOuterCircle, false);
        showInnerCircle = typedArray.getBoolean(R.styleable.NewLiveMaskView_cwShowInnerCircle, false);
        int circleColor = typedArray.getInteger(R.styleable.NewLiveMaskView_cwCircleColor, getResources().getColor(R.color.cw_black));

        isShowLine = typedArray.getBoolean(R.styleable.NewLiveMaskView_cwShowTickMarks, true);
        lineCount = typedArray.getInteger(R.styleable.NewLiveMaskView_cwTickMarksCount, DEFAULT_LINE_COUNT);
        lineLength = typedArray.getInteger(R.styleable.NewLiveMaskView_cwTickMarksLength, DEFAULT_LINE_LENGTH);
        defaultLineColor = typedArray.getInteger(R.styleable.NewLiveMaskView_cwTickMarksColor, getResources().getColor(R.color.cw_grey_A0A0A0));
        greenLineColor = typedArray.getInteger(R.styleable.NewLiveMaskView_cwTickMarksColor2, getResources().getColor(R.color.cw_green_44d7b6));
        // lineCount must be positive: zero makes the integer division on the next line throw
        // ArithmeticException. With the default 40 ticks this gives 9 degrees per tick and a 25 ms
        // frame delay, so a full green sweep takes about one second.
        sweepIndex = (float) 360 / lineCount;
        updateLineDelay = 1000 / lineCount;

        isShowText = typedArray.getBoolean(R.styleable.NewLiveMaskView_cwShowText, true);
        textColor = typedArray.getInteger(R.styleable.NewLiveMaskView_cwTextColor, getResources().getColor(R.color.cw_white));
        // The default 20 sp is turned into pixels with the screen's scaled density.
        textSize = typedArray.getDimension(R.styleable.NewLiveMaskView_cwTextSize, sp2px(20.0f));
        textBackgroundColor = typedArray.getInteger(R.styleable.NewLiveMaskView_cwTextBackground, getResources().getColor(R.color.cloudwalk_bg_oval_text));
        // Default band starts at -30 degrees, 30 degrees above three o'clock, and sweeps -120
        // degrees anticlockwise to -150, so it spans the top of the oval.
        textStartAngle = typedArray.getInteger(R.styleable.NewLiveMaskView_cwTextStartAngle, -30);
        textEndAngle = typedArray.getInteger(R.styleable.NewLiveMaskView_cwTextEndAngle, -120);

        isShowStaticRing = typedArray.getBoolean(R.styleable.NewLiveMaskView_cwShowStaticRing, false);
        staticRingStartColor = typedArray.getColor(R.styleable.NewLiveMaskView_cwStaticRingStartColor, Color.parseColor("#eeeeee"));
        staticRingEndColor = typedArray.getColor(R.styleable.NewLiveMaskView_cwStaticRingEndColor, Color.parseColor("#eeeeee"));

        isShowDynamicsRing = typedArray.getBoolean(R.styleable.NewLiveMaskView_cwShowDynamicsRing, false);
        dynamicsRingStartColor = typedArray.getColor(R.styleable.NewLiveMaskView_cwDynamicsRingStartColor, Color.parseColor("#5C78EB"));
        dynamicsRingEndColor = typedArray.getColor(R.styleable.NewLiveMaskView_cwDynamicsRingEndColor, Color.parseColor("#54B8F4"));

        ringWidth = typedArray.getInteger(R.styleable.NewLiveMaskView_cwRingWidth, 10);
        ringStartAngle = typedArray.getInteger(R.styleable.NewLiveMaskView_cwRingStartAngle, 0);
        ringEndAngle = typedArray.getInteger(R.styleable.NewLiveMaskView_cwRingEndAngle, 360);
        ringOffset = typedArray.getInteger(R.styleable.NewLiveMaskView_cwRingOffset, -300);

        // Recycled only after every attribute has been read; the TypedArray must not be used after
        // this.
        typedArray.recycle();

        // 初始化
        circumscribedRect = new Rect();

        // CLEAR on innerPaint only erases pixels when drawing into a layer bitmap; the software
        // layer provides one, so the inner circle shows what is behind the view instead of a solid
        // colour.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        innerPaint.setXfermode(porterDuffXfermode);
        innerPaint.setAntiAlias(true);


        outerPaint = new Paint();
        outerPaint.setAntiAlias(true);
        outerPaint.setStrokeWidth(4);
        outerPaint.setColor(circleColor);
        outerPaint.setStyle(Paint.Style.FILL);


        // Shared by all ticks; drawLine changes its colour before each tick is drawn.
        linePaint = new Paint();
        linePaint.setStrokeWidth(6);
        linePaint.setAntiAlias(true);
        linePaint.setColor(defaultLineColor);
        ovalRectF = new RectF();


        tipsPaint = new Paint();
        tipsPaint.setAntiAlias(true);
        tipsPaint.setStrokeWidth(5);
        tipsPaint.setColor(textColor);
        tipsPaint.setStyle(Paint.Style.FILL);
        tipsPaint.setTextAlign(Paint.Align.CENTER); // determines where the x coordinate falls relative to the text
        tipsPaint.setTextSize(textSize);


        // Its text size is set only by setTimeout; before that the Paint default size applies.
        timeoutPaint = new Paint();
        timeoutPaint.setAntiAlias(true);
        timeoutPaint.setStrokeWidth(4);
        timeoutPaint.setColor(textColor);
        timeoutPaint.setStyle(Paint.Style.FILL);
        timeoutPaint.setTextAlign(Paint.Align.CENTER); // determines where the x coordinate falls relative to the text

        ovalPaint = new Paint();
        ovalPaint.setAntiAlias(true);
        ovalPaint.setStrokeWidth(4);
        ovalPaint.setColor(textBackgroundColor);
        ovalPaint.setStyle(Paint.Style.FILL);

        ringRectF = new RectF();

        staticRingPaint = new Paint();
        staticRingPaint.setAntiAlias(true);
        // Stroke widths are whole pixels; a stroke is centred on the arc, so half of it falls
        // outside ringRectF.
        staticRingPaint.setStrokeWidth(ringWidth);
        staticRingPaint.setStyle(Paint.Style.STROKE);

        dynamicsRingPaint = new Paint();
        dynamicsRingPaint.setAntiAlias(true);
        dynamicsRingPaint.setStrokeWidth(ringWidth);
        dynamicsRingPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Stopping here removes queued frames, so the self-posting loop does not keep running after
     * the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnim();
    }


    /**
     * 设置线条颜色
     *
     * @param lineColor
     */
    public void setLineColor(int lineColor) {
        // Changes the shared tick paint; drawLine sets the colour again for every tick, so a value
        // set here lasts only until the next tick drawing.
        linePaint.setColor(lineColor);
    }

    /**
     * 设置文本提示信息
     *
     * @param tipsMessage
     */
    public void setTipsMessage(String tipsMessage) {
        // Null is ignored, and an unchanged message skips invalidate to avoid a redundant redraw.
        if (tipsMessage == null)
            return;

        if (tipsMessage.equals(this.tipsMessage))
            return;

        this.tipsMessage = tipsMessage;
        invalidate();
    }

    /**
     * 设置文本提示信息
     *
     * @param tipsMessage
     * @param isShowLeftArrow
     * @param isShowRightArrow
     */
    public void setTipsMessage(String tipsMessage, boolean isShowLeftArrow, boolean isShowRightArrow) {
        // The flags are stored before the message; if the message is unchanged the call below
        // returns without invalidate, so new arrow flags appear only at the next redraw.
        this.isShowLeftArrow = isShowLeftArrow;
        this.isShowRightArrow = isShowRightArrow;
        setTipsMessage(tipsMessage);
    }

    /**
     * 设置设备超时文本提示信息
     *
     * @param timeout
     */
    public void setTimeout(String timeout) {
        // Places the timeout text at the prompt's x and at three quarters of the prompt's y, which
        // is higher on screen; onDraw recomputes both from the same formula every frame.
        timeoutMessageX = tipsMessageX;
        Rect rect = new Rect();
        tipsPaint.getTextBounds(tipsMessage, 0, tipsMessage.length(), rect);
        timeoutMessageY = tipsMessageY * 3 / 4;

        timeoutPaint.setTextSize(textSize); // 设置与文本内容一致的字体大小
        timeoutPaint.setColor(textColor);

        this.timeout = timeout;
        invalidate();
    }

    /**
     * 设置设备超时文本提示信息
     *
     * @param timeout
     * @param color
     * @param size
     */
    public void setTimeout(String timeout, int color, float size) {
        // Same placement as the one-argument form, but with the given colour and a size in sp
        // turned into pixels.
        timeoutMessageX = tipsMessageX;
        Rect rect = new Rect();
        tipsPaint.getTextBounds(tipsMessage, 0, tipsMessage.length(), rect);
        timeoutMessageY = tipsMessageY * 3 / 4;

        timeoutPaint.setTextSize(sp2px(size));
        timeoutPaint.setColor(color);

        this.timeout = timeout;
        invalidate();
    }

    /**
     * get outer radius
     *
     * @return
     */
    public int getOuterRadius() {
        return outerRadius;
    }

    /**
     * set outer radius
     *
     * @param outerRadius
     */
    public void setOuterRadius(int outerRadius) {
        // onSizeChanged replaces this value on every size change.
        this.outerRadius = outerRadius;
        invalidate();
    }

    /**
     * set inner radius
     *
     * @param innerRadius
     */
    public void setInnerRadius(int innerRadius) {
        // Used only when showInnerCircle is set; the preview animation grows it step by step.
        this.innerRadius = innerRadius;
        invalidate();
    }

    /***
     * 设置内外圆颜色
     * @param roundColor
     */
    public void setRoundColor(int roundColor) {
        // Sets the same colour on both circle paints and redraws.
        outerPaint.setColor(roundColor);
        innerPaint.setColor(roundColor);
        invalidate();
    }

    /**
     * 开始绘制   每确认一个步骤，调用此方法。
     *
     * @param animType
     */

    public void startAnim(int animType) {
        // Stored before the switch so run, which reads it on each frame, dispatches to the new
        // mode.
        this.animType = animType;

        switch (animType) {
            // Preview resets both progress counters and sets the hole to the full outer radius.
            case ANIM_TYPE_START_PREVIEW:
                greenLineCount = 0;
                dynamicsRingEndAngle = 0;
                innerRadius = outerRadius;
                break;
            case ANIM_TYPE_WAIT:
            // Wait and next-action restart the ticks from zero but keep the current dynamic ring
            // sweep.
            case ANIM_TYPE_NEXT_ACTION:
                greenLineCount = 0;
                break;
            default:
                break;
        }

        // The view itself is the Runnable: a frame still pending from an earlier start is removed
        // first, so only one frame chain runs.
        isCanStartAnim = true;
        removeCallbacks(getRunnable());
        post(getRunnable());
    }

    /**
     * Removes queued frames first, then blocks any frame still running through the gate. It resets
     * the hole to full size and both counters to zero, then redraws.
     */
    public void stopAnim() {
        removeCallbacks(getRunnable());
        isCanStartAnim = false;
        animType = -1;

        if (previewStartAnimSet != null && previewStartAnimSet.isRunning()) {
            previewStartAnimSet.cancel();
        }
        greenLineCount = 0;
        dynamicsRingEndAngle = 0;
        innerRadius = outerRadius;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 获取控件宽高
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        int circleWidth;  // 以宽高为矩形
        int circleHeight;

        int circleLeft;  // 定点位置
        int circleTop;  // 顶点位置

        if (height >= width) {
            circleLeft = 0;
            circleTop = (height - width) / 2;
            circleWidth = width;
            circleHeight = height - circleTop;
            outerRadius = width / 2;
        } else {
            circleLeft = (width - height) / 2;
            circleTop = 0;
            circleWidth = width - circleLeft;
            circleHeight = height;
            outerRadius = height / 2;

        }

        // With the example above this gives (-300, 420, 1380, 1500), centred at (540, 960).
        circumscribedRect.set(circleLeft - 300, circleTop, circleWidth + 300, circleHeight);

        // Example with lineLength 0: (-320, 420, 1400, 2040), a wide oval whose top meets the
        // square's top edge.
        ovalRectF.set(circumscribedRect.left - 20, circumscribedRect.top + lineLength, circumscribedRect.right + 20, circumscribedRect.bottom + outerRadius - lineLength / 2);

        tipsMessageX = circumscribedRect.centerX();
        // Example: 960 * 4 / 5 = 768, minus 14 sp in pixels, places the prompt baseline above the
        // square's centre.
        tipsMessageY = circumscribedRect.centerY()*4/5 - sp2px(14);


        // 静态渐变环矩形
        ringRectF.set(circleLeft,
                circleTop,
                circleWidth,
                circleHeight);
        // Both gradients are centred on the ring centre and blend start to end colour once around
        // the circle, starting at three o'clock.
        SweepGradient staticSweepGradient = new SweepGradient(ringRectF.centerX(), ringRectF.centerY(), staticRingStartColor, staticRingEndColor);
        staticRingPaint.setShader(staticSweepGradient);


        SweepGradient dynamicsSweepGradient = new SweepGradient(ringRectF.centerX(), ringRectF.centerY(), dynamicsRingStartColor, dynamicsRingEndColor);
        dynamicsRingPaint.setShader(dynamicsSweepGradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: the hole is cleared first, so the prompt and timeout text drawn after it
        // stay visible over the hole.
        super.onDraw(canvas);

        drawCircle(canvas);
        drawTipsText(canvas);

        // The timeout text follows the tips text's position once the layout has set it; its colour
        // and size stay as setTimeout left them.
        timeoutMessageX = tipsMessageX;
        timeoutMessageY = tipsMessageY * 3 / 4;
        drawTimeout(canvas);
    }

    /**
     * 绘制内外圆及渐变环
     *
     * @param canvas
     */
    private void drawCircle(Canvas canvas) {
        // 外圆
        if (showOuterCircle) {
            canvas.save();
            // The translate by outerRadius plus the ring's left and top puts the centre on the
            // ring's centre.
            canvas.translate(outerRadius, outerRadius);
            canvas.drawCircle(ringRectF.left,
                    ringRectF.top,
                    outerRadius, outerPaint);
            canvas.restore();
        }


        // 内圆（镂空）
        canvas.save();
        canvas.translate(outerRadius, outerRadius);
        // Always drawn with the CLEAR paint after the outer circle, so it cuts the hole; its
        // radius is innerRadius only when showInnerCircle is set, otherwise the full outer radius.
        canvas.drawCircle(ringRectF.left,
                ringRectF.top,
                showInnerCircle ? innerRadius : outerRadius, innerPaint);
        canvas.restore();



        // 静态渐变环
        if (isShowStaticRing) {
            // With the defaults 0 and 360 this strokes the whole ring.
            canvas.drawArc(ringRectF, ringStartAngle, ringEndAngle, false, staticRingPaint);
        }


        // 动态渐变环
        if (isShowDynamicsRing && dynamicsRingEndAngle != 0) {
            canvas.drawArc(ringRectF, ringStartAngle, dynamicsRingEndAngle, false, dynamicsRingPaint);
        }

    }

    /**
     * 绘制刻度线
     *
     * @param canvas
     */
    private void drawLine(Canvas canvas) {
        // Moves the origin to the layout centre and turns it half a turn. Each pass draws the same
        // segment, then rotates by sweepIndex, so lineCount copies spread evenly over 360 degrees.
        canvas.save();
        canvas.translate(circumscribedRect.centerX(), circumscribedRect.centerY());
        canvas.rotate(180);
        for (int i = 0; i < lineCount; i++) {
            // 初始化线条颜色
            if (animType == ANIM_TYPE_NEXT_ACTION) {
                if (i < greenLineCount) {
                    setLineColor(greenLineColor);   // 设置为完成颜色
                } else {
                    setLineColor(defaultLineColor);
                }
            } else if (animType == ANIM_TYPE_WAIT) {
                // In wait mode a window of nine green ticks starts at greenLineCount; when it runs
                // past lineCount the window wraps. Example: 40 ticks and count 35 make ticks 4 to
                // 34 grey and the rest green.
                if (greenLineCount + DEFAULT_WAIT_LINE_COUNT >= lineCount) {
                    if (i >= (greenLineCount + DEFAULT_WAIT_LINE_COUNT - lineCount) && i < greenLineCount) {
                        setLineColor(defaultLineColor);
                    } else {
                        setLineColor(greenLineColor);
                    }

                } else {
                    // Example without wrap: count 10 gives green ticks 10 to 18.
                    if (i >= greenLineCount && i < (greenLineCount + DEFAULT_WAIT_LINE_COUNT)) {
                        setLineColor(greenLineColor);
                    } else {
                        setLineColor(defaultLineColor);
                    }
                }
            } else {
                setLineColor(defaultLineColor);
            }

            // 正上方一条细线
            canvas.drawLine(circumscribedRect.left,
                    outerRadius,
                    circumscribedRect.left,
                    outerRadius * 1 - lineLength * 1.0f / 2.0f,
                    linePaint);
            // 旋转一次画布的偏移量， 画1次 画布线
            canvas.rotate(sweepIndex);
        }
        canvas.restore();
    }

    /**
     * 绘制提示文本
     *
     * @param canvas
     */
    private void drawTipsText(Canvas canvas) {
        // A null or empty prompt skips the band and the arrows as well.
        if (TextUtils.isEmpty(tipsMessage))
            return;

        canvas.save();
        // With useCenter false and a FILL paint, drawArc fills the segment between the arc and its
        // chord, giving the band behind the text.
        canvas.drawArc(ovalRectF, textStartAngle, textEndAngle, false, ovalPaint);
        canvas.drawText(tipsMessage, tipsMessageX, tipsMessageY, tipsPaint);// 画一个文字

        // The arrow shaft sits 7 sp above the text baseline, near the middle of the text height.
        int offsetArrowY = sp2px(7);
        if (isShowLeftArrow) {
            int color = textColor;
            int strokeWidth = sp2px(10);
            // The left arrow runs from a quarter to 0.35 of the ring width left of centre, with
            // the tip outermost. Example width 1080, centre 540: from 270 to 162. The right arrow
            // mirrors this, from 810 to 918. If both flags are set, only the left arrow is drawn.
            float startX = ringRectF.centerX() - ringRectF.width() * 1 / 4;
            float startY = tipsMessageY - offsetArrowY;
            float stopX = ringRectF.centerX() - ringRectF.width() * 0.35f;
            float stopY = tipsMessageY - offsetArrowY;
            drawArrows(canvas, color, strokeWidth, startX, startY, stopX, stopY);
        } else if (isShowRightArrow) {
            int color = textColor;
            int strokeWidth = sp2px(10);
            float startX = ringRectF.centerX() + ringRectF.width() * 1 / 4;
            float startY = tipsMessageY - offsetArrowY;
            float stopX = (ringRectF.centerX() + ringRectF.width() * 0.35f);
            float stopY = tipsMessageY - offsetArrowY;
            drawArrows(canvas, color, strokeWidth, startX, startY, stopX, stopY);
        }
        // The anchor is recomputed from the layout each frame, so setTimeout and onDraw read
        // values based on the current size.
        tipsMessageX = circumscribedRect.centerX();
        tipsMessageY = circumscribedRect.centerY()*4/5 - sp2px(14);

        canvas.restore();
    }

    /**
     * 绘制设备超时文本
     *
     * @param canvas
     */
    private void drawTimeout(Canvas canvas) {
        if (TextUtils.isEmpty(timeout))
            return;

        canvas.save();
        canvas.drawText(timeout, timeoutMessageX, timeoutMessageY, timeoutPaint);// 画一个文字
        canvas.restore();
    }

    @Override
    public void run() {
        if (!isCanStartAnim)
            return;

        switch (animType) {
            case ANIM_TYPE_START_PREVIEW:
                startPreviewAnim();
                break;
            case ANIM_TYPE_NEXT_ACTION:
                startActionAnim();
                break;
            case ANIM_TYPE_WAIT:
                startWaitAnim();
                break;
            default:
        }
    }

    /**
     * 开始预览：内圈半径逐步增大到外圈半径
     */
    private void startPreviewAnim() {
        // Grows the hole by 5 px per frame, posted with no delay, and stops once it reaches the
        // outer radius; the last step can pass it by up to 4 px. Example: 500 to 540 takes 8
        // frames.
        if (innerRadius >= outerRadius) {
            removeCallbacks(getRunnable());
        } else {
            innerRadius += 5;
            invalidate();
            post(getRunnable());
        }
    }

    /**
     * 开始动作
     */
    private void startActionAnim() {
        // Ends only when both the ticks and the ring are full, then clears them. Example: 40 ticks
        // and a 360 sweep fill the ring after 36 frames and the ticks after 40; the next frame
        // resets everything. That is about a second at 25 ms per frame.
        if (greenLineCount >= lineCount && dynamicsRingEndAngle >= ringEndAngle) {
            removeCallbacks(getRunnable());
            // 清除赋值
            greenLineCount = 0;
            dynamicsRingEndAngle = 0;
            setLineColor(defaultLineColor);
            invalidate();
        } else {
            // 设置绘制线的位置
            greenLineCount += 1;
            if (greenLineCount >= lineCount) {
                greenLineCount = lineCount;
            }
            dynamicsRingEndAngle += 10;
            if (dynamicsRingEndAngle >= ringEndAngle) {
                dynamicsRingEndAngle = ringEndAngle;
            }

            invalidate();
            postDelayed(getRunnable(), updateLineDelay);
        }
    }

    private void startWaitAnim() {
        // The counter runs 1 to lineCount + 1 and then starts again every 25 ms; nothing but
        // stopAnim or a new startAnim ends this loop.
        if (greenLineCount > lineCount) {
            greenLineCount = 0;
        }
        greenLineCount += 1;
        invalidate();
        postDelayed(getRunnable(), 25);
    }

    /**
     * Returns the view itself, so post and removeCallbacks all act on one object, and one
     * removeCallbacks removes every queued frame.
     */
    private Runnable getRunnable() {
        return this;
    }


//    ===工具===

    private int sp2px(float spVal) {
        // Rounds to the nearest pixel; example with scaled density 3: 14 sp is 42.5 and becomes
        // 42.
        return (int) (spVal * getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    // calc arrow's pointA pointB position
    void drawArrows(Canvas canvas, int color, float arrowLength, float startX, float startY, float stopX, float stopY) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(sp2px(3));
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);

        if (isShowLeftArrow) {
            canvas.drawLine(startX, startY, stopX, stopY, paint);
        } else {
            // 画直线
            canvas.drawLine(startX, startY, stopX, stopY, paint);
        }
        double angle = Math.atan(3f / 4f);
        float vecX = stopX - startX;
        float vecY = stopY - startY;
        // Example left arrow: shaft (270,y) to (162,y) and arrowLength 30; the rotated unit
        // vectors scaled to 30 are (-24, -18) and (-24, 18). That puts the head ends at (186,
        // y+18) and (186, y-18).
        double[] arrowA = rotateVec(vecX, vecY, angle, arrowLength);
        double[] arrowB = rotateVec(vecX, vecY, -angle, arrowLength);

        // intValue truncates toward zero, so head ends land on whole pixels.
        int arrowAX = Double.valueOf(stopX - arrowA[0]).intValue();
        int arrowAY = Double.valueOf(stopY - arrowA[1]).intValue();

        int arrowBX = Double.valueOf(stopX - arrowB[0]).intValue();
        int arrowBY = Double.valueOf(stopY - arrowB[1]).intValue();

        // draw arrowhead
        // 画箭头
        Path path = new Path();//声明路径
        path.moveTo(stopX, stopY);
        path.lineTo(arrowAX, arrowAY);
        path.lineTo(arrowBX, arrowBY);
        path.close();
        // Each head stroke ends a fraction of a pixel above or below the tip; the sides are
        // swapped for the left arrow.
        int offsetX = sp2px(0.8f);
        if (isShowLeftArrow) {
            canvas.drawLine(arrowAX, arrowAY, stopX, stopY - offsetX, paint);
            canvas.drawLine(arrowBX, arrowBY, stopX, stopY + offsetX, paint);
        } else {
            canvas.drawLine(arrowAX, arrowAY, stopX, stopY + offsetX, paint);
            canvas.drawLine(arrowBX, arrowBY, stopX, stopY - offsetX, paint);
        }
    }

    /**
     * Rotates (px, py) by ang radians, then rescales it to length newLen. A zero vector makes d
     * zero and both results NaN, so start and stop must differ.
     */
    private double[] rotateVec(float px, float py, double ang, double newLen) {
        double rotated[] = new double[2];
        // vector rotation formula
        // 向量旋转公式
        double vx = px * Math.cos(ang) - py * Math.sin(ang);
        double vy = px * Math.sin(ang) + py * Math.cos(ang);
        double d = Math.sqrt(vx * vx + vy * vy);
        vx = vx / d * newLen;
        vy = vy / d * newLen;
        rotated[0] = vx;
        rotated[1] = vy;
        return rotated;
    }
}
