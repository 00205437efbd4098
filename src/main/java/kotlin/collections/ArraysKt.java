/*
 * Static entry points that forward each call, with its arguments in the same order, to the
 * same-named static method of ArraysKt___ArraysJvmKt or ArraysKt___ArraysKt and return that
 * result. No state is held, and nothing is checked here, so null or empty arrays are handled by
 * the delegate. The class extends ArraysKt___ArraysKt but still names its delegate class on every
 * call.
 */
package kotlin.collections;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ArraysKt extends ArraysKt___ArraysKt {

  /**
   * a, c, d and e go to ArraysKt___ArraysJvmKt; every later method goes to ArraysKt___ArraysKt.
   */
  public static List a(Object[] arr) {
    return ArraysKt___ArraysJvmKt.a(arr);
  }

  public static Object[] c(Object[] arr, Object[] dest, int destOffset, int startIndex, int endIndex, int mask,
      Object marker) {
    return ArraysKt___ArraysJvmKt.c(arr, dest, destOffset, startIndex, endIndex, mask, marker);
  }

  public static void d(Object[] receiver, Object element, int fromIndex, int toIndex) {
    ArraysKt___ArraysJvmKt.d(receiver, element, fromIndex, toIndex);
  }

  public static void e(Object[] receiver, Object element, int fromIndex, int toIndex, int mask, Object marker) {
    ArraysKt___ArraysJvmKt.e(receiver, element, fromIndex, toIndex, mask, marker);
  }

  public static List h(Object[] receiver, int size) {
    return ArraysKt___ArraysKt.h(receiver, size);
  }

  public static List i(Object[] receiver) {
    return ArraysKt___ArraysKt.i(receiver);
  }

  public static Collection k(Object[] receiver, Collection destination, Function1 transform) {
    return ArraysKt___ArraysKt.k(receiver, destination, transform);
  }

  public static Object l(Object[] receiver) {
    return ArraysKt___ArraysKt.l(receiver);
  }

  public static Object m(Object[] receiver, Function1 predicate) {
    return ArraysKt___ArraysKt.m(receiver, predicate);
  }

  /**
   * o is the only method here taking an int array; q takes a char array, and the rest take Object
   * arrays.
   */
  public static boolean o(int[] receiver, Function1 predicate) {
    return ArraysKt___ArraysKt.o(receiver, predicate);
  }

  public static boolean p(Object[] receiver, Function1 predicate) {
    return ArraysKt___ArraysKt.p(receiver, predicate);
  }

  /**
   * Returns a primitive char, so the result can never be null.
   */
  public static char q(char[] receiver) {
    return ArraysKt___ArraysKt.q(receiver);
  }

  public static Object r(Object[] receiver) {
    return ArraysKt___ArraysKt.r(receiver);
  }

}
