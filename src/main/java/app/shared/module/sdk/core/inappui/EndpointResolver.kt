package app.shared.module.sdk.core.inappui

import com.app.ridertrackinglibrary.entity.EnvironmentData

/**
 * Fills the {env} part of a rider-tracking endpoint template from the environment data.
 */
object EndpointResolver {
    fun resolve(environmentData: EnvironmentData, template: String): String {
        return template.replace("{env}", environmentData.env)
    }
}
