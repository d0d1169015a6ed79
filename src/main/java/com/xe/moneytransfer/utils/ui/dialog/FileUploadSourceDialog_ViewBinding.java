/*
 * Connects the bottom sheet's three option views to its click handlers. Each id is looked up in
 * the inflated view and given a listener that forwards to onCameraClick, onGalleryClick or
 * onDocumentClick.
 */
package com.xe.moneytransfer.utils.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xe.currencypro.R;

public class FileUploadSourceDialog_ViewBinding implements Unbinder {
    public FileUploadSourceDialog_ViewBinding(final FileUploadSourceDialog target, View view) {

        // findRequiredView fails with a message naming the handler method if the layout lacks this
        // id. The debouncing listener drops repeat taps that arrive before the first one is
        // handled.
        Utils.findRequiredView(view, R.id.camera_option, "method 'onCameraClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCameraClick();
            }
        });
        Utils.findRequiredView(view, R.id.gallery_option, "method 'onGalleryClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGalleryClick();
            }
        });
        Utils.findRequiredView(view, R.id.document_option, "method 'onDocumentClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDocumentClick();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
