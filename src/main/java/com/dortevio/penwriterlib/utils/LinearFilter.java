package com.dortevio.penwriterlib.utils;

/**
 * Smooths sampled stroke data with a symmetric convolution kernel.
 */
public final class LinearFilter {

    public enum Filter {
        /** 11-point Savitzky-Golay smoothing (quadratic fit). */
        KERNEL_SAVITZKY_GOLAY_11(new float[]{-36, 9, 44, 69, 84, 89, 84, 69, 44, 9, -36}, 429);

        private final float[] mWeights;

        Filter(float[] coefficients, float norm) {
            mWeights = new float[coefficients.length];
            for (int i = 0; i < coefficients.length; i++) {
                mWeights[i] = coefficients[i] / norm;
            }
        }
    }

    private LinearFilter() {
    }

    /**
     * Smooths each array in place. Points within half a kernel of either end, where the kernel does
     * not fit, keep their values; an array shorter than the kernel is left as it is.
     */
    public static void smooth(Filter filter, float[]... arrays) {
        float[] weights = filter.mWeights;
        int half = weights.length / 2;
        for (float[] data : arrays) {
            if (data == null || data.length < weights.length) {
                continue;
            }
            float[] source = data.clone();
            for (int i = half; i < data.length - half; i++) {
                float sum = 0;
                for (int k = 0; k < weights.length; k++) {
                    sum += weights[k] * source[i - half + k];
                }
                data[i] = sum;
            }
        }
    }
}
