package com.xe.currency.fragment.base;

import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.xe.currency.callbacks.DialogLauncher;

/**
 *
 * Base fragment
 */

public class BaseFragment extends Fragment{
    private DialogLauncher listener;

    @Override
    public void onAttach(Context context) {
        // Keeps the listener only when getActivity() is a DialogLauncher; otherwise it stays null and
        // showDialog uses the fallback below.
        if(getActivity() != null && getActivity() instanceof DialogLauncher){
            listener = (DialogLauncher) getActivity();
        }
        super.onAttach(context);
    }

    protected void showDialog(DialogFragment fragmentManager, String tag) {
        if (listener != null) {
            listener.showDialog(fragmentManager, tag);
        } else {
            fragmentManager.show(getFragmentManager(), tag);
        }
    }
}
