/*
 * View model for the lucky-draw form. It delegates data work to LuckyDrawRepo and keeps the latest
 * holders the repo returned. postLuckyDrawForm swaps in the repo's new response holder and returns
 * it. getLocationHomeWidget replaces the stored widget holder on each call. postLuckyDrawSuccess
 * is exposed to observers, but nothing here sets a value on it.
 */
package com.sydevan.me.hardees.ui.home.luckydraw;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.hardees.ui.home.luckydraw.LuckyDrawPostRequest;
import com.sydevan.me.hardees.ui.home.luckydraw.LuckyDrawPostResponse;

import java.util.List;

import t.tc.mtm.slky.cegcp.inappui.BaseViewModel3;
import t.tc.mtm.slky.cegcp.inappui.EventLiveData;
import t.tc.mtm.slky.cegcp.inappui.MutableData;

public class LuckyDrawViewModel extends BaseViewModel3 {
  private EventLiveData<Result<LuckyDrawPostResponse>> luckyDrawResponse = new EventLiveData<>();
  private MutableData<String> postLuckyDrawSuccess = new MutableData<>();
  private MutableData<Event<List<Medium>>> locationHomeWidget = new MutableData<>();

  private LuckyDrawRepo repo;

  private MutableData<Result<LuckyDrawPostResponse>> mutableLiveData;


  public LuckyDrawViewModel(LuckyDrawRepo repo) {
    super(repo);
    this.repo = repo;
  }

  public MutableData<Event<List<Medium>>> getLocationHomeWidget(String locId) {
    // Each call replaces the field, so observers attached to a holder returned earlier are not
    // moved to the new one.
    locationHomeWidget = repo.getLocationHomeWidget(locId);
    return locationHomeWidget;
  }

  public MutableData<String> getPostLuckyDrawSuccess() {
    return postLuckyDrawSuccess;
  }

  public MutableData<Result<LuckyDrawPostResponse>> postLuckyDrawForm(LuckyDrawPostRequest request) {
    // Detaches the previous submission's holder from luckyDrawResponse before the field is
    // overwritten. On the first call, mutableLiveData is still null here.
    luckyDrawResponse.removeSource(mutableLiveData);
    mutableLiveData = repo.postLuckyDrawForm(request);
    return mutableLiveData;
  }

}
