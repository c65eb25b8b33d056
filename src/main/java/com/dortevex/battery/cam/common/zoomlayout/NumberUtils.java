package com.dortevex.battery.cam.common.zoomlayout;

/**
 * Static helpers for tolerant floating-point comparison and inclusive range clamping.
 */
public class NumberUtils {
    /**
     * The tolerance is absolute, not relative: 1.0004 equals 1.0, but 1.002 does not, whatever the
     * size of the values.
     */
    public static final float FLOAT_EPSILON = 1e-3f;
    public static final double DOUBLE_EPSILON = 1e-3;

    /**
     * Checks if two float values are equal to each other. Any numbers that
     * differ by no more than the default epsilon value of 1e-3 will be considered
     * as equal
     *
     * @param a The first floating point number
     * @param b The second floating point number
     * @return true if the two values differ by no more than the default epsilon
     * value, false otherwise
     */
    public static boolean isEqual(float a, float b) {
        return isEqual(a, b, FLOAT_EPSILON);
    }

    /**
     * Checks if two float values is equal upto epsilon.
     *
     * @param a       The first floating number
     * @param b       The second floating number
     * @param epsilon The specified epsilon value used for comparison
     * @return true if the two floating point numbers differ by no more than the
     * given epsilon, false otherwise
     */
    public static boolean isEqual(float a, float b, float epsilon) {
        // Float.compare covers cases the subtraction misses. Two NaNs compare equal there, and two
        // equal infinities subtract to NaN, which fails the epsilon test.
        return Float.compare(a, b) == 0 || Math.abs(a - b) <= epsilon;
    }

    /**
     * Checks if two double values are equal to each other. Any numbers that
     * differ by no more than the default epsilon value of 1e-3 will be considered
     * as equal
     *
     * @param a The first floating point number
     * @param b The second floating point number
     * @return true if the two values differ by no more than the default epsilon
     * value, false otherwise
     */
    public static boolean isEqual(double a, double b) {
        return isEqual(a, b, DOUBLE_EPSILON);
    }

    /**
     * Checks if two double values is equal upto epsilon
     *
     * @param a       The first floating number
     * @param b       The second floating number
     * @param epsilon The specified epsilon value used for comparison
     * @return true if the two floating point numbers differ by no more than the
     * given epsilon, false otherwise
     */
    public static boolean isEqual(double a, double b, double epsilon) {
        // Same rule as the float overload, including the NaN and infinity cases.
        return Double.compare(a, b) == 0 || Math.abs(a - b) <= epsilon;
    }

    /**
     * Clamps the value between minimum and maximum bounds (inclusive).
     *
     * @param min   The minimum value of the range
     * @param value The value to check against the range
     * @param max   The maximum value of the range
     * @return The value bounded by minimum and maximum
     */
    public static float clamp(float min, float value, float max) {
        // If min > max, min wins: clamp(5, 3, 2) returns 5, so callers must pass min <= max. A NaN
        // value comes back as NaN.
        return Math.max(min, Math.min(value, max));
    }

    /**
     * Clamps the value between minimum and maximum bounds (inclusive).
     *
     * @param min   The minimum value of the valid range
     * @param value The value we will be clamping against
     * @param max   The maximum value of the valid range
     * @return The value bounded by minimum and maximum
     */
    public static long clamp(long min, long value, long max) {
        // The same ordering rule applies to every overload: with min > max the result is min.
        return Math.max(min, Math.min(value, max));
    }

    /**
     * Clamps the value between minimum and maximum bounds (inclusive).
     *
     * @param min   The minimum value of the valid range
     * @param value The value we will be clamping against
     * @param max   The maximum value of the valid range
     * @return The value bounded by minimum and maximum
     */
    public static int clamp(int min, int value, int max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * Clamps the value between minimum and maximum bounds (inclusive).
     *
     * @param min   The minimum value of the valid range
     * @param value The value we will be clamping against
     * @param max   The maximum value of the valid range
     * @return The value bounded by minimum and maximum
     */
    public static double clamp(double min, double value, double max) {
        return Math.max(min, Math.min(value, max));
    }
}
