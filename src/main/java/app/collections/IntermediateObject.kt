/*
 * Subclass of RootObject with no members; DerivedObject extends it.
 */
package app.collections

open class IntermediateObject : RootObject() {}
