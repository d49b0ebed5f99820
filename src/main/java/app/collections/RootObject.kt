/*
 * Open base class with no members, at the top of the chain.
 */
package app.collections

open class RootObject {

}
