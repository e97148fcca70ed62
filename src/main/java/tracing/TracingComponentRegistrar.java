/*
 * Copies the registrar's component list and replaces each named component with an otherwise
 * identical ConditionalPropertyParcel whose factory is a TracingProvider. Creating that component
 * is then recorded as a trace section labelled with its name. Unnamed components pass through
 * unchanged, and list order is kept.
 */
package tracing;

import components.ConditionalPropertyParcel;
import components.ConfigFlags;
import components.ServiceConnector;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps every named component in the container in trace sections.
 */
public final class TracingComponentRegistrar implements ServiceConnector {

  @Override
  public List<ConditionalPropertyParcel<?>> processRegistrar(ComponentRegistrar container) {
    List<ConditionalPropertyParcel<?>> components = new ArrayList<ConditionalPropertyParcel<?>>();
    for (ConditionalPropertyParcel<?> component : container.getComponents()) {
      // Components without a name are kept as they are, since the trace section needs a label.
      if (component.name != null) {
        // The TracingProvider holds the original component and calls its factory, so the new
        // parcel still creates the same object.
        ConfigFlags tracingProvider = new TracingProvider(component.name, component);
        component =
            new ConditionalPropertyParcel(
                component.name,
                component.providedInterfaces,
                component.dependencies,
                component.instantiation,
                component.type,
                tracingProvider,
                component.publishedEvents);
      }
      components.add(component);
    }
    return components;
  }
}
