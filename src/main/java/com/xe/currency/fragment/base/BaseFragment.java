package com.xe.currency.fragment.base;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.b_2;

import com.xe.currency.callbacks.DialogLauncher;

/**
 *
 * Base fragment
 */

public class BaseFragment extends Fragment{
    private DialogLauncher listener;

    @Override
    public void a(Context context) {
        // Keeps the listener only when j() is a DialogLauncher; otherwise it stays null and
        // showDialog uses the fallback below.
        if(j() != null && j() instanceof DialogLauncher){
            listener = (DialogLauncher) j();
        }
        super.a(context);
    }

    protected void showDialog(b_2 fragmentManager, String tag) {
        if (listener != null) {
            listener.showDialog(fragmentManager, tag);
        } else {
            fragmentManager.a(v(), tag);
        }
    }
}
