/*
 * Static helpers that read components out of the Firebase ComponentContainer passed in. The
 * Class-based methods wrap the class with Qualified.unqualified before the lookup, while
 * getOptional and getSetOf take a Qualified key as given. No state is kept between calls.
 */
package app.component;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.Set;

public final class ComponentAccess {

  public static Object getOptional(ComponentContainer container, Qualified qualified) {
    final Provider provider = container.getProvider(qualified);
    // A null provider yields null instead of a call on it, so a component with no provider comes
    // back as null.
    if (provider == null) {
      return null;
    } else {
      return provider.get();
    }
  }

  public static Object get(ComponentContainer container, Class clazz) {
    return container.get(Qualified.unqualified(clazz));
  }

  /**
   * getDeferred and getProvider hand back the handle itself without resolving it; only getOptional
   * and getSetOf call get() here.
   */
  public static Deferred getDeferred(ComponentContainer container, Class clazz) {
    return container.getDeferred(Qualified.unqualified(clazz));
  }

  public static Provider getProvider(ComponentContainer container, Class clazz) {
    return container.getProvider(Qualified.unqualified(clazz));
  }

  public static Set getSetOf(ComponentContainer container, Qualified qualified) {
    // Reads the set through setOfProvider and then get(), and casts the raw result to Set;
    // getSetOfClass instead calls setOf directly.
    return (Set) container.setOfProvider(qualified).get();
  }

  public static Set getSetOfClass(ComponentContainer container, Class clazz) {
    return container.setOf(Qualified.unqualified(clazz));
  }

}
