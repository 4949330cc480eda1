// Stand-in for the easeinterpolator library's EaseQuartOutInterpolator: a working quartic ease-out curve.
package cimi.com.easeinterpolator;

import android.view.animation.Interpolator;

/**
 * Quartic ease-out: 1 - (1 - t)^4, fast at first and settling gently at 1.
 */
public class EaseQuartOutInterpolator implements Interpolator {

    public EaseQuartOutInterpolator() {
    }

    @Override
    public float getInterpolation(float input) {
        float rest = 1f - input;
        return 1f - rest * rest * rest * rest;
    }
}
