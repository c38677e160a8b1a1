/*
 * Single-method callback that hands one boxed Integer result back to a caller.
 */
package cc.seltavik.com.chefchili.utils;

public interface IntegerCallback {
   void onResult(Integer value);
}
