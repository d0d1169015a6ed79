package com.xe.currency.fragment;

import com.xe.currency.viewmodel.factories.AuthViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the account view model factory into a ProfileFragment.
 */
public final class ProfileFragmentInjector implements MembersInjector<ProfileFragment> {
  public ProfileFragmentInjector(Provider<AuthViewModelFactory> accountSource) {
    this.accountSource = accountSource;
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // accountSource supplies the field named viewModelFactory.
    instance.viewModelFactory = accountSource.get();
  }

  private final Provider<AuthViewModelFactory> accountSource;

  public static MembersInjector<ProfileFragment> create(
      Provider<AuthViewModelFactory> accountSource) {
    return new ProfileFragmentInjector(accountSource);
  }
}
