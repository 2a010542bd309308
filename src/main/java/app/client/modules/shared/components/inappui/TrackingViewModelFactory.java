/*
 * A ViewModelProvider.Factory that makes only OrderTrackingViewModel, over the data source it
 * holds; any other requested class throws.
 */
package app.client.modules.shared.components.inappui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Builds the order status screen's OrderTrackingViewModel over the given data source.
 */
public class TrackingViewModelFactory implements ViewModelProvider.Factory {

    public final OrderTrackingDataSource dataSource;

    public TrackingViewModelFactory(OrderTrackingDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass.isAssignableFrom(OrderTrackingViewModel.class)) {
            // Class.cast checks the type at run time instead of an unchecked generic cast.
            return modelClass.cast(new OrderTrackingViewModel(dataSource));
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
