/*
 * Runtime meta-annotation for annotation types; its single element has no default, so every use
 * must name another annotation type.
 */
package org.a.type.meta;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface DelegateAnnotation {
	Class<? extends Annotation> type();
}
