/*
 * Wraps a TypedArray of styled attributes together with the Context it came from.
 * Colour-state-list, drawable and font attributes that name a resource are resolved through
 * CompatResources, DrawableManager and FontLoader; the other getters pass straight through. The
 * static obtain methods build a wrapper with the matching Context.obtainStyledAttributes overload.
 * Callers call recycle when done, and the array must not be read after that.
 */
package app.shared;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

public class TypedArrayWrapper {

   /**
    * Scratch TypedValue for getFont. It is created on the first font lookup and reused by later
    * lookups on this wrapper.
    */
   public TypedValue cachedValue;

   public final Context context;

   public final TypedArray typedArray;


   public TypedArrayWrapper(Context context, TypedArray typedArray) {
      this.context = context;
      this.typedArray = typedArray;
   }

   public static TypedArrayWrapper obtain(Context context, int resId, int[] attrs) {
      return new TypedArrayWrapper(context, context.obtainStyledAttributes(resId, attrs));
   }

   public static TypedArrayWrapper obtain(Context context, AttributeSet set, int[] attrs) {
      return new TypedArrayWrapper(context, context.obtainStyledAttributes(set, attrs));
   }

   public static TypedArrayWrapper obtain(Context context, AttributeSet set, int[] attrs, int defStyleAttr,
                                          int defStyleRes) {
      return new TypedArrayWrapper(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes));
   }

   public boolean getBoolean(int index, boolean defValue) {
      return typedArray.getBoolean(index, defValue);
   }

   public int getColor(int index, int defValue) {
      return typedArray.getColor(index, defValue);
   }

   public ColorStateList getColorStateList(int index) {
      // A nonzero resource id is resolved through CompatResources first. If the attribute is
      // absent, its id is 0, or that lookup yields null, the TypedArray's own getColorStateList is
      // used instead.
      if (typedArray.hasValue(index)) {
         int resourceId = typedArray.getResourceId(index, 0);
         if (resourceId != 0) {
            ColorStateList list = CompatResources.getColorStateList(this.context, resourceId);
            if (list != null) {
               return list;
            }
         }
      }
      return typedArray.getColorStateList(index);
   }

   public float getDimension(int index, float defValue) {
      return typedArray.getDimension(index, defValue);
   }

   public int getDimensionPixelOffset(int index, int defValue) {
      return typedArray.getDimensionPixelOffset(index, defValue);
   }

   public int getDimensionPixelSize(int index, int defValue) {
      return typedArray.getDimensionPixelSize(index, defValue);
   }

   public Drawable getDrawable(int index) {
      // Same order as getColorStateList, except that a CompatResources result is returned even
      // when null. Only an absent value or id 0 falls back to typedArray.getDrawable.
      if (typedArray.hasValue(index)) {
         int resourceId = typedArray.getResourceId(index, 0);
         if (resourceId != 0) {
            return CompatResources.getDrawable(this.context, resourceId);
         }
      }
      return typedArray.getDrawable(index);
   }

   public Drawable getDrawableIfKnown(int index) {
      // Unlike getDrawable there is no fallback: an absent attribute or a value that is not a
      // resource reference (id 0) gives null. Otherwise DrawableManager loads the resource with
      // its third argument set to true.
      if (!this.typedArray.hasValue(index)) {
         return null;
      } else {
         int rid = this.typedArray.getResourceId(index, 0);
         return rid != 0 ? DrawableManager.getInstance().getDrawable(this.context, rid, true) : null;
      }
   }

   public float getFloat(int index, float defValue) {
      return typedArray.getFloat(index, defValue);
   }

   public Typeface getFont(int index, int style, FontLoader.Callback fontCallback) {
      // Only resource references are loaded. Id 0 returns null without calling fontCallback or
      // creating cachedValue.
      int resId = this.typedArray.getResourceId(index, 0);
      if (resId == 0) {
         return null;
      } else {
         if (this.cachedValue == null) {
            this.cachedValue = new TypedValue();
         }

         return FontLoader.loadFont(this.context, resId, this.cachedValue, style, fontCallback);
      }
   }

   public int getInt(int index, int defValue) {
      return typedArray.getInt(index, defValue);
   }

   public int getInteger(int index, int defValue) {
      return typedArray.getInteger(index, defValue);
   }

   public int getLayoutDimension(int index, int defaultValue) {
      return typedArray.getLayoutDimension(index, defaultValue);
   }

   public int getResourceId(int index, int defValue) {
      return typedArray.getResourceId(index, defValue);
   }

   public String getString(int index) {
      return typedArray.getString(index);
   }

   public CharSequence getText(int index) {
      return typedArray.getText(index);
   }

   public CharSequence[] getTextArray(int index) {
      return typedArray.getTextArray(index);
   }

   public TypedArray getTypedArray() {
      return this.typedArray;
   }

   public boolean hasValue(int index) {
      return typedArray.hasValue(index);
   }

   public void recycle() {
      typedArray.recycle();
   }
}
