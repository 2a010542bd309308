package rider.tracking.sdk.internal.common.inappui

import com.app.ridertrackinglibrary.base.BaseViewModel

/**
 * The rider-tracking activity's own view model; its screens keep their state in their own view
 * models and in RiderSharedViewModel.
 */
class SimpleHelperViewModel : BaseViewModel()
