/*
 * Models four bilingual labels that Gson reads from JSON and that Android passes between
 * components as a Parcelable. Each nested type holds an English and an Arabic string under the
 * JSON keys "En" and "Ar", and the outer class holds one of each under name, phone, email and
 * invoiceId. Writing to a parcel and reading back walk the same fixed order: the outer fields go
 * name, phone, email, invoiceId, and inside each, En comes before Ar. An added field must take the
 * same position on both sides.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LuckyDrawLabel implements Parcelable
{

    /**
     * The Android framework calls this to rebuild an instance from a parcel; newArray only
     * allocates an empty typed array of the requested size.
     */
    public static final Creator<LuckyDrawLabel> CREATOR = new Creator<LuckyDrawLabel>() {
        @Override
        public LuckyDrawLabel createFromParcel(Parcel in) {
            return new LuckyDrawLabel(in);
        }

        @Override
        public LuckyDrawLabel[] newArray(int size) {
            return new LuckyDrawLabel[size];
        }
    };
    /**
     * Gson fills these four from nested JSON objects, and a missing key leaves its field null.
     */
    @SerializedName("name")
    public Name name;
    @SerializedName("phone")
    public Phone phone;
    @SerializedName("email")
    public Email email;

    @SerializedName("invoiceId")
    public InvoiceId invoiceId;

    /**
     * Reads in exactly the order writeToParcel writes. Each nested class loader lets
     * readParcelable resolve the class name stored in the parcel, and a field that was written as
     * null comes back null.
     */
    public LuckyDrawLabel(Parcel in) {
        name = in.readParcelable(Name.class.getClassLoader());
        phone = in.readParcelable(Phone.class.getClassLoader());
        email = in.readParcelable(Email.class.getClassLoader());
        invoiceId = in.readParcelable(InvoiceId.class.getClassLoader());
    }

    public Email getEmail() {
        return email;
    }

    public InvoiceId getInvoiceId() {
        return invoiceId;
    }

    public Name getName() {
        return name;
    }

    public Phone getPhone() {
        return phone;
    }

    public void setEmail(Email email) {
        this.email = email;
    }

    public void setInvoiceId(InvoiceId invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setName(Name name) {
        this.name = name;
    }

    public void setPhone(Phone phone) {
        this.phone = phone;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each nested object's class name before its contents, which
        // readParcelable in the constructor depends on; reordering these lines without changing
        // the constructor shifts the fields.
        dest.writeParcelable(name, flags);
        dest.writeParcelable(phone, flags);
        dest.writeParcelable(email, flags);
        dest.writeParcelable(invoiceId, flags);
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Invoice id text in both languages, with the same two-string layout as the other nested
     * types.
     */
    public static class InvoiceId implements Parcelable {

        public static final Creator<InvoiceId> CREATOR = new Creator<InvoiceId>() {
            @Override
            public InvoiceId createFromParcel(Parcel in) {
                return new InvoiceId(in);
            }

            @Override
            public InvoiceId[] newArray(int size) {
                return new InvoiceId[size];
            }
        };
        /**
         * A JSON object without one of the keys "En" or "Ar" leaves that field null.
         */
        @SerializedName("En")
        public String En;
        @SerializedName("Ar")
        public String Ar;


        /**
         * Must read En then Ar, matching writeToParcel below; swapping the order on only one side
         * exchanges the two languages after a round trip.
         */
        public InvoiceId(Parcel in) {
            En = in.readString();
            Ar = in.readString();

        }

        public String getAr() {
            return Ar;
        }

        public String getEn() {
            return En;
        }

        public void setAr(String ar) {
            Ar = ar;
        }

        public void setEn(String en) {
            En = en;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeString accepts null, so a missing translation survives the round trip as null.
            dest.writeString(En);
            dest.writeString(Ar);
        }


    }

    /**
     * Email label in English and Arabic, parcelled En then Ar like InvoiceId.
     */
    public static class Email implements Parcelable {

        public static final Creator<Email> CREATOR = new Creator<Email>() {
            @Override
            public Email createFromParcel(Parcel in) {
                return new Email(in);
            }

            @Override
            public Email[] newArray(int size) {
                return new Email[size];
            }
        };
        @SerializedName("En")
        public String En;
        @SerializedName("Ar")
        public String Ar;


        public Email(Parcel in) {
            En = in.readString();
            Ar = in.readString();

        }

        public String getAr() {
            return Ar;
        }

        public String getEn() {
            return En;
        }

        public void setAr(String ar) {
            Ar = ar;
        }

        /**
         * Sets the English text, the value written first to a parcel.
         */
        public void seten(String en) {
            En = en;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(En);
            dest.writeString(Ar);
        }


    }


    /**
     * Phone label in English and Arabic, with the same En-then-Ar parcel order.
     */
    public static class Phone implements Parcelable {
        public static final Creator<Phone> CREATOR = new Creator<Phone>() {
            @Override
            public Phone createFromParcel(Parcel in) {
                return new Phone(in);
            }

            @Override
            public Phone[] newArray(int size) {
                return new Phone[size];
            }
        };
        @SerializedName("En")
        public String En;
        @SerializedName("Ar")
        public String Ar;


        public Phone(Parcel in) {
            En = in.readString();
            Ar = in.readString();

        }

        public String getAr() {
            return Ar;
        }

        public String getEn() {
            return En;
        }

        public void setAr(String ar) {
            Ar = ar;
        }

        public void seten(String en) {
            En = en;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(En);
            dest.writeString(Ar);
        }


    }


    /**
     * Name label in English and Arabic, with the same En-then-Ar parcel order.
     */
    public static class Name implements Parcelable {

        public static final Creator<Name> CREATOR = new Creator<Name>() {
            @Override
            public Name createFromParcel(Parcel in) {
                return new Name(in);
            }

            @Override
            public Name[] newArray(int size) {
                return new Name[size];
            }
        };
        @SerializedName("En")
        public String En;
        @SerializedName("Ar")
        public String Ar;


        public Name(Parcel in) {
            En = in.readString();
            Ar = in.readString();

        }

        public String getAr() {
            return Ar;
        }

        public String getEn() {
            return En;
        }

        public void setAr(String ar) {
            Ar = ar;
        }

        public void seten(String en) {
            En = en;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(En);
            dest.writeString(Ar);
        }


    }
}
