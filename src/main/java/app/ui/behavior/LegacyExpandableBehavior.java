/*
 * Deprecated, empty final subclass: all behavior comes from ExpandBehavior.
 */
package app.ui.behavior;

import app.expand.ExpandBehavior;

@Deprecated
public final class LegacyExpandableBehavior extends ExpandBehavior {

}
