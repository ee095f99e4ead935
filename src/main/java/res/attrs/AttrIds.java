/*
 * Holds five fixed int tables as public static arrays and has no behaviour of its own; final fixes
 * each array reference but not its elements. The value 16843173 appears in both appearanceAttrs
 * and themeAttrs.
 */
package res.attrs;

public abstract class AttrIds {
  public static final int[] appearanceAttrs =
      new int[] {16843173, 16843551, 16844359, 2130968627, 2130969223};

  public static final int[] colorAttrs =
      new int[] {
        2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121
      };

  public static final int[] dimenAttrs =
      new int[] {
        16844082,
        16844083,
        16844095,
        16844143,
        16844144,
        2130969113,
        2130969122,
        2130969123,
        2130969124,
        2130969863
      };

  public static final int[] layoutAttrs =
      new int[] {
        16843165,
        16843166,
        16843169,
        16843170,
        16843171,
        16843172,
        16843265,
        16843275,
        16844048,
        16844049,
        16844050,
        16844051
      };

  public static final int[] themeAttrs = new int[] {16843173, 16844052};
}
