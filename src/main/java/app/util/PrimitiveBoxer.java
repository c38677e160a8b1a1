/*
 * Wraps a primitive in a newly built wrapper object returned as Object, using the constructor, so
 * equal values never share one instance.
 */
package app.util;

public final class PrimitiveBoxer {

    public static Object boxBoolean(boolean value) {
        return new Boolean(value);
    }

    public static Object boxDouble(double value) {
        return new Double(value);
    }

    public static Object boxFloat(float value) {
        return new Float(value);
    }

    public static Object boxInt(int value) {
        return new Integer(value);
    }

    public static Object boxLong(long value) {
        return new Long(value);
    }
}
