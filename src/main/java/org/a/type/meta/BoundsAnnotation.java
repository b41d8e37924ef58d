/*
 * Element-free type-use annotation tagged with explicit lower and upper bound kinds; lacking
 * @Retention, it keeps class-file retention.
 */
package org.a.type.meta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ ElementType.TYPE_USE, ElementType.TYPE_PARAMETER })
@TypeAnnotations({})
@EntriesAnnotation(values = { BoundKind.EXPLICIT_LOWER_BOUND,
		BoundKind.EXPLICIT_UPPER_BOUND })
public @interface BoundsAnnotation {

}
