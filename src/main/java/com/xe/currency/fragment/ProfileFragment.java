/*
 * Shows the signed-in user's email in a full-screen dialog and handles logging out. On attach it
 * injects the view model factory, subscribes to the view model's login and logout results, then
 * asks for the "xera" session. The login result fills the email label. Logging out signs out of
 * "xera" first and then, if a "xemt" session is still valid, of "xemt". Only after that is the
 * success message shown and the dialog closed.
 */
package com.xe.currency.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import javax.inject.Inject;

import butterknife.ButterKnife;

import app.account.auth.session.SessionInfo;

import com.xe.currency.XeApplication;
import com.xe.currency.model.AuthViewModel;
import com.xe.currency.viewmodel.factories.AuthViewModelFactory;
import com.xe.currency.utils.auth.AuthUtils;
import com.xe.currency.utils.ui.dialog.ConfirmationDialog;
import com.xe.currencypro.R;
import com.xe.shared.utils.dialog.DialogUtils;

public class ProfileFragment extends DialogFragment {

    TextView emailTextView;

    /**
     * Set after a resume with no "xera" session, or after the chained "xemt" sign-out; a later
     * resume without a session then dismisses the dialog. Cleared when the user confirms logout.
     */
    private boolean awaitingLogin = false;
    private AuthViewModel viewModel;

    @Inject
    public AuthViewModelFactory viewModelFactory;

    /**
     * LiveData delivers results only while this fragment is started, which is after onCreateView
     * has bound emailTextView.
     */
    private Observer<Pair<String, SessionInfo>> userObserver = new Observer<Pair<String, SessionInfo>>() {
        @Override
        public void onChanged(Pair<String, SessionInfo> loginResult) {
            String email = loginResult.second.getUserInfo().getEmail();
            ProfileFragment.this.emailTextView.setText(AuthUtils.formatEmail(email));
        }
    };

    /**
     * Example: a "xera" result while "xemt" is still valid starts a second sign-out and keeps the
     * dialog open. The next result, or a "xera" result with no valid "xemt" session, shows the
     * success message and dismisses.
     */
    private Observer<String> logoutObserver = logoutResultAuthApp -> {
        if (logoutResultAuthApp.equals("xera") && viewModel.hasValidSession("xemt")) {
            viewModel.signOut((Activity) getActivity(), "xemt");
            awaitingLogin = true;
        } else {
            DialogUtils.createDialog(getActivity(),
                    R.string.logout,
                    R.string.logout_success)
                    .show();
            dismiss();
        }
    };

    private void initViewModel() {
        // Scoped to this fragment, so the same view model is returned across configuration
        // changes.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(AuthViewModel.class);
        viewModel.getLogoutResult().observe(this, logoutObserver);
        viewModel.getLoginResult().observe(this, userObserver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_page, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((XeApplication) getActivity().getApplicationContext()).getAppComponent().inject(this);
        initViewModel();

        viewModel.requestSession(getActivity(), "xera");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without a session the first resume only sets the flag; a later one closes the profile.
        if (!viewModel.hasValidSession("xera") && awaitingLogin) {
            dismiss();
        } else if(!viewModel.hasValidSession("xera")) {
            awaitingLogin = true;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TransparentActivityTheme);
    }

    void closeButtonClicked() {
        dismiss();
    }

    void logoutButtonClicked() {
        // Only the positive answer signs out; the negative action is null.
        new ConfirmationDialog(R.string.logout,
                R.string.logout_are_you_sure,
                (dialogInterface, i) -> {
                    awaitingLogin = false;
                    viewModel.signOut((Activity) getActivity(), "xera");
                },
                null)
                .show(getFragmentManager(), "yesNoDialog");
    }
}
