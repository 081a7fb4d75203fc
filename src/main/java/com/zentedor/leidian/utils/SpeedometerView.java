/*
 * Custom View that draws a gauge: two concentric 270-degree arcs open at the bottom, seven
 * labelled tick marks, a dot at the start of the inner arc, and a needle from the centre. Two
 * ValueAnimators drive the outer and inner arc progress, which onDraw reads as fractions of the
 * 270-degree sweep. The inner animation also moves the needle through updatePointerAngle, so the
 * needle always points to the inner arc's end. cancelAnimations stops both animators and redraws
 * the empty gauge.
 */
package com.zentedor.leidian.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SpeedometerView extends View {
    private Paint outerCirclePaint;
    private Paint innerCirclePaint;
    private Paint pointerPaint;
    private Paint textPaint;
    private Paint scalePaint;
    private Paint dotPaint;
    private RectF outerCircleRect;
    private RectF innerCircleRect;
    /**
     * Degrees clockwise from the gauge's start at 135; kept equal to 270 times
     * innerCircleProgress.
     */
    private float pointerAngle = 0;

    /**
     * Fractions where 0 draws no progress and 1 draws the full 270 degrees.
     */
    private float outerCircleProgress = 0;
    private float innerCircleProgress = 0;

    private ValueAnimator outerCircleAnimator;
    private ValueAnimator innerCircleAnimator;

    /**
     * This is the only constructor, so instances come from layout inflation or code that supplies
     * an AttributeSet.
     */
    public SpeedometerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        outerCirclePaint = new Paint();
        outerCirclePaint.setColor(Color.parseColor("#EEF0F1")); // 设置外圈颜色
        outerCirclePaint.setStyle(Paint.Style.STROKE);
        outerCirclePaint.setStrokeCap(Paint.Cap.ROUND); // 设置笔刷形状为圆弧状
        // Stroke widths are in dp converted to pixels, so they scale with screen density.
        outerCirclePaint.setStrokeWidth(dpToPx(5));
        outerCirclePaint.setAntiAlias(true);

        innerCirclePaint = new Paint();
        innerCirclePaint.setColor(Color.parseColor("#EEF0F1")); // 设置内圈颜色
        innerCirclePaint.setStyle(Paint.Style.STROKE);
        innerCirclePaint.setStrokeCap(Paint.Cap.ROUND); // 设置笔刷形状为圆弧状
        innerCirclePaint.setStrokeWidth(dpToPx(20));
        innerCirclePaint.setAntiAlias(true);

        pointerPaint = new Paint();
        pointerPaint.setColor(Color.parseColor("#558EF7")); // 设置指针线颜色
        pointerPaint.setStyle(Paint.Style.FILL);
        pointerPaint.setStrokeWidth(dpToPx(5));
        pointerPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(Color.GRAY); // 设置刻度数字颜色
        textPaint.setTextSize(dpToPx(12));
        textPaint.setAntiAlias(true);

        scalePaint = new Paint();
        scalePaint.setColor(Color.parseColor("#EEF0F1")); // 设置刻度线颜色
        scalePaint.setStrokeCap(Paint.Cap.ROUND);
        scalePaint.setStyle(Paint.Style.STROKE);
        scalePaint.setStrokeWidth(dpToPx(12));
        scalePaint.setAntiAlias(true);

        dotPaint = new Paint();
        dotPaint.setColor(Color.parseColor("#558EF7")); // 设置小圆形颜色
        dotPaint.setAntiAlias(true);

        outerCircleRect = new RectF();
        innerCircleRect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float centerX = width / 2f;
        float centerY = height / 2f;

        // The 20 is raw pixels, not dp. For example, a 600x400 view gives a centre of (300,200)
        // and an outer radius of 180; at density 2 the inner radius is 180 - 40 = 140.
        float outerRadius = Math.min(centerX, centerY) - 20; // 设置外圈半径
        float innerRadius = outerRadius - dpToPx(20); // 设置内圈半径

        // 绘制刻度
        drawScale(canvas, centerX, centerY, outerRadius);

        // 绘制外圈
        // 更新 outerCircleRect 为外圈的绘制区域
        outerCircleRect.set(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius);

        // 绘制外圈基础背景
        outerCirclePaint.setColor(Color.parseColor("#EEF0F1")); // 基础背景颜色
        // Canvas angles run clockwise from the positive x axis. Starting at 135 (lower left) and
        // sweeping 270 ends at 45 (lower right), which leaves the gap at the bottom.
        canvas.drawArc(outerCircleRect, 135, 270, false, outerCirclePaint);

        // 绘制外圈动画进度弧线
        outerCirclePaint.setColor(Color.parseColor("#558EF7")); // 动画进度颜色
        // For example, a progress of 0.5 sweeps 135 degrees and ends at 270, straight up. The
        // paint's colour was switched just before, so the progress arc is drawn over the grey
        // background arc.
        float outerSweepAngle = 270 * outerCircleProgress;
        canvas.drawArc(outerCircleRect, 135, outerSweepAngle, false, outerCirclePaint);


        // 绘制内圈
        // 更新 innerCircleRect 以使内圈与外圈相互嵌套
        innerCircleRect.set(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius);

        // 绘制内圈基础背景
        innerCirclePaint.setColor(Color.parseColor("#EEF0F1")); // 基础背景颜色
        // The inner stroke is 20dp wide and the inner radius is 20dp less than the outer, so the
        // two bands sit apart without overlapping.
        canvas.drawArc(innerCircleRect, 135, 270, false, innerCirclePaint);

        // 绘制内圈动画进度弧线
        innerCirclePaint.setColor(Color.parseColor("#558EF7")); // 动画进度颜色
        // A progress above 1 sweeps past 270 degrees into the bottom gap, because neither
        // animation clamps its end value.
        float innerSweepAngle = 270 * innerCircleProgress;
        canvas.drawArc(innerCircleRect, 135, innerSweepAngle, false, innerCirclePaint);

        // 绘制小圆形
        double smallDotAngle = Math.toRadians(135); // 小圆形最小角度
        float smallDotX = centerX + (float) (innerRadius * Math.cos(smallDotAngle));
        float smallDotY = centerY + (float) (innerRadius * Math.sin(smallDotAngle));
        // Fixed at the 135-degree start of the inner arc, whatever the progress.
        canvas.drawCircle(smallDotX, smallDotY, dpToPx(11), dotPaint); // 绘制小圆形

        // 计算指针位置，并设置指针尖端在内圈居中位置
        double pointerAngleRad = Math.toRadians(135 + pointerAngle); // 指针的真实角度（从小圆形到指针的角度）
        // The needle reaches 60 percent of the inner radius, so its tip stays inside the arc band.
        float pointerEndX = centerX + (float) ((innerRadius * 0.6) * Math.cos(pointerAngleRad)); // 指针尖端的 X 坐标
        float pointerEndY = centerY + (float) ((innerRadius * 0.6) * Math.sin(pointerAngleRad)); // 指针尖端的 Y 坐标

        // 绘制中心圆柄
        canvas.drawCircle(centerX, centerY, 25, pointerPaint); // 绘制中心圆柄

        // 绘制指针
        canvas.drawLine(centerX, centerY, pointerEndX, pointerEndY, pointerPaint);
    }

    private void drawScale(Canvas canvas, float centerX, float centerY, float outerRadius) {
        // The labels are spaced at equal angles although their values grow unevenly, so arc
        // progress is not proportional to these numbers.
        int[] scales = {0, 10, 50, 100, 250, 500, 1000};
        int scaleCount = scales.length;
        // Seven labels give six gaps of 260/6 ≈ 43.3 degrees, running from 140 to 400 (that is,
        // 40) degrees, which sits inside the 135–405 arc.
        float angleIncrement = 260f / (scaleCount - 1);

        for (int i = 0; i < scaleCount; i++) {
            float angle = 140 + i * angleIncrement;
            double angleRad = Math.toRadians(angle);

            // Ticks run from the inner radius (outer minus 20dp) inward to outer minus 35dp, and
            // labels sit further in at outer minus 50dp.
            float startX = centerX + (float) ((outerRadius - dpToPx(20)) * Math.cos(angleRad));
            float startY = centerY + (float) ((outerRadius - dpToPx(20)) * Math.sin(angleRad));
            float endX = centerX + (float) ((outerRadius - dpToPx(35)) * Math.cos(angleRad));
            float endY = centerY + (float) ((outerRadius - dpToPx(35)) * Math.sin(angleRad));

            canvas.drawLine(startX, startY, endX, endY, scalePaint);

            float textX = centerX + (float) ((outerRadius - dpToPx(50)) * Math.cos(angleRad)) - 20;
            // The -20 and +10 are raw-pixel nudges that roughly centre the text's baseline-left
            // anchor on the label point.
            float textY = centerY + (float) ((outerRadius - dpToPx(50)) * Math.sin(angleRad)) + 10;
            canvas.drawText(String.valueOf(scales[i]), textX, textY, textPaint);
        }
    }

    public void startOuterCircleAnimation(long duration) {
        if (outerCircleAnimator != null) {
            outerCircleAnimator.cancel();
        }
        // Always runs from 0 to full, so each call restarts the outer arc from empty; the needle
        // is not affected.
        outerCircleAnimator = ValueAnimator.ofFloat(0, 1);
        outerCircleAnimator.setDuration(duration);
        outerCircleAnimator.addUpdateListener(animation -> {
            outerCircleProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        outerCircleAnimator.start();
    }

    public void startInnerCircleAnimation(float endProgress, long duration) {
        // Starts from the current inner progress so the arc and needle move on from where they
        // are. The outer animation always restarts at 0. A running animation is cancelled first.
        if (innerCircleAnimator != null) {
            innerCircleAnimator.cancel();
        }
        innerCircleAnimator = ValueAnimator.ofFloat(innerCircleProgress, endProgress);
        innerCircleAnimator.setDuration(duration);
        innerCircleAnimator.addUpdateListener(animation -> {
            innerCircleProgress = (float) animation.getAnimatedValue();
            // Updating the needle before invalidating keeps it aligned with the arc end in the
            // same frame.
            updatePointerAngle();
            invalidate();
        });
        innerCircleAnimator.start();
    }

    private void updatePointerAngle() {
        pointerAngle = 270 * innerCircleProgress;
    }

    private float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    /**
     * Progress is reset after cancelling, so the redraw shows empty arcs and the needle at the
     * start dot.
     */
    public void cancelAnimations() {
        if (outerCircleAnimator != null) {
            outerCircleAnimator.cancel();
        }
        if (innerCircleAnimator != null) {
            innerCircleAnimator.cancel();
        }

        // 重置进度值
        outerCircleProgress = 0;
        innerCircleProgress = 0;
        updatePointerAngle();
        invalidate(); // 重新绘制界面
    }
}
