/*
 * Holds state for the delivery instructions screen and related home and cart flows, passing nearly
 * every call on to a MenuCartRepository. Each instruction edit (typed text, a fetched instruction,
 * removing one, deleting the last, loading all) asks the repository for an updated
 * AddInstructionModel, wraps it in an Event and posts it on addInstructionLiveData. The posted
 * model is not written back to addInstructionModel here; that field changes only through
 * setInstructionModel, and those repository calls read it. failureResponseLiveData is observed
 * from construction until onCleared, and a session-expired failure deletes user data. The other
 * methods forward prompt texts, analytics events, dialogs and settings to the repository or read
 * fixed strings from app resources.
 */
package app.shared;

import android.app.Activity;

import com.sydevan.me.App;
import com.sydevan.me.data.model.AddInstructionModel;
import com.sydevan.me.data.model.AddressSubType;
import com.sydevan.me.data.model.AddressTypeConfig;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.Instructions;
import com.sydevan.me.data.model.LocationValidator;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.lightningpaypopup.LightningPopup;
import com.sydevan.me.util.PopUpType;
import com.hardees.uae.R;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import java.util.List;

public class InstructionsViewModel extends ViewModel {

   public MenuCartRepository baseRepo;

   /**
    * Exposed through getProgressLiveData; no method of this class posts to it.
    */
   public MutableLiveData<Integer> progressLiveData = new MutableLiveData<>();

   public MutableLiveData<Event<AddInstructionModel>> addInstructionLiveData;
   public MutableLiveData<List<UserModel>> profileLiveData;
   public MutableLiveData<Event<FailureResponse>> failureResponseLiveData;
   /**
    * peekContent reads the failure without marking the Event handled, so other observers can still
    * consume it. Only SESSION_EXPIRED triggers deleteUserData; a null event is ignored.
    */
   public Observer<Event<FailureResponse>> logoutObserver = (event) -> {
      if (event != null && event.peekContent().getStatus() == FailureResponse.Status.SESSION_EXPIRED) {
         this.baseRepo.deleteUserData();
      }

   };

   /**
    * Null until setInstructionModel is called; saveUserCurrentInstructions, setSaveInfoForFuture
    * and fireFoodInstructionsEvent read it, and the first two dereference it directly.
    */
   public AddInstructionModel addInstructionModel;

   public InstructionsViewModel(MenuCartRepository repository) {
      this.addInstructionLiveData = new MutableLiveData<>();
      this.profileLiveData = new MutableLiveData<>();
      this.failureResponseLiveData = new MutableLiveData<>();
      this.baseRepo = repository;
      // This observer is passed to removeObserver in onCleared. It must stay the same instance for that to
      // match.
      this.failureResponseLiveData.observeForever(this.logoutObserver);
   }

   public String getHomeVersion() {
      return this.baseRepo.getHomeVersion();
   }

   public int getMenuId() {
      return this.baseRepo.getMenuId();
   }

   public String getCartDropTittleReturn() {
      return this.baseRepo.getCartDropTittleReturn();
   }

   public String getCartDropMessageReturn() {
      return this.baseRepo.getCartDropMessageReturn();
   }

