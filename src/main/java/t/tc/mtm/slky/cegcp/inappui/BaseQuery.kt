/*
 * Declares an abstract query base with five type parameters, extending BaseResult2.
 */
package t.tc.mtm.slky.cegcp.inappui

internal abstract class BaseQuery<T1, T2, R2, R1, E1> : BaseResult2() {

    companion object
}
