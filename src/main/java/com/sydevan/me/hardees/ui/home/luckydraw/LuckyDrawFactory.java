/*
 * Hands each LuckyDrawViewModel the repo given at construction; any other class goes to
 * NewInstanceFactory's no-argument creation.
 */
package com.sydevan.me.hardees.ui.home.luckydraw;

import androidx.lifecycle.ViewModelProvider;

import com.sydevan.me.util.AppUtils;

import androidx.lifecycle.ViewModel;

public class LuckyDrawFactory extends ViewModelProvider.NewInstanceFactory {
  private LuckyDrawRepo repo;

  public LuckyDrawFactory(LuckyDrawRepo repo){
    this.repo=repo;
  }

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    // If the LuckyDrawViewModel constructor throws, the exception is logged and control falls
    // through to super.create for the same class.
    if (LuckyDrawViewModel.class.isAssignableFrom(modelClass)) {
      //noinspection unchecked
      try {
        return (T) new LuckyDrawViewModel(repo);
      } catch (Exception e) {
        AppUtils.logException(e);
      }
    }
    return super.create(modelClass);

  }

}
