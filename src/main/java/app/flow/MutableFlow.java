/*
 * Flow that is both source and collector, plus a value setter.
 */
package app.flow;

public interface MutableFlow<T>
		extends FlowProducer, FlowCollector
{
	void setValue(T v);
}
