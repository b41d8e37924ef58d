package org.a.method.flags;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime so reflection can read it on methods and constructors; declares no elements,
 * only the nested Purity enum.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.CONSTRUCTOR })
public @interface MethodPurity {
	/**
	 * The different purity types methods can exhibit.
	 */
	public enum Purity {

		/**
		 * The annotated Method has no side-effects.
		 */
		SIDE_EFFECT_FREE,

		/**
		 * The annotated Method always returns the same value for the same
		 * arguments.
		 */
		DETERMINISTIC
	}
}
