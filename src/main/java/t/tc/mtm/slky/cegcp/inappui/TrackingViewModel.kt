/*
 * Declares a tracking view model with no members beyond BaseViewModel.
 */
package t.tc.mtm.slky.cegcp.inappui

import com.app.ridertrackinglibrary.base.BaseViewModel

class TrackingViewModel : BaseViewModel()
