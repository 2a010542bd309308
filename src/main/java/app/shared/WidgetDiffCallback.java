/*
 * Diff rules for cart rows keyed by each row's integer view type: 0 is a cart entry, 5 billing, 6
 * free items and 7 instructions, and each row is cast to that class when both rows share the type.
 * areItemsTheSame matches entries by cart id, areContentsTheSame compares fields per type, and
 * getChangePayload returns integer codes naming what changed so a holder can update only part of a
 * row.
 */
package app.shared;

import com.sydevan.me.data.cartModel.FreeItems;
import com.sydevan.me.data.model.AddInstructionModel;
import com.sydevan.me.data.model.CartBilling;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;

public class WidgetDiffCallback extends DiffUtil.ItemCallback<CartRow> {

    /*Used to ensure if two items represent same data item.
     * ItemsId,ViewType must be same when item got compared */
    @Override
    public boolean areItemsTheSame(CartRow oldItem, CartRow newItem) {

        if (oldItem.getItemViewType() != newItem.getItemViewType()) {
            return false;
        }

        // Entries are the same item when their cart ids compare equal; every other pair of
        // matching type falls through to true.
        if (oldItem.getItemViewType() == 0 &&
                newItem.getItemViewType() == 0) {
            return ((CartEntry) oldItem).getItem().getCartId()
                    == ((CartEntry) newItem).getItem().getCartId();
        }

//        PriceDetail viewType = 5 (Price detail section)
        if ((oldItem.getItemViewType() == 5) &&
                (newItem.getItemViewType() == 5)) {
        }
        return true;
    }

