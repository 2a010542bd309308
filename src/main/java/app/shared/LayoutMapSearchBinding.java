// A view binding as Android's build writes for res/layout/layout_map_search.xml.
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
 * Holds the views of layout_map_search, with the location permission panel wrapped in its own
 * binding. The constructor is private, so instances come only from bind, either directly or
 * through inflate.
 */
public final class LayoutMapSearchBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * The same ConstraintLayout object as rootView, because bind assigns both from the root.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout searchBar;

  @NonNull
  public final android.widget.LinearLayout countryView;

  @NonNull
  public final android.widget.ImageView imgCountryImage;

  @NonNull
  public final android.widget.ImageView imgDropDown;

  @NonNull
  public final android.widget.LinearLayout searchOptions;

  @NonNull
  public final android.widget.LinearLayout landmarkContainer;

  @NonNull
  public final android.widget.TextView tvLandmarkLabel;

  @NonNull
  public final android.widget.LinearLayout cityContainer;

  @NonNull
  public final android.widget.TextView tvCityLabel;

  @NonNull
  public final android.widget.ImageView imgCitySelected;

  /**
   * An AutoCompleteTextView, which shows a suggestion list from whatever adapter is set on it.
   */
  @NonNull
  public final android.widget.AutoCompleteTextView landmarkInput;

  @NonNull
  public final android.widget.ImageView imgClearIconLandmark;

  @NonNull
  public final android.widget.ImageView imgCloseLandmark;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so setting it
   * changes all of them at once.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Group landmarkSearchGroup;

  @NonNull
  public final android.widget.AutoCompleteTextView cityInput;

  @NonNull
  public final android.widget.ImageView imgSearchCityClear;

  /**
   * Works the same way as landmarkSearchGroup: changing this Group's visibility changes every view
   * it references.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Group citySearchGroup;

  /**
   * A nested binding over the included permission layout. Its views are reached through this
   * field, not directly on this class.
   */
  @NonNull
  public final LayoutMapLocationPermissionBinding locationPermissionLayout;

  /**
   * Stores the arguments as given. Every argument has already been checked non-null by bind, and
   * rootView and searchBar are both the root.
   */
  private LayoutMapSearchBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.constraintlayout.widget.ConstraintLayout searchBar, @NonNull android.widget.LinearLayout countryView, @NonNull android.widget.ImageView imgCountryImage, @NonNull android.widget.ImageView imgDropDown, @NonNull android.widget.LinearLayout searchOptions, @NonNull android.widget.LinearLayout landmarkContainer, @NonNull android.widget.TextView tvLandmarkLabel, @NonNull android.widget.LinearLayout cityContainer, @NonNull android.widget.TextView tvCityLabel, @NonNull android.widget.ImageView imgCitySelected, @NonNull android.widget.AutoCompleteTextView landmarkInput, @NonNull android.widget.ImageView imgClearIconLandmark, @NonNull android.widget.ImageView imgCloseLandmark, @NonNull androidx.constraintlayout.widget.Group landmarkSearchGroup, @NonNull android.widget.AutoCompleteTextView cityInput, @NonNull android.widget.ImageView imgSearchCityClear, @NonNull androidx.constraintlayout.widget.Group citySearchGroup, @NonNull LayoutMapLocationPermissionBinding locationPermissionLayout) {
    this.rootView = rootView;
    this.searchBar = searchBar;
    this.countryView = countryView;
    this.imgCountryImage = imgCountryImage;
    this.imgDropDown = imgDropDown;
    this.searchOptions = searchOptions;
    this.landmarkContainer = landmarkContainer;
    this.tvLandmarkLabel = tvLandmarkLabel;
    this.cityContainer = cityContainer;
    this.tvCityLabel = tvCityLabel;
    this.imgCitySelected = imgCitySelected;
    this.landmarkInput = landmarkInput;
    this.imgClearIconLandmark = imgClearIconLandmark;
    this.imgCloseLandmark = imgCloseLandmark;
    this.landmarkSearchGroup = landmarkSearchGroup;
    this.cityInput = cityInput;
    this.imgSearchCityClear = imgSearchCityClear;
    this.citySearchGroup = citySearchGroup;
    this.locationPermissionLayout = locationPermissionLayout;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMapSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no parent to build
    // LayoutParams from, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMapSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed on to inflate. The root is added by addView instead, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_map_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMapSearchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below and each sets id first, so on a break id holds the first
    // missing view's id. For example, with both imgDropDown and city_input absent, the message
    // names imgDropDown.
    missingId: {
      // The root itself is the search bar. A root that is not a ConstraintLayout throws a
      // ClassCastException here.
      androidx.constraintlayout.widget.ConstraintLayout searchBar = (androidx.constraintlayout.widget.ConstraintLayout) rootView;
      id = R.id.countryView;
      // ViewBindings.findChildViewById searches below the root and returns null when no view has
      // the id. The check below turns that null into the error path.
      android.widget.LinearLayout countryView = ViewBindings.findChildViewById(rootView, id);
      if (countryView == null) {
        break missingId;
      }
      id = R.id.imgCountryImage;
      android.widget.ImageView imgCountryImage = ViewBindings.findChildViewById(rootView, id);
      if (imgCountryImage == null) {
        break missingId;
      }
      id = R.id.imgDropDown;
      android.widget.ImageView imgDropDown = ViewBindings.findChildViewById(rootView, id);
      if (imgDropDown == null) {
        break missingId;
      }
      id = R.id.search_options;
      android.widget.LinearLayout searchOptions = ViewBindings.findChildViewById(rootView, id);
      if (searchOptions == null) {
        break missingId;
      }
      id = R.id.landmark_container;
      android.widget.LinearLayout landmarkContainer = ViewBindings.findChildViewById(rootView, id);
      if (landmarkContainer == null) {
        break missingId;
      }
      id = R.id.tv_landmark_label;
      android.widget.TextView tvLandmarkLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLandmarkLabel == null) {
        break missingId;
      }
      id = R.id.city_container;
      android.widget.LinearLayout cityContainer = ViewBindings.findChildViewById(rootView, id);
      if (cityContainer == null) {
        break missingId;
      }
      id = R.id.tv_city_label;
      android.widget.TextView tvCityLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCityLabel == null) {
        break missingId;
      }
      id = R.id.img_city_selected;
      android.widget.ImageView imgCitySelected = ViewBindings.findChildViewById(rootView, id);
      if (imgCitySelected == null) {
        break missingId;
      }
      id = R.id.landmark_input;
      android.widget.AutoCompleteTextView landmarkInput = ViewBindings.findChildViewById(rootView, id);
      if (landmarkInput == null) {
        break missingId;
      }
      id = R.id.imgClearIconLandmark;
      android.widget.ImageView imgClearIconLandmark = ViewBindings.findChildViewById(rootView, id);
      if (imgClearIconLandmark == null) {
        break missingId;
      }
      id = R.id.img_close_landmark;
      android.widget.ImageView imgCloseLandmark = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseLandmark == null) {
        break missingId;
      }
      id = R.id.landmark_search_group;
      androidx.constraintlayout.widget.Group landmarkSearchGroup = ViewBindings.findChildViewById(rootView, id);
      if (landmarkSearchGroup == null) {
        break missingId;
      }
      id = R.id.city_input;
      android.widget.AutoCompleteTextView cityInput = ViewBindings.findChildViewById(rootView, id);
      if (cityInput == null) {
        break missingId;
      }
      id = R.id.imgSearchCityClear;
      android.widget.ImageView imgSearchCityClear = ViewBindings.findChildViewById(rootView, id);
      if (imgSearchCityClear == null) {
        break missingId;
      }
      id = R.id.city_search_group;
      androidx.constraintlayout.widget.Group citySearchGroup = ViewBindings.findChildViewById(rootView, id);
      if (citySearchGroup == null) {
        break missingId;
      }
      id = R.id.location_permission_layout;
      // Found as a plain View because it is handed on to the nested binding, not stored here.
      View locationPermissionLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionLayoutView == null) {
        break missingId;
      }
      // The nested bind runs only after every view of this layout was found. It checks the panel's
      // own views and can throw its own missing-view error.
      LayoutMapLocationPermissionBinding locationPermissionLayout = LayoutMapLocationPermissionBinding.bind(locationPermissionLayoutView);
      // rootView is cast again because the parameter is typed View. It is the same object as
      // searchBar.
      return new LayoutMapSearchBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, searchBar, countryView, imgCountryImage, imgDropDown, searchOptions, landmarkContainer, tvLandmarkLabel, cityContainer, tvCityLabel, imgCitySelected, landmarkInput, imgClearIconLandmark, imgCloseLandmark, landmarkSearchGroup, cityInput, imgSearchCityClear, citySearchGroup, locationPermissionLayout);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message identifies
    // the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
