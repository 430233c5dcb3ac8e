package com.zalnovio.sdk.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BigDecimalUtil {

    /**
     * v1 / v2 rounded half-up to scale decimals, e.g. div(2, 3, 2) gives 0.67.
     */
    public static double div(double v1, double v2, int scale) {
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
