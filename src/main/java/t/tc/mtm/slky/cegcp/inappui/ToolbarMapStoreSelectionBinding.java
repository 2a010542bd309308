/*
 * Declares the abstract data-binding type for the toolbar_map_store_selection_hrd layout. It
 * exposes its views as final fields that are set once in the constructor. The static bind methods
 * attach a binding to an already inflated view through ViewDataBinding, which supplies the
 * concrete subclass. Callers normally use the one-argument bind, which fills in DataBindingUtil's
 * default component.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hardees.uae.R;

public abstract class ToolbarMapStoreSelectionBinding extends ViewDataBinding {
  /**
   * Holds the binding of an included layout. It differs from the _bindingComponent constructor
   * argument, which only goes to the superclass.
   */
  public final IncludedLayoutBinding bindingComponent;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final ConstraintLayout topContainer;

  public final ConstraintLayout bottomContainer;

  public final Guideline guideline;

  public final View divider;

  public final Group groupA;

  public final Group groupB;

  public final AppCompatImageView searchIcon;

  public final AppCompatImageView closeIcon;

  public final AppCompatImageView locationIcon;

  public final AppCompatImageView backIcon;

  public final AppCompatImageView pinIcon;

  public final AppCompatImageView menuIcon;

  public final AppCompatTextView addressText;

  public final AppCompatTextView hintText;

  public final AppCompatAutoCompleteTextView searchInput;

  public final AppCompatAutoCompleteTextView cityInput;

  public final ConstraintLayout headerContainer;

  public final ConstraintLayout footerContainer;

  public final ConstraintLayout contentContainer;

  /**
   * The view arguments are assigned one-to-one to the same-named fields. The first three arguments
   * are handed to ViewDataBinding, where _localFieldCount sets how many observable fields the
   * binding tracks.
   */
  public ToolbarMapStoreSelectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IncludedLayoutBinding bindingComponent, AppCompatTextView titleText,
      AppCompatTextView subtitleText, ConstraintLayout topContainer,
      ConstraintLayout bottomContainer, Guideline guideline, View divider, Group groupA,
      Group groupB, AppCompatImageView searchIcon, AppCompatImageView closeIcon,
      AppCompatImageView locationIcon, AppCompatImageView backIcon, AppCompatImageView pinIcon,
      AppCompatImageView menuIcon, AppCompatTextView addressText, AppCompatTextView hintText,
      AppCompatAutoCompleteTextView searchInput, AppCompatAutoCompleteTextView cityInput,
      ConstraintLayout headerContainer, ConstraintLayout footerContainer,
      ConstraintLayout contentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bindingComponent = bindingComponent;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.topContainer = topContainer;
    this.bottomContainer = bottomContainer;
    this.guideline = guideline;
    this.divider = divider;
    this.groupA = groupA;
    this.groupB = groupB;
    this.searchIcon = searchIcon;
    this.closeIcon = closeIcon;
    this.locationIcon = locationIcon;
    this.backIcon = backIcon;
    this.pinIcon = pinIcon;
    this.menuIcon = menuIcon;
    this.addressText = addressText;
    this.hintText = hintText;
    this.searchInput = searchInput;
    this.cityInput = cityInput;
    this.headerContainer = headerContainer;
    this.footerContainer = footerContainer;
    this.contentContainer = contentContainer;
  }

  /**
   * Binds with the default binding component from DataBindingUtil.
   */
  public static ToolbarMapStoreSelectionBinding bind(View view) {
    // Uses whatever component DataBindingUtil currently holds as the default, so a component set
    // globally beforehand applies here.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolbarMapStoreSelectionBinding bind(View view, Object _bindingComponent) {
    // Looks up the binding for the given root view and layout id and casts it to this type. The
    // view should come from this layout for the cast to hold.
    return (ToolbarMapStoreSelectionBinding) ViewDataBinding.bind(_bindingComponent, view, R.layout.toolbar_map_store_selection_hrd);
  }
}
