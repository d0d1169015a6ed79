/*
 * Dagger members injector that sets the activity's viewModelFactory field from a Provider; the
 * activity calls inject on the application's component in onCreate, before building its ViewModel.
 */
package com.xe.moneytransfer.activity;

import app.ui.viewmodel.factory.DocumentViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DocumentUploadActivity_MembersInjector implements MembersInjector<DocumentUploadActivity> {
  private final Provider<DocumentViewModelFactory> viewModelFactoryProvider;

  public DocumentUploadActivity_MembersInjector(Provider<DocumentViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DocumentUploadActivity> create(Provider<DocumentViewModelFactory> viewModelFactoryProvider) {
    return new DocumentUploadActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DocumentUploadActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Provider.get runs on every injection, so a recreated activity gets whatever that binding
    // provides at that time.
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }
}
