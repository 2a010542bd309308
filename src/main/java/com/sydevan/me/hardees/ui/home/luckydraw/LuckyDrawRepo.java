/*
 * Data source for the lucky-draw screen, built on CartSyncManager. postLuckyDrawForm creates a
 * fresh MutableData for each call and passes its postValue to LuckyDrawApiRepo as the callback,
 * which delivers the result into that holder. getLocationHomeWidget returns a new empty holder and
 * does not use locId.
 */
package com.sydevan.me.hardees.ui.home.luckydraw;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.hardees.ui.home.luckydraw.LuckyDrawPostRequest;
import com.sydevan.me.hardees.ui.home.luckydraw.LuckyDrawPostResponse;

import java.util.List;

import t.tc.mtm.slky.cegcp.inappui.AppSession;
import t.tc.mtm.slky.cegcp.inappui.CartSyncManager;
import app.core.common.shared.base.inappui.LuckyDrawApiRepo;
import t.tc.mtm.slky.cegcp.inappui.MutableData;

public class LuckyDrawRepo extends CartSyncManager {

  private AppSession mDataManager;
  private LuckyDrawApiRepo luckyDrawADPRepo;

  public LuckyDrawRepo(AppSession mDataManager) {
    super(mDataManager);

    this.mDataManager = mDataManager;
    // This chain dereferences mDataManager, its data manager and the API service lookup, so a null
    // session throws here during construction.
    luckyDrawADPRepo = new LuckyDrawApiRepo(mDataManager.getDataManager().getApiService());

  }

  @Override
  public AppSession getDataManager() {
    return mDataManager;
  }

  public MutableData<Event<List<Medium>>> getLocationHomeWidget(String locId) {
    return new MutableData<>();
  }

  public MutableData<Result<LuckyDrawPostResponse>> postLuckyDrawForm(LuckyDrawPostRequest request) {
    MutableData<Result<LuckyDrawPostResponse>> response = new MutableData<>();
    // Each submission gets its own holder, so observers of an earlier submission never see a later
    // result.
    luckyDrawADPRepo.postLuckyDrawForm(request, response::postValue);
    return response;
  }
}
