/*
 * Documented runtime meta-annotation that attaches a required BoundKind array to an annotation
 * type; an empty array still satisfies the requirement.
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
public @interface EntriesAnnotation {

	/**
	 * @return the values.
	 */
	BoundKind[] values();
}
