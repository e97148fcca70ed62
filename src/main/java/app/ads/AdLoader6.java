/*
 * Abstract loader contract that subclasses complete with a request pipeline, a session listener
 * set and a per-request component registry.
 */
package app.ads;

public abstract class AdLoader6 implements AdBase {
   @Override
   public abstract AdRequestPipeline getInfo();

   public abstract ListenerSet createSession();

   public abstract ComponentRegistry createRequest(AdLoadRequest request, DefaultSession session);
}
