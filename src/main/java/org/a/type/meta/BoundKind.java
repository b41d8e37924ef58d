package org.a.type.meta;

/**
 * The kinds of bound that a type-use annotation may stand on.
 */
public enum BoundKind {
	EXPLICIT_LOWER_BOUND,
	EXPLICIT_UPPER_BOUND
}
