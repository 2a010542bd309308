/*
 * Shows a list of address sub types in a RecyclerView, one row per entry of the list given to the
 * constructor. onCreateViewHolder inflates a row binding. onBindViewHolder fills the row's name
 * from the locale preference (Arabic or default name), loads its icon with Glide, styles it by the
 * item's selected flag and wires the tap. A tap goes through onItemClicked to the listener. The
 * item count always follows the current size of that same list.
 */
package app.shared;

import t.tc.mtm.slky.cegcp.inappui.AddressSelectionListener;
import com.bumptech.glide.Glide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.App;
import com.sydevan.me.data.model.AddressSubType;
import com.hardees.uae.R;

import java.util.ArrayList;

public final class AddressSubTypeAdapter extends RecyclerView.Adapter<AddressSubTypeAdapter.ViewHolder> {

   public final ArrayList<AddressSubType> addressSubTypes;

   public final AddressSelectionListener listener;

   public AddressSubTypeAdapter(
      ArrayList<AddressSubType> addressSubTypeList,
      AddressSelectionListener listener) {
      this.addressSubTypes = addressSubTypeList;
      this.listener = listener;
   }

   /**
    * Static target of the row click lambda. It hands the listener the item captured at bind time,
    * with an empty string as the second argument.
    */
   public static final void onItemClicked(AddressSubTypeAdapter this$0, AddressSubType $temp,
                                          View it) {
      this$0.listener.onAddressTypeSelected($temp, "");
   }

   public final ArrayList<AddressSubType> getAddressSubTypes() {
      return this.addressSubTypes;
   }

   @Override
   public void onBindViewHolder(AddressSubTypeAdapter.ViewHolder holder, int position) {
      final AddressItemBinding binding = holder.getBinding();
      final AddressSubType temp = this.getAddressSubTypes().get(position);
      binding.tvName.setText(AppPreferences.getInstance().isArabicLocale() ? temp.getNameAr() :
         temp.getName());
      // The icon URL is the home image prefix from preferences joined directly to the item's image
      // path, with no separator added.
      Glide.with(holder.getBinding().getRoot().getContext()).load(
         AppPreferences.getInstance().getHomeImage() + temp.getImage())
         .into(binding.ivIcon);
      // A new listener is set on each bind, so a recycled row reports the item it was last bound
      // to, never an earlier one.
      binding.itemContainer.setOnClickListener((view) -> onItemClicked(this, temp, view)
      );
      // Both branches set the text colour, icon background and typeface, so a recycled row never
      // keeps the styling of a previously bound item.
      if (temp.isSelected()) {
         binding.tvName.setTextColor(holder.getBinding().getRoot().getContext().getColor(R.color.black_normal));
         ImageView icon = binding.ivIcon;
         icon.setBackground(ContextCompat.getDrawable(icon.getContext(),
            R.drawable.tab_selected_stroke));
         binding.tvName.setTypeface(AppResources.Companion.getInstance(App.getAppContext())
            .getFont(R.font.rubik_medium));
      } else {
         ImageView icon = binding.ivIcon;
         icon.setBackground(ContextCompat.getDrawable(icon.getContext(), R.drawable.shape_tab_icon_rounded));
         binding.tvName.setTypeface(AppResources.Companion.getInstance(App.getAppContext())
            .getFont(R.font.rubik_regular));
         binding.tvName.setTextColor(holder.getBinding().getRoot().getContext().getColor(R.color.dialog_unselected));
      }

   }

   @Override
   public AddressSubTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                              int viewType) {
      // attachToRoot is false because RecyclerView adds the row view to the parent itself.
      AddressItemBinding binding = AddressItemBinding.inflate(LayoutInflater.from(parent.getContext()),
         parent, false);
      return new AddressSubTypeAdapter.ViewHolder(binding);
   }

   @Override
   public int getItemCount() {
      return this.addressSubTypes.size();
   }

   public final class ViewHolder extends RecyclerView.ViewHolder {

      public final AddressItemBinding binding;

      public ViewHolder(AddressItemBinding binding) {
         super(binding.getRoot());
         this.binding = binding;
      }

      public final AddressItemBinding getBinding() {
         return this.binding;
      }
   }
}
