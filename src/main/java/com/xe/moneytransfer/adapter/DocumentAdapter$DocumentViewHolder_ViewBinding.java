/*
 * Wires a DocumentViewHolder to its row view in a single constructor pass. It finds the thumbnail,
 * title, description and change-button views inside source and stores them in the holder's fields.
 * It attaches a click handler that forwards button taps to the holder. It also copies two colors
 * and four strings from the source view's resources into the holder, so bind() can use them for
 * every row.
 */
package com.xe.moneytransfer.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xe.currencypro.R;

public class DocumentAdapter$DocumentViewHolder_ViewBinding implements Unbinder {
  public DocumentAdapter$DocumentViewHolder_ViewBinding(
      final DocumentAdapter.DocumentViewHolder target, View source) {
    // findRequiredViewAsType throws if the id is absent from source or the view is not an
    // ImageView; the quoted text names the field in that error message.
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.document_thumbnail, "field 'thumbnail'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.document_title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.document_description, "field 'description'", TextView.class);
    View view;
    // One lookup serves both the field and the click listener, so the view is found once and then
    // cast to Button below.
    view = Utils.findRequiredView(source, R.id.change_document_button, "field 'changeDocumentButton' and method 'onChangeDocumentButtonClicked'");
    target.changeDocumentButton = Utils.castView(view, R.id.change_document_button, "field 'changeDocumentButton'", Button.class);
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so a
    // double tap reaches the holder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onChangeDocumentButtonClicked();
      }
    });
    // Colors and strings are resolved here, per holder, rather than on each bind of a row.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.grayColor = ContextCompat.getColor(context, R.color.gray);
    target.buttonColor = ContextCompat.getColor(context, R.color.button_color_light);
    target.documentChangeText = res.getString(R.string.change);
    target.documentBrowseText = res.getString(R.string.browse);
    target.documentUploadedText = res.getString(R.string.in_review);
    target.documentInReviewText = res.getString(R.string.documents_list_item_in_review);
  }

  /**
   * Nothing is released: the holder keeps its view references and the listener stays attached.
   */
  @Override
  public void unbind() {
  }
}
