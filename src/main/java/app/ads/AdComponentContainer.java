/*
 * Wires one ad load's object graph in a single constructor pass. It wraps the request and settings
 * in providers, groups entries of components into three SupplierList instances, and feeds those
 * lists and providers into AdComponentFactory and then TaskFactory. The arguments force the
 * construction order: paramsBundleSupplier needs configProvider, responseProvider and
 * signalProvider; componentFactory needs most earlier fields; fourthSupplier needs
 * componentFactory, settingsProvider, timingProvider and source.loaderSupplier. Every field is
 * final and set once, so the graph cannot be rewired after construction.
 */
package app.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdComponentContainer {
   public final RequestProvider requestProvider;
   public final ConfigProvider configProvider;
   public final SupplierList firstUnits;
   public final LazyValue firstSupplier;
   public final SupplierList secondUnits;
   public final LazyValue secondSupplier;
   public final ResponseProvider responseProvider;
   public final SignalProvider signalProvider;
   public final ParamsBundleSupplier paramsBundleSupplier;
   public final LazyValue thirdSupplier;
   public final SupplierList thirdUnits;
   public final ListenerProvider listenerProvider;
   public final AdComponentFactory componentFactory;
   public final AdSettingsProvider settingsProvider;
   public final TimingProvider timingProvider;
   public final LazyValue fourthSupplier;

   public AdComponentContainer(AdSource source, ComponentSet components, AdLoadRequest request, SettingsHolder settings) {
      this.requestProvider = new RequestProvider(request);
      this.configProvider = new ConfigProvider(request);
      // The first SupplierList gets an immutable empty items list and two units, primaryA and
      // primaryB.
      List items = Collections.emptyList();
      List units = new ArrayList(2);
      units.add(components.primaryA);
      units.add(components.primaryB);
      this.firstUnits = new SupplierList(items, units);
      this.firstSupplier = SupplierFactory.of(new FirstUnitsSupplier(this.firstUnits, 1));
      // Fresh lists are assigned rather than clearing the old ones, so the adds below never change
      // the lists already passed to firstUnits.
      items = new ArrayList(4);
      units = new ArrayList(3);
      items.add(components.secondA);
      items.add(components.secondB);
      items.add(components.secondC);
      units.add(components.secondUnitA);
      units.add(components.secondUnitB);
      units.add(components.secondUnitC);
      // secondD is added after the units, so items ends with four entries, secondA to secondD,
      // against three units; the capacities of 4 and 3 match these counts.
      items.add(components.secondD);
      this.secondUnits = new SupplierList(items, units);
      this.secondSupplier = SupplierFactory.of(new DependencyProvider(this.secondUnits, 3));
      this.responseProvider = new ResponseProvider(request);
      this.signalProvider = new SignalProvider(request);
      LazyValue nameSupplier = components.nameSupplier;
      LazyValue timeSupplier = components.timeSupplier;
      this.paramsBundleSupplier = new ParamsBundleSupplier(this.configProvider, this.responseProvider, nameSupplier, this.signalProvider, timeSupplier);
      this.thirdSupplier = SupplierFactory.of(ComponentDefaults.FACTORY_ONE);
      items = new ArrayList(1);
      units = new ArrayList(1);
      units.add(components.thirdUnitA);
      items.add(components.thirdUnitB);
      this.thirdUnits = new SupplierList(items, units);
      this.listenerProvider = new ListenerProvider(this.thirdUnits);
      ValueSupplier5 valueSource = components.valueSource;
      this.componentFactory = new AdComponentFactory(this.requestProvider, this.configProvider, this.firstSupplier, this.secondSupplier, valueSource, this.paramsBundleSupplier, this.thirdSupplier, this.listenerProvider);
      this.settingsProvider = new AdSettingsProvider(settings);
      this.timingProvider = new TimingProvider(settings);
      LazyValue value = source.loaderSupplier;
      this.fourthSupplier = SupplierFactory.of(new TaskFactory(this.componentFactory, this.settingsProvider, this.timingProvider, value));
   }
}
