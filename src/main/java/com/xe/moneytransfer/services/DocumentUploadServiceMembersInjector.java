package com.xe.moneytransfer.services;

import app.remote.repo.DocumentRepository;

import d.b_2;

import e.a.a_2;

/**
 * Injects the repository into the service. The field is package-private so this class, in the same
 * package, can assign it.
 */
public final class DocumentUploadServiceMembersInjector implements
    b_2<DocumentUploadService> {
  private final a_2<DocumentRepository> documentRepositoryProvider;

  public DocumentUploadServiceMembersInjector(
      a_2<DocumentRepository> documentRepositoryProvider) {
    this.documentRepositoryProvider = documentRepositoryProvider;
  }

  public static b_2<DocumentUploadService> create(
      a_2<DocumentRepository> documentRepositoryProvider) {
    return new DocumentUploadServiceMembersInjector(documentRepositoryProvider);
  }

  @Override
  public void a(DocumentUploadService instance) {
    // Rejects null before assigning, rather than failing later.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.documentRepository = documentRepositoryProvider.get();
  }
}
