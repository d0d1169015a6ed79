/*
 * Shows a list of DocumentListData entries in a RecyclerView, one document_list_item row each. The
 * list given to the constructor or to setDocuments is read directly by getItemCount and by each
 * holder's bind, and no copy is kept. Each row's button text, tint and enabled state come from the
 * entry's checked, optional and multiple flags. Tapping a row's button passes that row's position
 * to the ProgressListener.
 */
package com.xe.moneytransfer.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import app.api.ProgressListener;

import com.xe.currencypro.R;
import com.xe.moneytransfer.utils.ui.DocumentListData;

import java.util.ArrayList;

public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.DocumentViewHolder>{
    /**
     * Receives the tapped row's position; when null, taps do nothing.
     */
    private ProgressListener changeListener;
    /**
     * Must be non-null before the RecyclerView asks for the item count, since getItemCount calls
     * size() on it.
     */
    private ArrayList<DocumentListData> documents;

    public DocumentAdapter(Context context, ArrayList<DocumentListData> documents,
                           ProgressListener changeListener) {

        this.documents = documents;
        this.changeListener = changeListener;
    }

    @Override
    public void onBindViewHolder(DocumentAdapter.DocumentViewHolder documentViewHolder, int i) {
        documentViewHolder.bind(i);
    }

    /**
     * Swaps the list reference and redraws every row; there is no diffing, so all visible rows
     * rebind.
     */
    public void setDocuments(ArrayList<DocumentListData> documents){
        this.documents = documents;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    @Override
    public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // applies the layout params from the XML.
        View documentView = layoutInflater.inflate(R.layout.document_list_item, parent, false);

        return new DocumentAdapter.DocumentViewHolder(documentView);
    }

    /**
     * Inner (non-static) class so bind and the click handler can reach the adapter's documents and
     * changeListener.
     */
    class DocumentViewHolder extends RecyclerView.ViewHolder{
        ImageView thumbnail;
        TextView title;
        TextView description;
        Button changeDocumentButton;

        /**
         * Set on each bind and read by the click handler; a recycled holder overwrites it with its
         * new row.
         */
        int position;
        String documentChangeText;
        String documentBrowseText;
        String documentUploadedText;
        String documentInReviewText;
        int grayColor;
        int buttonColor;

        DocumentViewHolder(View itemView) {
            super(itemView);

            // Fills the view, color and string fields through DocumentViewHolder_ViewBinding;
            // bind() relies on them being set.
            ButterKnife.bind(this, itemView);
        }

        void bind(int position) {
            this.position = position;
            DocumentListData documentListData = documents.get(position);
            title.setText(documentListData.getDescription());
            description.setText(documentListData.getUrl());
            // Enabled state, text and tint are reset first because a recycled holder may still
            // show the grayed state of an earlier row.
            changeDocumentButton.setEnabled(true);
            changeDocumentButton.setText(documentListData.isChecked()
                    ? documentChangeText : documentBrowseText);

            ViewCompat.setBackgroundTintList(changeDocumentButton, ColorStateList.valueOf(buttonColor));
            // Example: an entry with optional=true and multiple=true is shown disabled with a gray
            // tint, documentUploadedText on the button, and documentInReviewText replacing the
            // URL. An entry with checked=true and optional=false keeps the change text and button
            // color and stays enabled.
            if (documentListData.isOptional() && documentListData.isMultiple()) {
                changeDocumentButton.setEnabled(false);
                ViewCompat.setBackgroundTintList(changeDocumentButton, ColorStateList.valueOf(grayColor));
                changeDocumentButton.setText(documentUploadedText);
                description.setText(documentInReviewText);
            }
        }

        /**
         * Invoked by the binding's debounced click listener.
         */
        public void onChangeDocumentButtonClicked() {
            if (changeListener != null) {
                changeListener.onProgress(position);
            }
        }
    }
}
