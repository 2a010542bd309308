package com.pelrolia.sdk.domain.model.member.response.member

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A loyalty member: their first name, points and membership status.
 */
@Parcelize
data class LoyaltyMemberDetailModel(
    @SerializedName("memberId")
    val id: String? = null,
    @SerializedName("firstName")
    val firstName: String? = null,
    @SerializedName("lastName")
    val lastName: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("phnNo")
    val phnNo: String? = null,
    @SerializedName("pointMetrics")
    val pointMetrics: PointMetrics? = null,
    @SerializedName("memberStatus")
    val memberStatus: String? = null
) : Parcelable
