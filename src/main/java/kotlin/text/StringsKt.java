/*
 * Static string entry points, each forwarding its arguments unchanged and in order to the
 * same-named static method of one of six StringsKt helper classes and returning that result.
 * Nothing is stored or checked here, so null, empty or missing input is left to the delegate.
 * Methods are ordered by name rather than by delegate, so neighbouring methods may call different
 * classes.
 */
package kotlin.text;

import java.io.IOException;

import kotlin.jvm.functions.Function1;

public final class StringsKt extends StringsKt___StringsKt {

  public static int F(CharSequence receiver, String other, int startIndex, boolean ignoreCase, int mask,
      Object marker) {
    return StringsKt__StringsKt.F(receiver, other, startIndex, ignoreCase, mask, marker);
  }

  /**
   * S, W and Z share one signature, a String, a char delimiter, a missingDelimiterValue String
   * plus mask and marker, and all call StringsKt__StringsKt.
   */
  public static String S(String receiver, char delimiter, String missingDelimiterValue, int mask, Object marker) {
    return StringsKt__StringsKt.S(receiver, delimiter, missingDelimiterValue, mask, marker);
  }

  /**
   * T and a0 take the same parameters as S except that the delimiter is a String.
   */
  public static String T(String receiver, String delimiter, String missingDelimiterValue, int mask, Object marker) {
    return StringsKt__StringsKt.T(receiver, delimiter, missingDelimiterValue, mask, marker);
  }

  public static String V(String receiver, String oldValue, String newValue) {
    return StringsKt__StringsKt.V(receiver, oldValue, newValue);
  }

  public static String W(String receiver, char delimiter, String missingDelimiterValue, int mask, Object marker) {
    return StringsKt__StringsKt.W(receiver, delimiter, missingDelimiterValue, mask, marker);
  }

  public static String Z(String receiver, char delimiter, String missingDelimiterValue, int mask, Object marker) {
    return StringsKt__StringsKt.Z(receiver, delimiter, missingDelimiterValue, mask, marker);
  }

  /**
   * The only call into StringsKt__AppendableKt; its throws clause lets an IOException from the
   * delegate reach the caller, who must catch or declare it.
   */
  public static void a(Appendable receiver, Object value, Function1 transform) throws IOException {
    StringsKt__AppendableKt.a(receiver, value, transform);
  }

  public static String a0(String receiver, String delimiter, String missingDelimiterValue, int mask, Object marker) {
    return StringsKt__StringsKt.a0(receiver, delimiter, missingDelimiterValue, mask, marker);
  }

  /**
   * b0 has a0's delimiter and missingDelimiterValue parameters without the trailing mask and
   * marker.
   */
  public static String b0(String receiver, String delimiter, String missingDelimiterValue) {
    return StringsKt__StringsKt.b0(receiver, delimiter, missingDelimiterValue);
  }

  public static CharSequence c0(CharSequence receiver) {
    return StringsKt__StringsKt.c0(receiver);
  }

  /**
   * e is the only call into StringsKt__IndentKt.
   */
  public static String e(String receiver) {
    return StringsKt__IndentKt.e(receiver);
  }

  /**
   * e0, f0, g0 and h0 go to StringsKt___StringsKt, the class this one extends.
   */
  public static String e0(String receiver, Function1 function) {
    return StringsKt___StringsKt.e0(receiver, function);
  }

  /**
   * The Integer wrapper, unlike int, can hold null; unboxing it without a check would throw
   * NullPointerException on null. f and h both call StringsKt__StringNumberConversionsKt.
   */
  public static Integer f(String receiver) {
    return StringsKt__StringNumberConversionsKt.f(receiver);
  }

  public static String f0(String receiver, int n) {
    return StringsKt___StringsKt.f0(receiver, n);
  }

  public static String g0(String receiver, int n) {
    return StringsKt___StringsKt.g0(receiver, n);
  }

  /**
   * Long wrapper result, so the same null check as for f applies before unboxing.
   */
  public static Long h(String receiver) {
    return StringsKt__StringNumberConversionsKt.h(receiver);
  }

  public static String h0(String receiver, Function1 function) {
    return StringsKt___StringsKt.h0(receiver, function);
  }

  /**
   * j, l and o are routed to StringsKt__StringsJVMKt.
   */
  public static String j(String receiver) {
    return StringsKt__StringsJVMKt.j(receiver);
  }

  public static boolean l(CharSequence receiver) {
    return StringsKt__StringsJVMKt.l(receiver);
  }

  public static boolean o(String receiver, String prefix, boolean ignoreCase, int mask, Object marker) {
    return StringsKt__StringsJVMKt.o(receiver, prefix, ignoreCase, mask, marker);
  }

  public static boolean r(CharSequence receiver, CharSequence other, boolean ignoreCase, int mask, Object marker) {
    return StringsKt__StringsKt.r(receiver, other, ignoreCase, mask, marker);
  }

  public static int z(CharSequence receiver, char character, int startIndex, boolean ignoreCase, int mask,
      Object marker) {
    return StringsKt__StringsKt.z(receiver, character, startIndex, ignoreCase, mask, marker);
  }

}
