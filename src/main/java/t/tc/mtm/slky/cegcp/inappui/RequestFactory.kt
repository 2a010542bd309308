/*
 * Single-method interface that turns request parameters into an HTTP response and can be written
 * as a lambda.
 */
package t.tc.mtm.slky.cegcp.inappui

fun interface RequestFactory {

    fun create(params: RequestParams2): HttpResponse2

}
