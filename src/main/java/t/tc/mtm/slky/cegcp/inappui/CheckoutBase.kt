/*
 * Open screen type built on BaseScreen, adding no members.
 */
package t.tc.mtm.slky.cegcp.inappui

open class CheckoutBase : BaseScreen()
