/*
 * Bottom sheet offering three upload sources: camera, gallery and document. The caller registers
 * one Runnable per source before showing it. A tap on an option, wired up through the view
 * binding, runs the matching Runnable and then closes the sheet.
 */
package com.xe.moneytransfer.utils.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.xe.currencypro.R;

public class FileUploadSourceDialog extends BottomSheetDialogFragment {

    private Runnable cameraAction;
    private Runnable galleryAction;
    private Runnable documentAction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file_upload_source, container);
        ButterKnife.bind(this, view);
        return view;
    }

    public void setCameraAction(Runnable cameraAction) {
        this.cameraAction = cameraAction;
    }

    public void setGalleryAction(Runnable galleryAction) {
        this.galleryAction = galleryAction;
    }

    public void setDocumentAction(Runnable documentAction) {
        this.documentAction = documentAction;
    }

    /**
     * The action runs before the dismissal. The sheet is dismissed even when no action was set, so
     * a tap always closes it.
     */
    public void onCameraClick() {
        if(cameraAction != null) {
            cameraAction.run();
        }
        dismiss();
    }

    public void onDocumentClick() {
        if(documentAction != null ) {
            documentAction.run();
        }
        dismiss();
    }

    public void onGalleryClick() {
        if(galleryAction != null) {
            galleryAction.run();
        }
        dismiss();
    }
}
