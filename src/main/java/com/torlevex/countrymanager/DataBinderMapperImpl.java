/*
 * Maps layout resource ids to generated binding classes for four country-change layouts. The
 * static layoutIds table turns a layout resource id into a small local index. createBinding looks
 * that index up, requires the root view to carry a tag, and builds the binding whose exact tag
 * string matches, throwing when the tag differs. collectDependencies hands back one androidx
 * base-adapters mapper as the sole dependency. createBindingForViews checks the array and the
 * first view's tag, but it returns null for every layout here.
 */
package com.torlevex.countrymanager;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.shared.common.core.support.internal.AdapterChangeCountryItemBinding;
import app.shared.common.core.support.internal.BinderMapper;
import app.shared.BindingComponent;
import app.shared.common.core.support.internal.LayoutChangeCountryBinding;
import app.shared.common.core.support.internal.LayoutChangeCountryFlatViewBinding;
import app.shared.common.core.support.internal.LayoutChangeCountryNonServicableCountryBinding;
import com.hardees.uae.R;

public class DataBinderMapperImpl extends BinderMapper {

    /**
     * Indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
     * layout is not one of these four.
     */
    private static final int LAYOUT_ADPTERCHANGECOUNTRYITEM = 1;

    private static final int LAYOUT_LAYOUTCHANGECOUNTRY = 2;

    private static final int LAYOUT_LAYOUTCHANGECOUNTRYFLATVIEW = 3;

    private static final int LAYOUT_LAYOUTCHANGECOUNTRYNONSERVICABLECOUNTRY = 4;

    // Maps layout resource ids to the local binding indices above.
    public static final SparseIntArray layoutIds = new SparseIntArray(4);

    static {
        // Adding a layout needs three matching pieces: a put here, a new index constant and a case
        // in createBinding.
        layoutIds.put(R.layout.adpter_change_country_item, LAYOUT_ADPTERCHANGECOUNTRYITEM);
        layoutIds.put(R.layout.layout_change_country, LAYOUT_LAYOUTCHANGECOUNTRY);
        layoutIds.put(R.layout.layout_change_country_flat_view, LAYOUT_LAYOUTCHANGECOUNTRYFLATVIEW);
        layoutIds.put(R.layout.layout_change_country_non_servicable_country, LAYOUT_LAYOUTCHANGECOUNTRYNONSERVICABLECOUNTRY);
    }

    @Override
    public List<BinderMapper> collectDependencies() {
        ArrayList<BinderMapper> result = new ArrayList<BinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding createBinding(BindingComponent component, View view, int layoutId) {
        // An unregistered id, such as a layout owned by another mapper, yields 0 and falls through
        // to the null return.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is checked before the switch, so a registered layout inflated without a tag
            // fails here with a RuntimeException rather than returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ADPTERCHANGECOUNTRYITEM: {
                    // The tag must equal this exact string. Any other tag, including one belonging
                    // to a different registered layout, throws IllegalArgumentException instead of
                    // returning null.
                    if ("layout/adpter_change_country_item_0".equals(tag)) {
                        return new AdapterChangeCountryItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for adpter_change_country_item is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTCHANGECOUNTRY: {
                    if ("layout/layout_change_country_0".equals(tag)) {
                        return new LayoutChangeCountryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_change_country is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTCHANGECOUNTRYFLATVIEW: {
                    if ("layout/layout_change_country_flat_view_0".equals(tag)) {
                        return new LayoutChangeCountryFlatViewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_change_country_flat_view is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTCHANGECOUNTRYNONSERVICABLECOUNTRY: {
                    if ("layout/layout_change_country_non_servicable_country_0".equals(tag)) {
                        return new LayoutChangeCountryNonServicableCountryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_change_country_non_servicable_country is invalid. Received: " + tag);
                }
            }
        }
        // Null only signals an unknown layout id. Each known id either returns a binding or
        // throws.
        return null;
    }

    @Override
    public ViewDataBinding createBindingForViews(BindingComponent component, View[] views, int layoutId) {
        // Returning early on a null or empty array means views[0] below is never out of bounds.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // For a registered layout, an untagged first view still throws. A tagged one reaches
            // the null return, because no case builds a multi-view binding.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
