package com.xe.currency.utils.ui;

import androidx.fragment.app.Fragment;

/**
 * A fragment that maintains a flag that indicates if it has become
 * visible to the user for the first time. At that point in time,
 * onFirstVisible is called for handling of initialization.
 */
public abstract class FirstVisibleFragment extends Fragment {
    private boolean firstVisibleDone = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!firstVisibleDone) {
                onFirstVisible();
                // Set after the callback, so an exception in onFirstVisible leaves the flag false
                // and a later call runs it again.
                firstVisibleDone = true;
            }
        }
    }

    protected abstract void onFirstVisible();
}
