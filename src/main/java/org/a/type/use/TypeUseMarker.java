/*
 * Element-free annotation for type uses and type parameters carrying MarkerAnnotation,
 * UncheckedMarker and an empty TypeAnnotations; it defaults to class-file retention.
 */
package org.a.type.use;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

import org.a.type.meta.MarkerAnnotation;
import org.a.type.meta.TypeAnnotations;
import org.a.type.meta.UncheckedMarker;

@Target({ ElementType.TYPE_USE, ElementType.TYPE_PARAMETER })
@TypeAnnotations({})
@MarkerAnnotation
@UncheckedMarker
public @interface TypeUseMarker {

}
