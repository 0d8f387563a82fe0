/*
 * Base fragment that, in onCreate, caches its host as BaseActivity and the application as App,
 * then serves both to subclasses. API clients come from App, while toasts, snackbars and dialogs
 * are forwarded to the activity. An optional StateView, built by setupStateView with this fragment
 * as its listener, shows inline progress and messages, and its retries reach onRetry, which calls
 * the overridable refresh. handleError and logAndHandleError turn a RetrofitError into a forced
 * sign-out or a shown message.
 */
package org.prilaza.sa.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import org.prilaza.sa.R;
import org.prilaza.sa.data.CmsWebApi;
import org.prilaza.sa.data.WebApi;
import org.prilaza.sa.util.ResponseParser;

import state.view.widget.StateView;

import retrofit.RetrofitError;

public class BaseFragment extends Fragment implements StateView.StateListener {

    /**
     * Set in onCreate by casting getActivity(), so a host that is not a BaseActivity fails there
     * with a ClassCastException; the forwarding methods below dereference it and need onCreate to
     * have run.
     */
    BaseActivity activity;
    private App app;
    /**
     * Null until setupStateView runs; the state wrappers check it and do nothing while it is null.
     */
    private StateView stateView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseActivity) getActivity();
        app = (App) activity.getApplication();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reached because setupStateView registers this fragment as the StateView's listener.
     */
    @Override
    public void onRetry() {
        refresh();
    }

    /**
     * Call after onCreate, since it uses activity and resources; a second call builds a new
     * StateView and the field then points to that one.
     */
    protected void setupStateView(View contentView) {
        stateView = new StateView(activity, contentView, this);
        stateView.setBackground(getResources().getDrawable(R.drawable.clickable_background));
        stateView.setButtonTextColor(R.color.white);
        stateView.setButtonText(R.string.retry);
    }

    /**
     * Empty by default, so a retry does nothing unless a subclass overrides this to reload its
     * data.
     */
    protected void refresh() {

    }

    /**
     * Both API getters delegate to App and need onCreate to have set app first.
     */
    public CmsWebApi getCmsApi() {
        return app.getCmsWebApi();
    }

    public WebApi getWebApi() {
        return app.getWebApi();
    }

    /**
     * Order of precedence: the server's body message, then the HTTP reason phrase, then a network
     * failure, then generic text. A body containing "Token has expired" goes to forceSignOut and
     * shows no dialog. getString here needs the fragment to be attached.
     */
    public void handleError(RetrofitError error) {
        String message = ResponseParser.parseResponseBody(error.getResponse());
        if (!TextUtils.isEmpty(message) && activity != null) {
            //check if the message contains an expired token
            if (message.contains("Token has expired")) {
                activity.forceSignOut();
            } else
                showDialog(getString(R.string.error), message);
        } else if (!TextUtils.isEmpty(message)) {
            showDialog(getString(R.string.error), message);
        } else if (error.getResponse() != null && !TextUtils.isEmpty(error.getResponse().getReason())) {
            showDialog(getString(R.string.error), error.getResponse().getReason());
        } else if (error.getKind() == RetrofitError.Kind.NETWORK) {
            showDialog(getString(R.string.network_error), getString(R.string.no_internet));
        } else {
            showDialog(getString(R.string.error), getString(R.string.general_error));
        }
    }

    /**
     * Same fallbacks as handleError, but it does nothing when the fragment has no activity, logs
     * the parsed body first, and shows a non-expired body message through showMessage on the
     * StateView rather than a dialog, so that message is not shown if setupStateView was never
     * called.
     */
    public void logAndHandleError(RetrofitError retrofitError){
        if(getActivity()!=null) {
            String errorMsg = ResponseParser.parseResponseBody(retrofitError.getResponse());
            Log.e(this.getClass().getSimpleName(), String.format("Activity: %s, Errors: %s (Remove this debug line).", getActivity(), errorMsg));
            if (!TextUtils.isEmpty(errorMsg) && activity != null) {
                //check if the errorMsg contains an expired token
                if (errorMsg.contains("Token has expired")) {
                    activity.forceSignOut();
                } else
                    showMessage(getString(R.string.error), errorMsg, false);

            } else if (!TextUtils.isEmpty(errorMsg)) {
                showDialog(getString(R.string.error), errorMsg);
            } else if (retrofitError.getResponse() != null && !TextUtils.isEmpty(retrofitError.getResponse().getReason())) {
                showDialog(getString(R.string.error), retrofitError.getResponse().getReason());
            } else if (retrofitError.getKind() == RetrofitError.Kind.NETWORK) {
                showDialog(getString(R.string.network_error), getString(R.string.no_internet));
            } else {
                showDialog(getString(R.string.error), getString(R.string.general_error));
            }
        }
    }

    /**
     * This and the next three StateView wrappers do nothing until setupStateView has created the
     * view.
     */
    protected void hideProgress() {
        if (stateView != null)
            stateView.hideProgress();
    }

    /**
     * title and message are string resource ids passed straight to the StateView.
     */
    protected void showProgress(int title, int message, boolean horizontal) {
        if (stateView != null)
            stateView.showProgress(title, message, horizontal);
    }

    protected void showMessage(String title, String message, boolean isSuccess) {
        if (stateView != null)
            stateView.showMessage(title, message, isSuccess);
    }


    protected void hideEmptyView() {
        if (stateView != null)
            stateView.hideEmptyView();
    }

    /**
     * The forwarding methods from here down call activity without a null check; the int overloads
     * also resolve the text with getString, which needs the fragment attached.
     */
    public void showToast(String message) {
        activity.showToast(message);
    }
    public void showSnackbar (String message) {
        activity.showSnackbar(message);
    }
    public void showToast(int message) {
        activity.showToast(getString(message));
    }
    public void showSnackbar(int message){
        activity.showSnackbar(getString(message));
    }
    public void showDialog(String title, String message) {
        activity.showDialog(title, message);
    }

    /**
     * Takes only title and message; for custom button texts or auto-dismiss use showConfirmDialog.
     */
    public void showActionDialog(int title, int message, BaseActivity.ConfirmCallback callback) {
        activity.showConfirmDialog(title, message, callback);
    }

    public App getApp() {
        return app;
    }

    /**
     * Returns the cast host activity, which is null before onCreate.
     */
    protected BaseActivity getBaseActivity(){return activity;}

    public void showProgressDialog(final int title, final int message) {
        activity.showProgressDialog(title, message);
    }


    public void dismissProgressDialog() {
        this.activity.dismissProgressDialog();
    }

    /**
     * Empty hooks that subclasses override for their own handling.
     */
    public void onActionClicked(){

    }

    public void onBackStackChanged(){

    }

    /**
     * The activity takes autoDismiss before the callback. The final argument is always null
     * from here.
     */
    public void showConfirmDialog(int title, int message, int yes, int no, BaseActivity.ConfirmCallback callback, boolean autoDismiss){
        activity.showCustomDialog(title, message, yes, no, autoDismiss, callback, null);
    }
}
