/*
 * Runtime, documented meta-annotation with the same shape as EntriesAnnotation: one required
 * BoundKind array, no default, placed on annotation types.
 */
package org.a.type.meta;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface RequirementsAnnotation {

	/**
	 * @return the values.
	 */
	BoundKind[] values();
}
