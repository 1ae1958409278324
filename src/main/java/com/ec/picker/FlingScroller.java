package com.ec.picker;

import android.content.Context;
import android.util.FloatMath;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

// Computes scroll and fling offsets for the picker.
public final class FlingScroller {
    /**
     * ln(0.75) / ln(0.9), about 2.73.
     */
    private static float decelerationExponent = (float) (Math.log(0.75) / Math
            .log(0.9));

    private static float splineVelocityScale = 800.0f;

    private static final float GRAVITY = 386.0878f;

    private static float splineStartTension = 0.4f;
    private static float splineEndTension = 1.0f - splineStartTension;
    private static final int NB_SAMPLES = 100;
    static final float[] splinePositions = new float[NB_SAMPLES + 1];
    static {
        // xMin carries over between samples, which relies on the solved x growing with alpha.
        float xMin = 0.0f;
        for (int i = 0; i <= NB_SAMPLES; i++) {
            final float alpha = (float) i / NB_SAMPLES;

            float xMax = 1.0f;
            float x, tx, coef;
            while (true) {
                x = xMin + (xMax - xMin) / 2.0f;
                coef = 3.0f * x * (1.0f - x);
                tx = coef * ((1.0f - x) * splineStartTension + x * splineEndTension) + x * x * x;
                // Bisection stops once tx is within 1e-5 of alpha.
                if (Math.abs(tx - alpha) < 1e-05) {
                    break;
                }
                if (tx > alpha) {
                    xMax = x;
                } else {
                    xMin = x;
                }
            }
            splinePositions[i] = coef + x * x * x;

        }
        // Forced to exactly 1 so float error cannot leave the last sample short.
        splinePositions[NB_SAMPLES] = 1.0f;
    }

    private static float splineTension = 8.0f;
    private static float splineNormalizer = 1.0f;
    static {
        // Static initializers run in text order, so splineTension is already 8 here. If this block
        // ran first, splinePosition(1) would be 0 and this line would divide 1 by 0.
        splineNormalizer = 1.0f / splinePosition(1.0f);
    }

    /**
     * Pixels per inch of the display.
     */
    private final float physicalCoeff;

    Interpolator interpolator;

    int currentX;
    int currentY;
    float currentFraction;
    boolean finished = true;
    // 0: scroll, 1: fling
    int state;

    int minX;
    int maxX;
    int minY;
    int maxY;

    int finalX;
    int finalY;

    private boolean useSplineFling;

    int duration;

    int touchX;
    int touchY;
    long startTime;

    private float splineVelocity;

    private float flingFriction;

    float scrollDistance;

    float invDuration;

    /**
     * Spline fling is on when the app targets Honeycomb or later.
     */
    public FlingScroller(Context context, Interpolator interpolator) {
        this(context, interpolator, context.getApplicationInfo().targetSdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB);
    }

    public FlingScroller(Context context, Interpolator interpolator,
            boolean flywheel) {
        this.interpolator = interpolator;

        // Pixels per inch; density 2.0 gives 320.
        physicalCoeff = context.getResources().getDisplayMetrics().density * 160.0f;
        flingFriction = ViewConfiguration.getScrollFriction() * (GRAVITY * physicalCoeff);

        useSplineFling = flywheel;
    }

    /**
     * Start scrolling based on a fling gesture. The distance travelled will
     * depend on the initial velocity of the fling.
     *
     * @param startY Starting point of the scroll (Y)
     * @param velocityX Initial velocity of the fling (X) measured in pixels per
     *            second.
     * @param velocityY Initial velocity of the fling (Y) measured in pixels per
     *            second
     */
    public final void fling(int startY, int velocityX, int velocityY) {
        // A fling still running adds its remaining velocity.
        if (useSplineFling && !finished) {
            float velocity = splineVelocity;
            int timePassed = (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);
            float currentVelocity = velocity - (flingFriction * timePassed) / 2000.0f;

            float distance0 = finalX - currentX;
            float distance1 = finalY - currentY;
            float speed = FloatMath.sqrt(distance0 * distance0 + distance1 * distance1);
            float velocityX1 = distance0 / speed * currentVelocity;
            float velocityY1 = currentVelocity * (distance1 / speed);

            // Remaining velocity is added only when it points the same way on both axes, and X
            // must be 0. If the running fling has no distance left, speed is 0, the ratios are NaN
            // and nothing is added.
            if (Math.signum(0.0f) == Math.signum(velocityX1) &&
                    Math.signum(velocityY) == Math.signum(velocityY1)) {
                velocityX = (int) (velocityX1 + 0.0f);
                velocityY = (int) (velocityY1 + velocityY);
            }
        }

        state = 1;
        finished = false;

        float velocity = FloatMath.sqrt(velocityX * velocityX + velocityY * velocityY);
        splineVelocity = velocity;
        double l = Math.log(splineStartTension * velocity / splineVelocityScale);
        // Example: velocity 2000 gives l = ln(0.4 * 2000 / 800) = 0, so duration is 1000 ms and
        // totalDistance is 800. Velocity 0 gives l = -infinity, so both are 0.
        duration = (int) (1000.0 * Math.exp(l / (decelerationExponent - 1.0)));

        startTime = AnimationUtils.currentAnimationTimeMillis();
        currentX = 0;
        currentY = startY;

        // Avoids 0/0 when there is no velocity.
        float velocityRatio = velocity == 0 ? 1.0f : velocityX / velocity;
        float velocityRatio1 = velocity == 0 ? 1.0f : velocityY / velocity;

        int totalDistance =
                (int) (splineVelocityScale * Math.exp(l
                        * (decelerationExponent / (decelerationExponent - 1.0))));

        // X is pinned to 0 and Y is kept at 0 or above. startY 100 with velocityY -2000 targets
        // -700 and stops at 0.
        this.minX = 0;
        this.maxX = 0;
        this.minY = 0;
        this.maxY = Integer.MAX_VALUE;

        finalX = Math.round(velocityRatio * totalDistance) + 0;
        finalX = Math.min(finalX, this.maxX);
        finalX = Math.max(finalX, this.minX);

        finalY = Math.round(velocityRatio1 * totalDistance) + startY;
        finalY = Math.min(finalY, this.maxY);
        finalY = Math.max(finalY, this.minY);

    }

    /**
     * Start scrolling by providing the distance to travel.
     * The scroll will use the interpolator to compute intermediate
     * parameters of scrolling.
     *
     * @param distance The distance to travel.
     * @param duration The duration of the scroll in milliseconds.
     */
    public final void startScroll(int distance, int duration) {
        state = 0;
        finished = false;
        this.duration = duration;
        startTime = AnimationUtils.currentAnimationTimeMillis();
        currentX = 0;
        currentY = 0;
        finalX = 0;
        finalY = distance + 0;

        currentFraction = 0;
        // A duration of 0 makes invDuration infinite.
        scrollDistance = distance;
        invDuration = 1.0f / this.duration;
    }

    /**
     * The two branches meet at scaled = 1, both giving 0.36787945 before normalizing.
     * splineTension 8 puts that point at x = 0.125.
     */
    static float splinePosition(float x) {
        float scaled = splineTension * x;
        return (scaled < 1.0f ? scaled - (1.0f - (float) Math.exp(-scaled))
                : (1.0f - (float) Math.exp(1.0f - scaled)) * 0.63212055f + 0.36787945f) * splineNormalizer;
    }
}
