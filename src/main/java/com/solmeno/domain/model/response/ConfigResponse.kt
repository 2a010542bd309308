package com.solmeno.domain.model.response

/**
 * The partner programme's settings: the login texts and consents, the benefits shown before and
 * at login, banner images and the partner's addresses.
 */
data class ConfigResponse(
    val amrBenifits: List<Benefit>? = null,
    val amrBenefitsAtLogin: List<BenefitAtLogin>? = null,
    val maxPopupCounter: Int? = null,
    val amrLoginButtonText: TranslatedText? = null,
    val amrPwrdText: TranslatedText? = null,
    val amrActivationNudgeBtnTitle: TranslatedText? = null,
    val amrBenefitLoginTitle: TranslatedText? = null,
    val quickLoginTilte: ConsentText? = null,
    val existProfileText: ConsentText? = null,
    val quickLoginText: ConsentText? = null,
    val quickLoginCTAContinue: ConsentText? = null,
    val ctaOtherOption: ConsentText? = null,
    val tncConsent: ConsentText? = null,
    val offerAndUpdateConsent: ConsentText? = null,
    val imageBaseUrl: String? = null,
    val imageSasToken: String? = null,
    val walaaBannerImageBlack: String? = null,
    val manageAmrAccUrl: String? = null,
    val partnerBrandUrl: String? = null,
    val amrBannerImage: String? = null,
    val redirectionUrls: RedirectionUrls? = null
) {
    /** A benefit of the programme: its text and image. */
    data class Benefit(
        val benefitText: Text? = null,
        val benefitImage: String? = null
    )

    /** A benefit shown on the login screen: its text and image. */
    data class BenefitAtLogin(
        val benefitTextAtLogin: Text? = null,
        val benefitImageAtLogin: String? = null
    )

    /** A text. */
    data class Text(
        val text: String? = null
    )

    /** A text in English and Arabic. */
    data class TranslatedText(
        val en: String? = null,
        val ar: String? = null
    )

    /** A consent text in English and Arabic, and whether its box starts ticked. */
    data class ConsentText(
        val en: String? = null,
        val ar: String? = null,
        val defaultChecked: Boolean? = null
    )

    /** The partner's home page and reward list, by language. */
    data class RedirectionUrls(
        val homePage: TranslatedText? = null,
        val rewardList: TranslatedText? = null
    )
}
