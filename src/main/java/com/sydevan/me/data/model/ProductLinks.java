/*
 * Holds one selectable product entry that Gson fills from the JSON keys in the @SerializedName
 * annotations and that Android passes between components as a Parcelable. The Parcel constructor
 * reads fields back in exactly the order writeToParcel writes them. equals compares a subset of
 * fields plus the sub-option list, and hashCode hashes only fields that equals also compares, so
 * equal entries hash alike. compareTo sorts entries by position. clone gives the copy its own
 * sub-option and dependent-step lists.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torlevex.api.db.entity.menu.RibbonUrl;

public class ProductLinks implements Comparable<ProductLinks>, Cloneable, Parcelable {

	@Expose
	@SerializedName("position")
	public int position;

	@Expose
	@SerializedName("price")
	public float price;

	@Expose
	@SerializedName("id")
	public int id;

	@Expose
	@SerializedName("name")
	public String name;

	@Expose
	@SerializedName("title")
	public String title;

	@Expose
	@SerializedName("imageThumbnail")
	public String imageThumbnail;

	@Expose
	@SerializedName("selectionQty")
	public int selectionQty;

	@Expose
	@SerializedName("selected")
	public int selected;

	@Expose
	@SerializedName("default")
	public int defaultValue;

	@Expose
	@SerializedName("dependentSteps")
	public List<Integer> dependentSteps;

	/**
	 * Starts as null rather than an empty list, so equals and clone both check for null before
	 * walking it.
	 */
	@Expose
	@SerializedName("subOptions")
	public List<SubOption> subOptionList = null;

	@Expose
	@SerializedName("option_id")
	public int optionId;

	@Expose
	@SerializedName("selection_id")
	public int selectionId;

	@Expose
	@SerializedName("description")
	public String description;

	@Expose
	@SerializedName("modGroupId")
	public int modGroupId;
	

	@Expose
	@SerializedName("sdmId")
	public int sdmId;
	
	
	@Expose
	@SerializedName("sku")
	public int sku;

	@Expose
	@SerializedName("image")
	public String image;

	/**
	 * The Parcel constructor replaces this initial empty list with whatever createTypedArrayList
	 * returns, and clone leaves it shared between an entry and its copy.
	 */
	@Expose
	@SerializedName("ribbonUrl")
	public List<RibbonUrl> ribbonUrl = new ArrayList<>();
	

	public int getDefaultValue() {
		return defaultValue;
	}

	public List<Integer> getDependentSteps() {
		return dependentSteps;
	}

	public String getDescription() {
		return description;
	}

	public int getId() {
		return id;
	}

	// Strips a leading slash from the stored path on access.
	public String getImageThumbnail() {
		// A null path yields an empty string, but the field itself stays null.
		if (imageThumbnail == null) {
			return "";
		}
		if (imageThumbnail.startsWith("/")) {
			// The trimmed value is written back to the field, so writeToParcel and later calls see
			// it too; only one slash goes per call, so "//a.png" returns "/a.png" once and "a.png"
			// on the next call.
			imageThumbnail = imageThumbnail.replaceFirst("/", "");
		}
		return imageThumbnail;
	}

	public int getModGroupId() {
		return modGroupId;
	}

	public String getName() {
		return name;
	}

	public int getOptionId() {
		return optionId;
	}

	public int getPosition() {
		return position;
	}

	public float getPrice() {
		return price;
	}
	
	
	public int getSdmId() {
		return sdmId;
	}

	public int getSelected() {
		return selected;
	}

	public int getSelectionId() {
		return selectionId;
	}

	public int getSelectionQty() {
		return selectionQty;
	}
	
	
	public int getSku() {
		return sku;
	}
	
	
	public List<SubOption> getSubOptionList() {
		return subOptionList;
	}

	public String getTitle() {
		return title;
	}

	public void setDefaultValue(int defaultValue) {
		this.defaultValue = defaultValue;
	}

	public void setDependentSteps(List<Integer> dependentSteps) {
		this.dependentSteps = dependentSteps;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setImageThumbnail(String imageThumbnail) {
		this.imageThumbnail = imageThumbnail;
	}
	
	
	public void setModGroupId(int modGroupId) {
		this.modGroupId = modGroupId;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setOptionId(int optionId) {
		this.optionId = optionId;
	}
	
	public void setPosition(int position) {
		this.position = position;
	}
	
	public void setPrice(float price) {
		this.price = price;
	}
	
	
	public void setSdmId(int sdmId) {
		this.sdmId = sdmId;
	}
	
	public void setSelected(int selected) {
		this.selected = selected;
	}
	
	public void setSelectionId(int selectionId) {
		this.selectionId = selectionId;
	}
	
	public void setSelectionQty(int selectionQty) {
		this.selectionQty = selectionQty;
	}
	
	public void setSku(int sku) {
		this.sku = sku;
	}
	
	public void setSubOptionList(List<SubOption> subOptionList) {
		this.subOptionList = subOptionList;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o instanceof ProductLinks) {
			ProductLinks that = (ProductLinks) o;
			// Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f. The
			// thumbnail goes through its getter, so a null thumbnail equals an empty one, and
			// calling equals can trim a leading slash from either object's field. Name, title,
			// option and selection ids are not compared.
			return position == that.position && Float.compare(that.price, price) == 0 && id == that.id
					&& selected == that.selected && selectionQty == that.selectionQty
					&& Objects.equals(getImageThumbnail(), that.getImageThumbnail()) && Objects.equals(getDefaultValue(), that.getDefaultValue())
					&& isSubOptionsEqual(subOptionList, that.subOptionList);
		}
		return false;
	}

	@Override
	public int hashCode() {
		// id appears twice and subOptionList is left out, which still keeps equal objects hashing
		// the same.
		return Objects.hash(getPosition(), getImageThumbnail(),getPrice(),getId(), getSelected(), getDefaultValue(),getId(),getSelectionQty());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel data is positional, so adding or reordering a field here needs the same change in
		// the Parcel constructor.
		dest.writeInt(position);
		dest.writeFloat(price);
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeString(title);
		dest.writeString(imageThumbnail);
		dest.writeInt(selectionQty);
		dest.writeInt(selected);
		dest.writeInt(defaultValue);
		dest.writeList(dependentSteps);
		dest.writeTypedList(subOptionList);
		dest.writeInt(optionId);
		dest.writeInt(selectionId);
		dest.writeString(description);
		dest.writeInt(modGroupId);
		dest.writeInt(sdmId);
		dest.writeInt(sku);
		dest.writeString(image);
		dest.writeTypedList(ribbonUrl);
	}

	public static final Creator<ProductLinks> CREATOR = new Creator<ProductLinks>() {
		@Override
		public ProductLinks createFromParcel(Parcel in) {
			return new ProductLinks(in);
		}

		@Override
		public ProductLinks[] newArray(int size) {
			return new ProductLinks[size];
		}
	};

	/**
	 * Lists match when both are null, or when they have the same size and equal elements at each
	 * index; a null slot matches only another null slot.
	 */
	private boolean isSubOptionsEqual(List<SubOption> subOptionList, List<SubOption> subOptionList1) {
		if (subOptionList == null && subOptionList1 == null) {
			return true;
		}
		if (subOptionList == null || subOptionList1 == null) {
			return false;
		}
		if (subOptionList.size() != subOptionList1.size()) {
			return false;
		}
		for (int i = 0; i < subOptionList.size(); i++) {
			SubOption subOption = subOptionList.get(i);
			SubOption subOption1 = subOptionList1.get(i);
			if (subOption == null && subOption1 == null) {
				continue;
			}
			if (subOption == null || subOption1 == null) {
				return false;
			}
			if (!subOption.equals(subOption1)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public int compareTo(ProductLinks o) {
		// Orders by ascending position; for positions 3 and 5 this returns -2, so the first entry
		// sorts earlier.
		return getPosition() - o.getPosition();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * super.clone copies fields shallowly. Each non-null sub-option is then cloned into a new
	 * list, so null entries are dropped and the copy's list can be shorter than the original's.
	 * dependentSteps gets a new ArrayList that holds the same Integer values.
	 */
	@Override public final Object clone() throws CloneNotSupportedException {
		ProductLinks cloned = (ProductLinks) super.clone();
		if (cloned.getSubOptionList() != null) {
			List<SubOption> cloneList = new ArrayList<>();
			for (SubOption subOption : cloned.getSubOptionList()) {
				if (subOption != null) {
					cloneList.add((SubOption) subOption.clone());
				}
			}
			cloned.setSubOptionList(cloneList);
		}
		if (cloned.getDependentSteps() != null) {
			cloned.setDependentSteps(new ArrayList<>(cloned.getDependentSteps()));
		}
		return cloned;
	}

	/**
	 * Leaves every number at zero, every string null, subOptionList null and ribbonUrl as an empty
	 * list.
	 */
	public ProductLinks() {

	}

	public ProductLinks(Parcel in) {
		position = in.readInt();
		price = in.readFloat();
		id = in.readInt();
		name = in.readString();
		title = in.readString();
		imageThumbnail = in.readString();
		selectionQty = in.readInt();
		selected = in.readInt();
		defaultValue = in.readInt();
		// Reads into a fresh list, so a null dependentSteps that was written comes back as an
		// empty list rather than null.
		dependentSteps = new ArrayList<>();
		in.readList(dependentSteps, Integer.class.getClassLoader());
		subOptionList = in.createTypedArrayList(SubOption.CREATOR);
		optionId = in.readInt();
		selectionId = in.readInt();
		description = in.readString();
		modGroupId = in.readInt();
		sdmId=in.readInt();
		sku=in.readInt();
		image = in.readString();
		ribbonUrl = in.createTypedArrayList(RibbonUrl.CREATOR);
	}

}