   public String getCartDropOkayButtonTxtReturn() {
      return AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.okay);
   }

   public String getCartReviewTitleHome() {
      return this.baseRepo.getCartReviewTitleHome();
   }

   public String getCartReviewMessageHome() {
      return this.baseRepo.getCartReviewMessageHome();
   }

   public String getCartReviewOkayCTA() {
      return AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.okay);
   }

   public String getCartReviewPositiveCTAHome() {
      return AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.review_cart);
   }

   public String getCartReviewGoToHomeCTA() {
      return AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.go_to_home);
   }

   public String getCartDropYesButtonTxt() {
      return this.baseRepo.getCartDropYesButtonTxt();
   }

   public String getCartDropNoButtonTxt() {
      return this.baseRepo.getCartDropNoButtonTxt();
   }

   public String getLocChangeCartDropMessage() {
      return this.baseRepo.getLocChangeCartDropMessage();
   }

   public String getLocChangeCartDropTittle() {
      return this.baseRepo.getLocChangeCartDropTittle();
   }

   public String getLocChangeReviewMessage() {
      return this.baseRepo.getLocChangeReviewMessage();
   }

   public String getLocChangeReviewTittle() {
      return this.baseRepo.getLocChangeReviewTittle();
   }

   public void showCountryErrorDialog(boolean isValidityExpired) {
      this.baseRepo.showCountryErrorDialog(isValidityExpired);
   }

   public void showServiceCountryErrorDialog(boolean value) {
      this.baseRepo.showServiceCountryErrorDialog(value);
   }

   public void saveMapSelectedStore(Store store) {
      // A null store clears the saved map selection instead of saving it.
      if (store != null) {
         this.baseRepo.saveMapSelectedStore(store);
      } else {
         this.baseRepo.removeMapSelectionStore();
      }

   }

   public int getMenuTempId() {
      return this.baseRepo.getTempMenuId();
   }

   public MutableLiveData<Result<LocationValidator>> validateMenu(String countryCode, double lat,
                                                     double lang, int menuId, int storeId) {
      return this.baseRepo.validateMenu(countryCode, lat, lang, menuId, storeId);
   }

   public void changeClickedFirebaseEvent(String button, String screen) {
      MenuCartRepository repo = this.baseRepo;
      // The default country is sent in the cart value position, with an empty selection and false
      // for the back-to-home flag.
      repo.logFireBaseEvent("ChangeCountry", button, screen, repo.getDefaultCountry(), "", false);
   }

   public void changeCountryDoneClickedFirebaseEvent(String cartVal, String selection,
                                                     String screen, String button,
                                                     boolean isBackToHomeShown) {
      this.baseRepo.logFireBaseEvent("ChangeCountry", screen, button, cartVal,
         selection, isBackToHomeShown);
   }

   public String getCurrentLanguage() {
      return this.baseRepo.getCurrentLanguage();
   }

   public MutableLiveData<UserModel> switchCountry(String locale) {
      return this.baseRepo.switchCountry(locale);
   }

   public void setHomeVersion(String version) {
      this.baseRepo.setHomeVersion(version);
   }

   public void saveHomeJsonVersion(LocationValidator validator) {
      this.baseRepo.saveHomeJsonVersion(validator);
   }

   public void saveCartId(int id) {
      this.baseRepo.saveCartId(id);
   }

   public void fireScreenEvent(String screen) {
      this.baseRepo.fireScreenEvent(screen);
   }

   public void fireScreenViewCustomEvent(String screenName) {
      this.baseRepo.fireScreenViewCustomEvent(screenName);
   }

   public void callDynamicDeliveryClickEvent(com.sydevan.me.data.model.Amount price, String title) {
      this.baseRepo.callDynamicDeliveryClickEvent(price, title);
   }

   public void callDynamicDeliveryClickEvent(Amount price, String title) {
      this.baseRepo.callDynamicDeliveryClickEvent(price, title);
   }

   public MutableLiveData<Integer> getProgressLiveData() {
      return this.progressLiveData;
   }

   public MutableLiveData<Event> setLanguage(String language) {
      return this.baseRepo.changeLanguage(language);
   }

   public void clearCustomizationTable() {
      this.baseRepo.clearCustomizationTable();
   }

   // Takes the first enabled default sub type of each enabled address type; a later type overrides an earlier one.
   public String getDefaultAddressType() {
      List<AddressTypeConfig> addressTypes = this.baseRepo.getAddressType();
      // This repository value is the fallback. It is returned unchanged when the list is null or
      // empty, or when no enabled type has an enabled default sub type.
      String defaultPickupSubtype = this.baseRepo.getDefaultPickupScreenType();
      if (addressTypes != null && addressTypes.size() > 0) {
         for (int i = 0; i < addressTypes.size(); i++) {
            AddressTypeConfig config = addressTypes.get(i);
            if (config.isEnable()
               && config.getSubType() != null
               && config.getSubType().size() > 0) {
               for (AddressSubType subType : config.getSubType()) {
                  if (subType != null && subType.isEnable() && subType.isDefault()) {
                     // Example: type A (enabled, sub types x and y, both enabled and default) and
                     // type B (disabled, sub type z default) gives x. The break stops at y, and B
                     // is skipped for being disabled.
                     defaultPickupSubtype = subType.getType();
                     break;
                  }
               }
            }
         }
      }

      return defaultPickupSubtype;
   }

   public boolean isArabic() {
      return this.baseRepo.isArabic();
   }

   public LightningPopup getLigtningPopup(PopUpType type) {
      return this.baseRepo.getLightningPopup(type);
   }

   public AddInstructionModel getAddInstructionModel() {
      return this.addInstructionModel;
   }

   public boolean showDeliveryInstructions() {
      return this.baseRepo.showDeliveryInstructions();
   }

   public void setInstructionModel(AddInstructionModel model) {
      this.addInstructionModel = model;
   }

   public MutableLiveData<Event<AddInstructionModel>> getAddInstructionLiveData() {
      return this.addInstructionLiveData;
   }

   public MutableLiveData<List<UserModel>> getProfileData() {
      return this.baseRepo.getProfile();
   }

   public void addUserInstruction(String instructionStr) {
      // postValue can be called from any thread and delivers on the main thread. If two values are
      // posted before delivery, observers see only the last one.
      this.addInstructionLiveData.postValue(new Event<>(this.baseRepo.setFetchedInstructionsSelected(this.setUserInstructions(instructionStr), this.addInstructionModel)));
   }

   private Instructions setUserInstructions(String instructionStr) {
      Instructions instructions = new Instructions();
      // Id -1 marks an instruction typed by the user, not fetched. The text is trimmed, so "  ring
      // bell " is stored as "ring bell". A null string throws here.
      instructions.setId(-1);
      instructions.setInstructionText(instructionStr.trim());
      return instructions;
   }

   public void preFetchedInstructionSelected(Instructions instruction) {
      this.addInstructionLiveData.postValue(new Event<>(this.baseRepo.setFetchedInstructionsSelected(instruction, this.addInstructionModel)));
   }

   public void deleteLastChip() {
      // With no model, or an empty user list, nothing is posted, so observers see no change.
      if (this.addInstructionModel != null && this.addInstructionModel.getUserAddedInstructions() != null && this.addInstructionModel.getUserAddedInstructions().size() > 0) {
         this.addInstructionLiveData.postValue(new Event<>(this.baseRepo.removeLastInstruction(this.addInstructionModel)));
      }

   }

   public void removeUSerInstructions(Instructions instruction) {
      this.addInstructionLiveData.postValue(new Event<>(this.baseRepo.removeUserInstruction(instruction, this.addInstructionModel)));
   }

   public void saveUserCurrentInstructions() {
      // Requires addInstructionModel to be set; a null model throws.
      this.baseRepo.saveUserCurrentInstructions(this.addInstructionModel.getUserAddedInstructions());
   }

   public void setSaveInfoForFuture(boolean isChecked) {
      // The choice is kept in two places, the current model and the repository, which
      // getAllInstructions later reads through isSaveFuture.
      this.addInstructionModel.setSaveForFuture(isChecked);
      this.baseRepo.setSaveUserInstruction(isChecked);
   }

   public void getAllInstructions(boolean isSentFromFoodScreen, int mBranchId) {
      MenuCartRepository repo = this.baseRepo;
      // The save-for-future flag comes from the repository, not from the current model, so the
      // loaded list reflects the stored choice.
      this.addInstructionLiveData.postValue(new Event<>(repo.getAllInstructions(isSentFromFoodScreen, repo.isSaveFuture(), mBranchId)));
   }

   public String getDefaultCountry() {
      return this.baseRepo.getDefaultCountry();
   }

   public MutableLiveData<Event<FailureResponse>> getFailureResponseLiveData() {
      return this.failureResponseLiveData;
   }

   @Override
   public void onCleared() {
      super.onCleared();
      // Removes the same observer instance registered in the constructor, so the repository
      // reference is not kept alive after the ViewModel is cleared.
      if (this.logoutObserver != null && this.failureResponseLiveData != null) {
         this.failureResponseLiveData.removeObserver(this.logoutObserver);
      }

   }

   public MutableLiveData<List<UserModel>> getUserProfileUpdatedData() {
      // The status is written as failure just before it is read back. When the read gives failure,
      // profileLiveData is replaced by a fresh getProfile result, and that new LiveData is
      // returned.
      this.baseRepo.getDataManager().getPreferencesHelper().setProfileStatus("failure");
      if (this.baseRepo.getDataManager().getPreferencesHelper().getProfileStatus().equalsIgnoreCase("failure")) {
         this.profileLiveData = this.baseRepo.getProfile();
      }

      return this.profileLiveData;
   }

   public void reOrderEvent(String screenName, OrderInfo order, int orderType,
                            String cartValue, String deliveryFee) {
      // orderType 1 gives ZeroClickOrder, 2 gives ReorderOnOrderListing, and any other value keeps
      // ReorderOnHome.
      String reOrderType = "ReorderOnHome";
      if (orderType == 1) {
         reOrderType = "ZeroClickOrder";
      } else if (orderType == 2) {
         reOrderType = "ReorderOnOrderListing";
      }

      // A null order logs nothing. Otherwise its creation date is formatted as "dd MMM yyyy" and
      // its amount is turned into a total string.
      if (order != null) {
         this.baseRepo.reorderEvent(screenName, "reorder_click", reOrderType,
            order.getuOrderRef(),
            TimeFormatter.formatDate(order.getCreatedAt(), "dd MMM yyyy"),
            AppUtils2.getTotalAmountString(order.getAmount()), cartValue, deliveryFee);
      }

   }

   public void reInitCacheManager() {
      this.baseRepo.reInitCacheManager();
   }

   public String getReadNotificationIconURL() {
      return this.baseRepo.getDataManager().getPreferencesHelper().getNotificationReadIcon();
   }

   public String getUnreadNotificationIconURL() {
      return this.baseRepo.getDataManager().getPreferencesHelper().getUnreadIcon();
   }

   public void captureCurrentScreen(Activity activity, String screenName) {
      this.baseRepo.captureCurrentScreen(activity, screenName);
   }

   public String getCurrentTimeZone() {
      return this.baseRepo.getCurrentTimeZone();
   }

   public void fireFoodInstructionsEvent(String orderMode) {
      this.baseRepo.fireFoodInstructionsEvent(this.addInstructionModel, orderMode);
   }
}
