/*
 * Marker annotation with no members, applicable only to functions and included in generated API
 * documentation.
 */
package app.annotation

@MustBeDocumented
@Target(AnnotationTarget.FUNCTION)
annotation class ContributesInjector
