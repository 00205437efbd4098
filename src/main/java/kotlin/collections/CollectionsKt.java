/*
 * Static list and iterable entry points behind one class: each method passes its arguments, in
 * order, to the same-named static method of one of five CollectionsKt helper classes and returns
 * what that gives back. No argument is checked here, so nulls, empty inputs and failures are
 * handled or thrown by the delegate. The CollectionsKt___CollectionsKt delegations run from l to
 * G, with the other helpers' methods placed before and after them.
 */
package kotlin.collections;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class CollectionsKt extends CollectionsKt___CollectionsKt {

  /**
   * The only call into CollectionsKt__IterablesKt.
   */
  public static int i(Iterable receiver, int endInclusive) {
    return CollectionsKt__IterablesKt.i(receiver, endInclusive);
  }

  /**
   * The sole call into CollectionsKt__MutableCollectionsKt, and the one method whose receiver is a
   * Collection rather than an Iterable.
   */
  public static boolean k(Collection receiver, Iterable elements) {
    return CollectionsKt__MutableCollectionsKt.k(receiver, elements);
  }

  public static List l(Iterable receiver, Function1 transform) {
    return CollectionsKt___CollectionsKt.l(receiver, transform);
  }

  public static Object m(Iterable receiver, Function1 predicate) {
    return CollectionsKt___CollectionsKt.m(receiver, predicate);
  }

  public static Object n(Iterable receiver, Function1 predicate) {
    return CollectionsKt___CollectionsKt.n(receiver, predicate);
  }

  public static void o(Iterable receiver, Function1 action) {
    CollectionsKt___CollectionsKt.o(receiver, action);
  }

  /**
   * Takes the caller's Appendable and returns an Appendable, passing all ten parameters through
   * unchanged.
   */
  public static Appendable q(Iterable receiver, Appendable buffer, CharSequence separator, CharSequence prefix,
      CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
    return CollectionsKt___CollectionsKt.q(receiver, buffer, separator, prefix, postfix, limit, truncated,
        transform, mask, marker);
  }

  /**
   * Has q's parameters minus the Appendable, nine in all, and returns a String instead.
   */
  public static String s(Iterable receiver, CharSequence separator, CharSequence prefix, CharSequence postfix,
      int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
    return CollectionsKt___CollectionsKt.s(receiver, separator, prefix, postfix, limit, truncated, transform, mask,
        marker);
  }

  public static Object t(List receiver) {
    return CollectionsKt___CollectionsKt.t(receiver);
  }

  public static List u(Iterable receiver, Function1 transform) {
    return CollectionsKt___CollectionsKt.u(receiver, transform);
  }

  /**
   * Returns Comparable, the only method here with that result type.
   */
  public static Comparable v(Iterable receiver) {
    return CollectionsKt___CollectionsKt.v(receiver);
  }

  public static boolean w(Iterable receiver, Function1 predicate) {
    return CollectionsKt___CollectionsKt.w(receiver, predicate);
  }

  public static Object x(Iterable receiver) {
    return CollectionsKt___CollectionsKt.x(receiver);
  }

  public static List z(Iterable receiver) {
    return CollectionsKt___CollectionsKt.z(receiver);
  }

  public static int A(Iterable receiver, Function1 predicate) {
    return CollectionsKt___CollectionsKt.A(receiver, predicate);
  }

  public static List C(Iterable receiver) {
    return CollectionsKt___CollectionsKt.C(receiver);
  }

  public static Set F(Iterable receiver) {
    return CollectionsKt___CollectionsKt.F(receiver);
  }

  public static List G(Iterable receiver, Iterable elements) {
    return CollectionsKt___CollectionsKt.G(receiver, elements);
  }

  /**
   * b is the one call into CollectionsKt__CollectionsJVMKt; d through h that follow all go to
   * CollectionsKt__CollectionsKt.
   */
  public static List b(Object element) {
    return CollectionsKt__CollectionsJVMKt.b(element);
  }

  public static List d() {
    return CollectionsKt__CollectionsKt.d();
  }

  public static int e(List receiver) {
    return CollectionsKt__CollectionsKt.e(receiver);
  }

  /**
   * Varargs: an Object array passed by the caller reaches the delegate as that same array, while
   * separate arguments are first packed into a new one.
   */
  public static List f(Object... arr) {
    return CollectionsKt__CollectionsKt.f(arr);
  }

  public static List g(List receiver) {
    return CollectionsKt__CollectionsKt.g(receiver);
  }

  /**
   * Takes and returns nothing, so any effect lies entirely in the delegate.
   */
  public static void h() {
    CollectionsKt__CollectionsKt.h();
  }

}
