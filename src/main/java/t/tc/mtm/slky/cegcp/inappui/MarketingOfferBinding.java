/*
 * Binds the views of a marketing-offer layout whose root is a ConstraintLayout holding a switch
 * and three text views. bind looks up each child by resource id in a fixed order and stores all of
 * them in final fields. The root view fills both rootView and layout. If any child is absent, bind
 * reports the first missing one by resource name instead of returning a partial binding.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hardees.uae.R;

import vn.luongvo.widget.iosswitchview.SwitchView;

public final class MarketingOfferBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout layout;

  public final SwitchView switchview;

  public final AppCompatTextView tvMarketingOfferDetails;

  public final AppCompatTextView tvMarketingOfferIcon;

  public final AppCompatTextView tvMarketingOfferTitle;

  public MarketingOfferBinding(ConstraintLayout rootView, ConstraintLayout layout,
      SwitchView switchview, AppCompatTextView tvMarketingOfferDetails,
      AppCompatTextView tvMarketingOfferIcon,
      AppCompatTextView tvMarketingOfferTitle) {
    this.rootView = rootView;
    this.layout = layout;
    this.switchview = switchview;
    this.tvMarketingOfferDetails = tvMarketingOfferDetails;
    this.tvMarketingOfferIcon = tvMarketingOfferIcon;
    this.tvMarketingOfferTitle = tvMarketingOfferTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MarketingOfferBinding bind(View rootView) {
    // Throws ClassCastException if the given root is not a ConstraintLayout.
    ConstraintLayout layout = (ConstraintLayout) rootView;

    // Holds the id of the last lookup, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below. The block
    // returns a binding only when all four views are found.
    missingId: {
      id = R.id.switchview;
      SwitchView switchview = (SwitchView) ViewBindings.findChildViewById(rootView, id);
      if (switchview == null) {
        break missingId;
      }

      id = R.id.tv_marketing_offer_details;
      AppCompatTextView tvMarketingOfferDetails = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMarketingOfferDetails == null) {
        break missingId;
      }

      id = R.id.tv_marketing_offer_icon;
      AppCompatTextView tvMarketingOfferIcon = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMarketingOfferIcon == null) {
        break missingId;
      }

      id = R.id.tv_marketing_offer_title;
      AppCompatTextView tvMarketingOfferTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMarketingOfferTitle == null) {
        break missingId;
      }

      return new MarketingOfferBinding((ConstraintLayout) rootView, layout, switchview,
          tvMarketingOfferDetails, tvMarketingOfferIcon, tvMarketingOfferTitle);
    }
    // Turns the integer id into its resource name, so the message names the missing view, such as
    // the title view, rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