    /**
     * Instruction rows match when their initial-view flags agree and, wherever both lists are
     * non-null, the user-added and pre-fetched lists have equal sizes; only sizes are compared.
     * Example: both flags false, user lists of sizes 2 and 2, and pre-fetched null on one side
     * give true.
     */
    public final boolean areInstructionsSame(CartRow oldItem, CartRow newItem) {

        if (((((AddInstructionModel) oldItem).isInitialView()) ==
                ((AddInstructionModel) newItem).isInitialView())) {

            if (((AddInstructionModel) oldItem).getUserAddedInstructions() != null
                    && ((AddInstructionModel) newItem).getUserAddedInstructions() != null) {
                if (((AddInstructionModel) oldItem).getUserAddedInstructions().size() !=
                        ((AddInstructionModel) newItem).getUserAddedInstructions().size()) {
                    return false;
                }
            }

            if (((AddInstructionModel) oldItem).getPreFetchedInstructions() != null
                    && ((AddInstructionModel) newItem).getPreFetchedInstructions() != null) {
                return ((AddInstructionModel) oldItem).getPreFetchedInstructions().size() ==
                        ((AddInstructionModel) newItem).getPreFetchedInstructions().size();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean areContentsTheSame(CartRow oldItem, CartRow newItem) {

        if (oldItem.getItemViewType() != newItem.getItemViewType()) {
            return false;
        }

        if (oldItem.getItemViewType() == 0 &&
                newItem.getItemViewType() == 0) {
            // An entry counts as unchanged only if quantity, product name, both prices,
            // customization and availability all match and neither row is loading, so a loading
            // row is always reported changed.
            return (((CartEntry) oldItem).getItem().getQuantity() ==
                            ((CartEntry) newItem).getItem().getQuantity()) &&
                    ((CartEntry) oldItem).getProduct().getName().equals(((CartEntry) newItem).getProduct().getName()) &&
                    !(((CartEntry) oldItem).getItem().loading) &&
                    !(((CartEntry) newItem).getItem().loading) &&
                    ((CartEntry) oldItem).getItem().getSellingPrice() ==
                            ((CartEntry) newItem).getItem().getSellingPrice() &&
                    areDiscountsEqual(((CartEntry) oldItem).getItem().getCustomization(),
                            ((CartEntry) newItem).getItem().getCustomization()) &&
                    ((CartEntry) oldItem).getItem().getOriginalPrice() == ((CartEntry) newItem).getItem().getOriginalPrice() &&
                    hasSameAvailability((CartEntry) oldItem, (CartEntry) newItem);
        }
        if (oldItem.getItemViewType() == 5 &&
                newItem.getItemViewType() == 5) {
            // Billing compares its amounts with equals and its total with ==.
            return ((CartBilling) oldItem).getBillingAmounts()
                    .equals(((CartBilling) newItem).getBillingAmounts()) &&
                    ((CartBilling) oldItem).getTotalAmount() ==
                            ((CartBilling) newItem).getTotalAmount();
        }
        if ((oldItem.getItemViewType() == 7) &&
                (newItem.getItemViewType() == 7)) {
            return areInstructionsSame(oldItem, newItem);
        }
        if ((oldItem.getItemViewType() == 6) &&
                (newItem.getItemViewType() == 6)) {
            // For free-item rows this is true only when a row is null, so two present free-item
            // rows are always reported changed.
            return isEitherNull(oldItem, newItem);
        }

        // Any view type other than 0, 5, 6 or 7 is always reported changed.
        return false;
    }

    public final boolean isEitherNull(CartRow oldItem, CartRow newItem) {
        return (((FreeItems) oldItem) == null || ((FreeItems) newItem) == null);
    }

    @Override
    public List<Integer> getChangePayload(CartRow oldItem, CartRow newItem) {
        // Codes may repeat, and 8 and 9 mean different things for entries and for free items.
        // Example: an entry whose quantity goes from 1 to 2 and stays available yields [1, 8].
        List<Integer> diffBundle = new ArrayList<>();

        if (oldItem.getItemViewType() == 0 &&
                newItem.getItemViewType() == 0) {
            if (((CartEntry) oldItem).getProduct() != null &&
                    ((CartEntry) newItem).getProduct() != null &&
                    !((CartEntry) oldItem).getProduct().getName().equals(((CartEntry) newItem).getProduct().getName())) {
                diffBundle.add(6);
            }
            // Code 5 is added only when both rows are loading.
            if ((((CartEntry) oldItem).getItem().loading) && (((CartEntry) newItem).getItem().loading)) {
                diffBundle.add(5);
            }
            if ((((CartEntry) oldItem).getItem().getOriginalPrice()) !=
                    (((CartEntry) newItem).getItem().getOriginalPrice())) {
                // Code 3 is added once for each differing price, so a row whose two prices both
                // change carries it twice.
                diffBundle.add(3);
            }
            if (((CartEntry) oldItem).getItem().getSellingPrice() !=
                    ((CartEntry) newItem).getItem().getSellingPrice()) {
                diffBundle.add(3);
            }
            if (((CartEntry) oldItem).getItem().getQuantity() !=
                    ((CartEntry) newItem).getItem().getQuantity()) {
                diffBundle.add(1);
            }
            if (((CartEntry) oldItem).getItem() != null &&
                    ((CartEntry) newItem).getItem() != null) {
                // Availability codes are added whenever the two rows are different objects, not
                // only when availability changed: 8 if the new entry is available, 9 if not.
                if (oldItem != newItem) {
                    if (((CartEntry) newItem).getItem().isAvailable()) {
                        diffBundle.add(8);
                    } else {
                        diffBundle.add(9);
                    }
                }
            }
            // Code 2 covers unequal customizations and also the case where only one side has a
            // customization.
            if (((CartEntry) oldItem).getItem().getCustomization() != null &&
                    ((CartEntry) newItem).getItem().getCustomization() != null) {
                if (!((CartEntry) oldItem).getItem().getCustomization()
                        .equals(((CartEntry) newItem).getItem().getCustomization())) {
                    diffBundle.add(2);
                }
            } else {
                if (((CartEntry) oldItem).getItem().getCustomization() != null ||
                        ((CartEntry) newItem).getItem().getCustomization() != null) {
                    diffBundle.add(2);
                }
            }

        }
        if ((oldItem.getItemViewType() == 5) &&
                (newItem.getItemViewType() == 5)) {
            diffBundle.add(4);
        }
        if ((oldItem.getItemViewType() == 7) &&
                (newItem.getItemViewType() == 7)) {
            diffBundle.add(7);
        }
        if ((oldItem.getItemViewType() == 6) &&
                (newItem.getItemViewType() == 6)) {
            // Free items add a code only when the new row's list is non-empty: 8 if details are
            // shown, 9 if not.
            if ((((FreeItems) newItem).getFreeItemDbDtoList() != null) &&
                    ((FreeItems) newItem).getFreeItemDbDtoList().size() > 0) {
                if (((FreeItems) newItem).isShowDetails()) {
                    diffBundle.add(8);
                } else {
                    diffBundle.add(9);
                }
            }
        }

        return diffBundle;
    }

    /**
     * Two nulls are equal and one null is not; otherwise CartCustomization.equals decides.
     */
    public final boolean areDiscountsEqual(CartCustomization oldDiscount, CartCustomization newDiscount) {
        if (oldDiscount == null && newDiscount == null) {
            return true;
        } else if (oldDiscount == null || newDiscount == null) {
            return false;
        }

        return oldDiscount.equals(newDiscount);
    }

    public final boolean hasSameAvailability(CartEntry oldItem, CartEntry newItem) {
        // A null entry on either side counts as the same availability; otherwise both items'
        // isAvailable flags must match.
        return (oldItem == null || newItem == null) || oldItem.getItem()
                .isAvailable() == newItem.getItem().isAvailable();
    }
}
