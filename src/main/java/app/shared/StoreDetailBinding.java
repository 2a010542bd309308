// A view binding as Android's build writes for res/layout/store_detail.xml.
package app.shared;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hardees.uae.R;

/**
 * Holds typed references to every view in store_detail. Instances come only from bind, directly or
 * through inflate, and bind either finds every view or throws.
 */
public final class StoreDetailBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  /**
   * This is the root view itself: bind casts the root instead of searching for a child with this
   * id.
   */
  @NonNull
  public final android.widget.FrameLayout cardContainer;

  @NonNull
  public final android.widget.FrameLayout cardContent;

  @NonNull
  public final android.widget.LinearLayout storeCard;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvStoreName;

  /**
   * The field is a CheckBox, not an image view.
   */
  @NonNull
  public final android.widget.CheckBox ivCheckbox;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvStoreAddress;

  @NonNull
  public final android.widget.LinearLayout layoutDistance;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDistance;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView txtStoreStatusTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvStoreStatus;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvStoreTiming;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvAction;

  /**
   * The constructor is private, so a binding always comes from bind's complete lookup.
   */
  private StoreDetailBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.FrameLayout cardContainer, @NonNull android.widget.FrameLayout cardContent, @NonNull android.widget.LinearLayout storeCard, @NonNull androidx.appcompat.widget.AppCompatTextView tvStoreName, @NonNull android.widget.CheckBox ivCheckbox, @NonNull androidx.appcompat.widget.AppCompatTextView tvStoreAddress, @NonNull android.widget.LinearLayout layoutDistance, @NonNull androidx.appcompat.widget.AppCompatTextView tvDistance, @NonNull androidx.appcompat.widget.AppCompatTextView txtStoreStatusTitle, @NonNull androidx.appcompat.widget.AppCompatTextView tvStoreStatus, @NonNull androidx.appcompat.widget.AppCompatTextView tvStoreTiming, @NonNull androidx.appcompat.widget.AppCompatTextView tvAction) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.cardContent = cardContent;
    this.storeCard = storeCard;
    this.tvStoreName = tvStoreName;
    this.ivCheckbox = ivCheckbox;
    this.tvStoreAddress = tvStoreAddress;
    this.layoutDistance = layoutDistance;
    this.tvDistance = tvDistance;
    this.txtStoreStatusTitle = txtStoreStatusTitle;
    this.tvStoreStatus = tvStoreStatus;
    this.tvStoreTiming = tvStoreTiming;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent gives the root no parent to build its layout params from, so its
    // layout_ attributes have no effect until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand, so bind runs on the
    // layout's own root rather than on the parent. Passing attachToParent as true with a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.store_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreDetailBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after a break it names the view that was
    // missing.
    int id;
    missingId: {
      // The root is only cast, not looked up. A root that is not a FrameLayout throws
      // ClassCastException here rather than the missing-view exception.
      android.widget.FrameLayout cardContainer = (android.widget.FrameLayout) rootView;
      id = R.id.card_content;
      // findChildViewById searches the root's descendants, so nested views such as the text inside
      // store_card are found too.
      android.widget.FrameLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }
      id = R.id.store_card;
      android.widget.LinearLayout storeCard = ViewBindings.findChildViewById(rootView, id);
      if (storeCard == null) {
        break missingId;
      }
      id = R.id.tv_store_name;
      androidx.appcompat.widget.AppCompatTextView tvStoreName = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreName == null) {
        break missingId;
      }
      id = R.id.iv_checkbox;
      android.widget.CheckBox ivCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckbox == null) {
        break missingId;
      }
      id = R.id.tv_store_address;
      androidx.appcompat.widget.AppCompatTextView tvStoreAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreAddress == null) {
        break missingId;
      }
      id = R.id.layout_distance;
      android.widget.LinearLayout layoutDistance = ViewBindings.findChildViewById(rootView, id);
      if (layoutDistance == null) {
        break missingId;
      }
      id = R.id.tv_distance;
      androidx.appcompat.widget.AppCompatTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }
      // Checks run in field order and stop at the first miss. If every view up to tv_distance is
      // found but this one is not, the exception names txt_store_status_title.
      id = R.id.txt_store_status_title;
      androidx.appcompat.widget.AppCompatTextView txtStoreStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtStoreStatusTitle == null) {
        break missingId;
      }
      id = R.id.tv_store_status;
      androidx.appcompat.widget.AppCompatTextView tvStoreStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreStatus == null) {
        break missingId;
      }
      id = R.id.tv_store_timing;
      androidx.appcompat.widget.AppCompatTextView tvStoreTiming = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreTiming == null) {
        break missingId;
      }
      id = R.id.tv_action;
      androidx.appcompat.widget.AppCompatTextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }
      // This is reached only when all eleven lookups returned a view.
      return new StoreDetailBinding((android.widget.FrameLayout) rootView, cardContainer, cardContent, storeCard, tvStoreName, ivCheckbox, tvStoreAddress, layoutDistance, tvDistance, txtStoreStatusTitle, tvStoreStatus, tvStoreTiming, tvAction);
    }
    // getResourceName gives the full "package:type/entry" name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
