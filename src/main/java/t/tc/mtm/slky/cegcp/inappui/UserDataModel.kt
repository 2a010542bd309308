package t.tc.mtm.slky.cegcp.inappui

/**
 * The signed-in user as the rider-tracking screens show it: name, contact, country with its
 * dialling code and flag, brand, and how complete the profile is.
 */
data class UserDataModel @JvmOverloads constructor(
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val userId: String?,
    val phoneNumber: String?,
    val country: String?,
    val countryCode: String?,
    val brand: String?,
    val isProfileCompleted: Boolean,
    val profileProgress: Int,
    val profileIcon: Int,
    val countryFlag: String?,
    val profileTitle: String? = null,
    val profileMessage: String? = null
) {
    /** The order-tracking documents stand in the collection "<brand>_<country>". */
    val collectionPrefix: String? get() = brand
    val collectionSuffix: String? get() = country
}
