/*
 * Callback types for passing code as values: the F interfaces take the listed parameters and
 * return nothing, and the FR interfaces also return an R. The static no-op methods can serve as
 * method references where a callback must discard its arguments or do nothing.
 */
package org.qualavik.apputils.helpers;

@SuppressWarnings("unused")
public class Functions {
    public interface F0 {
        void invoke();
    }
    public interface F1<P1> {
        void invoke(P1 parameter1);
    }
    public interface F2<P1, P2> {
        void invoke(P1 parameter1, P2 parameter2);
    }
    public interface F4<P1, P2, P3, P4> {
        void invoke(P1 parameter1, P2 parameter2, P3 parameter3, P4 parameter4);
    }
    public interface F5<P1, P2, P3, P4, P5> {
        void invoke(P1 parameter1, P2 parameter2, P3 parameter3, P4 parameter4, P5 parameter5);
    }
    public interface FR0<R> {
        R invoke();
    }
    public interface FR1<P1, R> {
        R invoke(P1 parameter1);
    }
    public interface FR2<P1, P2, R> {
        R invoke(P1 parameter1, P2 parameter2);
    }
    public static void consumeOne(Object ignored) {}
    public static void consumeTwo(Object ignored1, Object ignored2) {}
    public static void doNothing() {}
}
