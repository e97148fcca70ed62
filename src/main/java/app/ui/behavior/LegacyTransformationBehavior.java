/*
 * Deprecated, empty final subclass: all behavior comes from TransformBehavior.
 */
package app.ui.behavior;

import app.transform.TransformBehavior;

@Deprecated
public final class LegacyTransformationBehavior
        extends TransformBehavior {
}
