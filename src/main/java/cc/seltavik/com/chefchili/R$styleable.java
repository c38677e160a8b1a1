/*
 * Holds two public static int arrays, attrIdsPair and attrIdsLong; the private constructor
 * prevents instantiation.
 */
package cc.seltavik.com.chefchili;

public final class R$styleable {
  public static final int[] attrIdsPair = { 2130968730, 2130968731 };
  public static final int[] attrIdsLong = { 2130968626, 2130968768, 2130968769, 2130968922, 2130968923, 2130969078, 2130969079, 2130969102, 2130969215, 2130969216, 2130969678 };

  private R$styleable() {
  }
}
