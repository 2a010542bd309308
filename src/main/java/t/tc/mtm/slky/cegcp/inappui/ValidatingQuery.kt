/*
 * Requires the deep-link and image list checks and is valid only when both the validator and the
 * base's required checks pass. The !! lookups throw if either key is missing from the map.
 */
package t.tc.mtm.slky.cegcp.inappui

internal class ValidatingQuery(private var validator: Validator) : BaseQueryFlow(validator.checksByKey()) {

    override fun getRequiredKeys(): List<Checker<out Any>> = EmptyLists.listOf(
        checks()["PT_DEEPLINK_LIST"]!!,
        checks()["PT_IMAGE_LIST"]!!
    )

    override fun isValid(): Boolean = validator.isSatisfied() && super.hasRequiredChecks()
}
