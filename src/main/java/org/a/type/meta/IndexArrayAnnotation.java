/*
 * Runtime annotation for type declarations whose only element, a required int array, has no
 * default and may be empty.
 */
package org.a.type.meta;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IndexArrayAnnotation {

	int[] values();
}
