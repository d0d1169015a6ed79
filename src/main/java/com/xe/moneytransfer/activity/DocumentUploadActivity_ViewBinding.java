/*
 * Binds DocumentUploadActivity to its layout for ButterKnife.bind: each view field is looked up by
 * ID in the source view and cast to its type. The URC submit and save buttons get click listeners
 * that call submitUrcButtonClicked and uploadButtonClicked. Colours, a dimension and strings are
 * then read from the source view's resources into the activity's fields, all inside the
 * constructor.
 */
package com.xe.moneytransfer.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xe.currencypro.R;

public class DocumentUploadActivity_ViewBinding implements Unbinder {
  public DocumentUploadActivity_ViewBinding(DocumentUploadActivity target, View source) {
    // Each findRequired call throws if the ID is missing from the layout or the view has the wrong
    // type, and the quoted description names the field in the message.
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    target.documentContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'documentContent'", ScrollView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.description_text, "field 'descriptionTextView'", TextView.class);
    target.descriptionImageView = Utils.findRequiredViewAsType(source, R.id.review_image, "field 'descriptionImageView'", ImageView.class);
    target.neededDocumentsCardView = Utils.findRequiredViewAsType(source, R.id.needed_documents, "field 'neededDocumentsCardView'", CardView.class);
    target.urcCardView = Utils.findRequiredViewAsType(source, R.id.urc_card, "field 'urcCardView'", CardView.class);
    View view;
    // Each clickable view is fetched once, cast into its field, then given its listener.
    view = Utils.findRequiredView(source, R.id.submit_urc, "field 'submitUrcButton' and method 'submitUrcButtonClicked'");
    target.submitUrcButton = Utils.castView(view, R.id.submit_urc, "field 'submitUrcButton'", Button.class);
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap submits the URC once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitUrcButtonClicked();
      }
    });
    target.urcCodeEditText = Utils.findRequiredViewAsType(source, R.id.urc_code, "field 'urcCodeEditText'", EditText.class);
    target.informationCardView = Utils.findRequiredViewAsType(source, R.id.information_card, "field 'informationCardView'", CardView.class);
    target.documentsRecyclerView = Utils.findRequiredViewAsType(source, R.id.documents_recyclerview, "field 'documentsRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.save_button, "field 'uploadButton' and method 'uploadButtonClicked'");
    target.uploadButton = Utils.castView(view, R.id.save_button, "field 'uploadButton'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.uploadButtonClicked();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor resolves the colours through the source view's context, so they
    // follow that context's theme.
    target.disabledButtonColor = ContextCompat.getColor(context, R.color.gray);
    target.defaultButtonColor = ContextCompat.getColor(context, R.color.button_color_light);
    target.documentPreviewSize = res.getDimensionPixelSize(R.dimen.document_preview_size);
    target.documentsDescription = res.getString(R.string.documents_description);
    target.noDocumentsDescription = res.getString(R.string.documents_description_none);
    target.allDocumentsInReviewDescription = res.getString(R.string.documents_description_in_review);
    target.verifyingString = res.getString(R.string.verifying);
    target.submitString = res.getString(R.string.submit);
  }

  /**
   * Nothing is cleared here; the activity keeps its view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
