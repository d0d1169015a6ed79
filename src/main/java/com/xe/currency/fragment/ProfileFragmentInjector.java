/*
 * Gives a ProfileFragment its auth view-model factory by calling get() on a single stored
 * javax.inject Provider; injectMembers rejects null first, and create is a plain static wrapper
 * around the constructor.
 */
package com.xe.currency.fragment;

import com.xe.currency.viewmodel.factories.AuthViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFragmentInjector implements MembersInjector<ProfileFragment> {
  public ProfileFragmentInjector(Provider<AuthViewModelFactory> authViewModelFactory) {
    this.authViewModelFactory = authViewModelFactory;
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // authViewModelFactory supplies the field named viewModelFactory.
    instance.viewModelFactory = authViewModelFactory.get();
  }

  /**
   * The only dependency, final and fixed at construction.
   */
  private final Provider<AuthViewModelFactory> authViewModelFactory;

  public static MembersInjector<ProfileFragment> create(
      Provider<AuthViewModelFactory> authViewModelFactory) {
    return new ProfileFragmentInjector(authViewModelFactory);
  }
}
