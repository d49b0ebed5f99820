/*
 * Third level of the RootObject chain; adds no members.
 */
package app.collections

open class DerivedObject : IntermediateObject() {}
