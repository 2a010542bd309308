/*
 * Holds a loyalty details block that Gson fills from the JSON keys ans, desc, ques and title, and
 * lets it pass between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must keep the same order: the optional answer list first, then
 * description, question and title.
 */
package com.pelrolia.sdk.domain.model.config

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LoyaltyDetailsInfo(

    @SerializedName(value = "ans")
    val answers: ArrayList<Answer>?,

    @SerializedName(value = "desc")
    val description: String?,

    @SerializedName(value = "ques")
    val question: String?,

    @SerializedName(value = "title")
    val title: String?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Presence flag, then the size and each answer in order
        val answers = this.answers
        if (answers == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(answers.size)
            for (answer in answers) {
                answer.writeToParcel(dest, flags)
            }
        }
        dest.writeString(description)
        dest.writeString(question)
        dest.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoyaltyDetailsInfo> {
        override fun createFromParcel(parcel: Parcel): LoyaltyDetailsInfo {
            val answers: ArrayList<Answer>?
            if (parcel.readInt() == 0) {
                answers = null
            } else {
                // The count written by writeToParcel sizes the list up front, and Answer's CREATOR
                // reads each element in turn, so two answers written come back as the same two in
                // the same order.
                val size = parcel.readInt()
                answers = ArrayList(size)
                repeat(size) {
                    answers.add(Answer.CREATOR.createFromParcel(parcel))
                }
            }
            // The strings come back in write order, and a null written by writeString reads back
            // as null.
            val description = parcel.readString()
            val question = parcel.readString()
            val title = parcel.readString()
            return LoyaltyDetailsInfo(answers, description, question, title)
        }

        override fun newArray(size: Int): Array<LoyaltyDetailsInfo?> {
            return arrayOfNulls(size)
        }
    }
}
