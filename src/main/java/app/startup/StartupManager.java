/*
 * Runs Initializer components once per manager. discoverComponents picks initializer classes out
 * of a metadata bundle, and initializeComponent builds each one after its dependencies, caching
 * every result in components. The single instance comes from getInstance, and initializeComponent
 * passes a set of classes under construction through its recursion to spot dependency cycles.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import com.soltenix.live.R;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class StartupManager {

  /**
   * volatile so the double-checked lock in getInstance publishes a fully built manager to other
   * threads.
   */
  public static volatile StartupManager instance;

  public final Context appContext;
  /**
   * Filled by discoverComponents with the discovered initializer classes; it is not the cycle set,
   * which travels as the parameter of the same name.
   */
  public final HashSet<Class<?>> initializing;
  public final HashMap<Class<?>, Object> components;

  public StartupManager(Context context) {
    this.appContext = context.getApplicationContext();
    this.initializing = new HashSet<>();
    this.components = new HashMap<>();
  }

  public static StartupManager getInstance(Context context) {
    if (instance == null) {
      synchronized (LOCK) {
        if (instance == null) {
          // Only the first caller's context is used, and its application context is kept; later
          // contexts are ignored once the instance exists.
          instance = new StartupManager(context);
        }
      }
    }
    return instance;
  }

  public final void discoverComponents(Bundle metadata) {
    String componentValue = appContext.getString(R.string.androidx_startup);

    if (metadata == null) return;

    try {
      HashSet<Class<?>> discovered = new HashSet<>();

      for (String key : metadata.keySet()) {
        // Only keys whose value equals the resource string count, and each key must name a
        // loadable class, or StartupException is thrown.
        if (componentValue.equals(metadata.getString(key, null))) {
          Class<?> clazz = Class.forName(key);
          // Named classes that do not implement Initializer are skipped without error.
          if (Initializer.class.isAssignableFrom(clazz)) {
            initializing.add(clazz);
          }
        }
      }

      // A fresh empty set per discovery run tracks the classes under construction; classes already
      // in components come from the cache.
      for (Class<?> component : initializing) {
        initializeComponent(component, discovered);
      }

    } catch (ClassNotFoundException exception) {
      throw new StartupException(exception);
    }
  }

  /**
   * Returns the cached instance if one exists. The class needs a no-argument constructor. A cycle
   * found below the top call reaches the caller wrapped in StartupException.
   */
  public final Object initializeComponent(Class<?> component, HashSet<Class<?>> initializing) {
    if (androidx.tracing.Trace.isEnabled()) Trace.beginSection(component.getSimpleName());

    try {
      if (initializing.contains(component)) {
        throw new IllegalStateException(
            "Cannot initialize " + component.getName() + ". Cycle detected.");
      }

      Object result;

      if (!components.containsKey(component)) {
        initializing.add(component);

        try {
          Constructor<?> ctor = component.getDeclaredConstructor();
          Initializer<?> dependency = (Initializer<?>) ctor.newInstance();
          List<? extends Class<?>> dependencies = dependency.dependencies();

          // Example: if A lists B, B is created and cached before A.create runs; if B also lists
          // A, B's call finds A in the set and throws.
          if (!dependencies.isEmpty()) {
            for (Class<?> nested : dependencies) {
              if (!components.containsKey(nested)) {
                initializeComponent(nested, initializing);
              }
            }
          }

          result = dependency.create(appContext);
          // The class leaves the cycle set only after create succeeds, and the cache entry then
          // stops it from being built again.
          initializing.remove(component);
          components.put(component, result);
        } catch (Throwable inner) {
          throw new StartupException(inner);
        }
      } else {
        result = components.get(component);
      }

      return result;
    } finally {
      Trace.endSection();
    }
  }

  public static final Object LOCK = new Object();
}
