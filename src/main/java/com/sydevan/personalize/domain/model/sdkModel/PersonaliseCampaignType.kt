package com.sydevan.personalize.domain.model.sdkModel

/**
 * The kind of a personalisation campaign.
 */
enum class PersonaliseCampaignType
