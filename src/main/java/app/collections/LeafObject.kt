/*
 * Bottom of the chain under DerivedObject; declares no members.
 */
package app.collections

open class LeafObject : DerivedObject() {

}
