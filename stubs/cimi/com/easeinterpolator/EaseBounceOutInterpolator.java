// Stand-in for the easeinterpolator library's EaseBounceOutInterpolator: a working bounce-out curve.
package cimi.com.easeinterpolator;

import android.view.animation.Interpolator;

/**
 * Bounce-out: a fall to 1 followed by three shrinking bounces, each a parabola 7.5625 (t - c)^2 + h
 * touching 1 at the segment edges (1/2.75, 2/2.75, 2.5/2.75 and 1).
 */
public class EaseBounceOutInterpolator implements Interpolator {

    private static final float K = 7.5625f;

    public EaseBounceOutInterpolator() {
    }

    @Override
    public float getInterpolation(float input) {
        float t = input;
        if (t < 1f / 2.75f) {
            return K * t * t;
        } else if (t < 2f / 2.75f) {
            t -= 1.5f / 2.75f;
            return K * t * t + 0.75f;
        } else if (t < 2.5f / 2.75f) {
            t -= 2.25f / 2.75f;
            return K * t * t + 0.9375f;
        } else {
            t -= 2.625f / 2.75f;
            return K * t * t + 0.984375f;
        }
    }
}
