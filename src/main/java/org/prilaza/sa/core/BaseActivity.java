/*
 * Shared base for the app's screens. On creation it reports a screen view to the App's tracker,
 * replaces the action bar with a custom view whose buttons route to overridable hooks, and
 * forwards fragment back-stack changes to onBackStackChanged(). Content is set either directly or
 * inside a StateView placeholder, and that choice later decides whether loading and errors appear
 * in the placeholder or in dialogs. Retrofit errors become dialogs or placeholder messages, and an
 * expired token leads to a forced sign-out. Attachment picks start through startActivityForResult,
 * which tags each intent with its request code, and come back through getAttachmentFromResult,
 * which relies on cameraImageUri being kept across recreation.
 */
package org.prilaza.sa.core;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.analytics.HitBuilders;

import state.view.widget.StateView;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import org.prilaza.sa.R;
import org.prilaza.sa.util.FilePathResolver;
import org.prilaza.sa.util.ImageUtils;
import org.prilaza.sa.util.AppUtils;
import org.prilaza.sa.util.Navigator;
import org.prilaza.sa.util.UserPrefs;
import org.prilaza.sa.util.ResponseParser;
import org.prilaza.sa.data.CmsWebApi;
import org.prilaza.sa.data.WebApi;
import org.prilaza.sa.data.models.Registration.Attachment;
import org.prilaza.sa.ui.fragments.PhotoPickerDialogFragment;

import retrofit.RetrofitError;

/**
 * Base for the app's activities. It supplies the custom action bar, placeholder handling, dialog
 * helpers, error display, and attachment picking through request codes 1020, 1030 and 1040. It
 * also registers itself as the placeholder's StateView.StateListener, so onRetry() arrives here.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener, StateView.StateListener {

    /**
     * Set in onCreate from getApplication(). Everything that reaches the tracker, the web APIs or
     * the saved credentials goes through it, so those calls need onCreate to have run.
     */
    private App app;

    /**
     * Non-null only after setContent was called with a placeholder. showLoading, hideLoading and
     * the error helpers test it to choose between the placeholder and dialogs.
     */
    private StateView placeholderView;
    /**
     * The one progress dialog this activity tracks. showProgressDialog dismisses a showing one
     * before it replaces the reference.
     */
    private MaterialDialog progressDialog;

    /**
     * True between onResume and onPause, and read through isActivityResumed().
     */
    private boolean resumed = false;

    String defaultTitle = "";

    /**
     * Id passed to showPickerFragment and kept on the activity rather than handed to the fragment.
     * It is -1 until the first call.
     */
    protected int pickerTargetId = -1;

    /**
     * The inflated custom action bar. It stays null when the activity has no support action bar,
     * and the show and hide button helpers use it without a check.
     */
    ViewGroup actionBarView;
    /**
     * File URI the camera is asked to write to. It is saved in onSaveInstanceState so that a
     * result arriving after the activity was recreated still finds it.
     */
    protected Uri cameraImageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (App) getApplication();

        // The screen is named after the concrete subclass, not after BaseActivity, so each screen
        // reports under its own class name.
        getApp().getTracker().setScreenName(getClass().getSimpleName());
        getApp().getTracker().send(new HitBuilders.ScreenViewBuilder().build());
        // Done here so that every subclass gets the custom bar without setting it up itself.
        setupActionBar();
        // The listener forwards to the overridable onBackStackChanged(), so subclasses can react
        // to fragment pushes and pops without registering their own listener.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                BaseActivity.this.onBackStackChanged();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a pending camera URI is saved. The system may destroy this activity while the
        // camera app runs, and without this value case 1020 in getAttachmentFromResult would find
        // null and show the loading-failed dialog.
        if (cameraImageUri != null) {
            outState.putString("cameraImageUri", cameraImageUri.toString());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // The key is present only if takePhoto had set the URI before the state was saved.
        if (savedInstanceState.containsKey("cameraImageUri")) {
            String imageUriString = savedInstanceState.getString("cameraImageUri");
            cameraImageUri = Uri.parse(imageUriString);
        }
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBarView = (ViewGroup) getLayoutInflater().inflate(R.layout.action_bar, null);
            // setDisplayOptions replaces all flags with DISPLAY_SHOW_CUSTOM, so the system title
            // and home icon are off and only the custom view shows.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT);
            actionBar.setCustomView(actionBarView, params);
            ((Toolbar) actionBarView.getParent()).setContentInsetsAbsolute(0, 0);

            // Every bar button shares toolbarClickListener, which maps the tapped view's id to a
            // hook.
            actionBarView.findViewById(R.id.drawer).setOnClickListener(toolbarClickListener);
            actionBarView.findViewById(R.id.back).setOnClickListener(toolbarClickListener);
            actionBarView.findViewById(R.id.action).setOnClickListener(toolbarClickListener);
            actionBarView.findViewById(R.id.actionIcon).setOnClickListener(toolbarClickListener);
            actionBarView.findViewById(R.id.actionIcon2).setOnClickListener(toolbarClickListener);
            // Sets the default title, which subclasses can replace through either
            // setActionBarTitle overload.
            setActionBarTitle(R.string.actionbarTitle);
        }
    }
    /**
     * Does nothing when there is no support action bar, since actionBarView is then never
     * inflated.
     */
    public void setActionBarTitle(String title) {
        if (getSupportActionBar() != null) {
            TextView txt = (TextView) actionBarView.findViewById(R.id.actionBarTitle);
            txt.setText(title);
        }
    }

    /**
     * Unlike the String overload, this looks up the title view in the activity's window rather
     * than in actionBarView. The guard still depends on getSupportActionBar().
     */
    public void setActionBarTitle(int titleId) {
        if (getSupportActionBar() != null) {
            TextView txt = (TextView) findViewById(R.id.actionBarTitle);
            txt.setText(titleId);
        }
    }

    /**
     * Shows the drawer button and removes the back button from the layout.
     * NavigationDrawerActivity calls this after setting up its drawer.
     */
    protected void showDrawerButton() {
        actionBarView.findViewById(R.id.drawer).setVisibility(View.VISIBLE);
        actionBarView.findViewById(R.id.back).setVisibility(View.GONE);
    }

    /**
     * Swaps the back icon for ic_cancel and replaces toolbarClickListener on that button, so
     * onBackClicked() no longer runs for it. The back button's visibility is left as it is.
     */
    protected void showBackButton(View.OnClickListener listener) {
        actionBarView.findViewById(R.id.drawer).setVisibility(View.GONE);
        ((ImageView) actionBarView.findViewById(R.id.back)).setImageResource(R.drawable.ic_cancel);
        actionBarView.findViewById(R.id.back).setOnClickListener(listener);
    }

    /**
     * textId is a string resource id shown as the button label.
     */
    public void showActionButton(int textId) {
        TextView btn = (TextView) actionBarView.findViewById(R.id.action);
        btn.setVisibility(View.VISIBLE);
        btn.setText(textId);
    }

    public void hideActionButton() {
        TextView btn = (TextView) actionBarView.findViewById(R.id.action);
        // INVISIBLE rather than GONE keeps the button's space in the bar's layout.
        btn.setVisibility(View.INVISIBLE);
    }


/**
 * Routes bar taps to hooks: both action and actionIcon go to onActionClicked(), and actionIcon2
 * goes to onActionIconClicked(). Any other id is ignored.
 */
private View.OnClickListener toolbarClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action:
                onActionClicked();
                break;
            case R.id.back:
                onBackClicked();
                break;
            case R.id.drawer:
                onDrawerClicked();
                break;
            case R.id.actionIcon:
                onActionClicked();
                break;
            case R.id.actionIcon2:
                onActionIconClicked();
                break;
        }
    }
};

    /**
     * By default the bar's back button closes the activity. Subclasses override this to intercept
     * it.
     */
    protected void onBackClicked() {
        finish();
    }

    /**
     * Empty hooks for subclasses to override. NavigationDrawerActivity uses onDrawerClicked() to
     * toggle its drawer.
     */
    protected void onDrawerClicked() {
    }
    protected void onActionClicked() {
    }


    protected void onActionIconClicked() {
    }
    /**
     * With a placeholder, the layout id is handed to placeholderView instead of setContentView.
     * This activity is passed as its listener, so onRetry() leads to reload().
     */
    public void setContent(int id, boolean needsPlaceholder) {
        if (needsPlaceholder) {
            placeholderView = new StateView(this, id, this);
            placeholderView.setBackground(getResources().getDrawable(R.drawable.clickable_background));
            placeholderView.setButtonTextColor(R.color.white);
            placeholderView.setButtonText(R.string.retry);
        } else {
            setContentView(id);
        }
    }

    /**
     * Same as the layout-id overload but wraps a view that is already built.
     * NavigationDrawerActivity uses it so the placeholder wraps content that already sits inside
     * its drawer layout.
     */
    public void setContent(ViewGroup view, boolean needsPlaceholder) {
        if (needsPlaceholder) {
            placeholderView = new StateView(this, view, this);
            placeholderView.setBackground(getResources().getDrawable(R.drawable.clickable_background));
            placeholderView.setButtonTextColor(R.color.white);
            placeholderView.setButtonText(R.string.retry);
        } else {
            setContentView(view);
        }
    }

    /**
     * The placeholder helpers do nothing when the activity was set up without a placeholder, so
     * callers need not check the mode.
     */
    protected void hidePlaceholder() {
        if (placeholderView != null) {
            placeholderView.hideProgress();
        }
    }

    /**
     * showRetry decides whether the retry button appears.
     */
    protected void showPlaceholder(String msg, String caption, boolean showRetry) {
        if (placeholderView != null) {
            placeholderView.showMessage(msg, caption, showRetry);
        }
    }

    protected void hidePlaceholderError() {
        if (placeholderView != null) {
            placeholderView.hideEmptyView();
        }
    }

    /**
     * In placeholder mode the loading state is shown in the placeholder, otherwise in a progress
     * dialog.
     */
    public void showLoading() {
        if (placeholderView != null) {
            placeholderView.showProgress(R.string.please_wait, R.string.please_wait, false);
        } else {
            showProgressDialog(R.string.please_wait);
        }
    }

    /**
     * It matches the mode showLoading used, because both test placeholderView. They agree as long
     * as setContent is not called between them.
     */
    public void hideLoading() {
        if (placeholderView != null) {
            hidePlaceholder();
        } else {
            dismissProgressDialog();
        }
    }

    /**
     * Called once a screen's data is in place.
     */
    protected void onDataLoaded() {
        hidePlaceholder();
    }

    /**
     * Reports the screen to analytics together with the subsidy request it shows.
     */
    public void setRequestId(String requestId) {
        // Only the tracker's screen name changes and no hit is sent here. Later hits carry the
        // class name, a space and the id, e.g. "X 42" for a subclass X and request id 42.
        getApp().getTracker().setScreenName(getClass().getSimpleName() + " " + requestId);
    }

    /* Android menu settings */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the activity unless it is a NavigationDrawerActivity, and the
        // event is still passed to super either way.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (!(this instanceof NavigationDrawerActivity)) {
                    finish();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRetry() {
        reload();
    }

    /**
     * Resolves the string resource and shows a one-button dialog labelled with R.string.back.
     */
    public void showBackDialog(int caption) {
        showBackDialog(getString(caption));
    }

    public void showDialog(int caption, int msg) {
        showDialog(caption, msg, null);
    }

    /**
     * Both ids are resolved with getString before the String overload is reached, so an id that
     * does not exist makes getString throw Resources.NotFoundException.
     */
    public void showDialog(int caption, int msg, AlertCallback callback) {
        showDialog(getString(caption), getString(msg), callback);
    }

    public void showMessageDialog(String msg) {
        // Not cancelable, so back presses and outside touches do not close it. The single OK
        // button has no callback of its own.
        new MaterialDialog.Builder(this)
                .content(msg)
                .contentGravity(GravityEnum.END)
                .positiveText(R.string.ok)
                .cancelable(false)
                .contentGravity(GravityEnum.END).show();
    }

    public void showBackDialog(String msg) {
        new MaterialDialog.Builder(this)
                .content(msg)
                .contentGravity(GravityEnum.END)
                .positiveText(R.string.back)
                .cancelable(false)
                .contentGravity(GravityEnum.END).show();
    }

    public void showDialog(String caption, String msg) {
        showDialog(caption, msg, null);
    }

    /**
     * The callback, when one is given, runs on the positive button. When callback is null,
     * pressing the button runs no code of this class.
     */
    public void showDialog(String caption, String msg, final AlertCallback callback) {
        new MaterialDialog.Builder(this)
                .title(caption)
                .titleGravity(GravityEnum.END)
                .content(msg)
                .contentGravity(GravityEnum.END)
                .positiveText(R.string.back)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction action) {
                        if (callback != null) {
                            callback.onAccept();
                        }
                    }
                })
                .show();
    }

    public void showConfirmDialog(int caption, int msg, ConfirmCallback callback) {
        showConfirmDialog(getString(caption), getString(msg), callback);
    }
    /**
     * The dialog opens on the selected date. Calendar.MONTH is zero-based, as DatePickerDialog
     * expects.
     */
    public DatePickerDialog createDatePickerDialog(Date selected, DatePickerDialog.OnDateSetListener onchange) {
        // Calendar.getInstance uses the default time zone, so the fields read are those of
        // selected in that zone. selected must not be null, since setTime reads it. Example: the
        // fifteenth day of the third month gives month 2 and day 15.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selected);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        System.out.println("the selected " + day);
        return new DatePickerDialog(this, onchange, year, month, day);
    }

    /**
     * Any text argument may be null, which leaves that part of the dialog out. autoDismiss only
     * sets whether a back press or an outside touch can cancel the dialog.
     */
    public void showFullDialog(String caption, String msg, String ok, String cancel, boolean autoDismiss, final ConfirmCallback callback, final DialogInterface.OnCancelListener cancelCallback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        if (caption != null)
            builder.title(caption).titleGravity(GravityEnum.END);
        if (msg != null)
            builder.content(msg).contentGravity(GravityEnum.END);
        if (ok != null)
            builder.positiveText(ok);
        if (cancel != null)
            builder.negativeText(cancel).negativeText(cancel);

        builder.cancelable(autoDismiss)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction action) {
                        // The dialog is dismissed only when a callback exists. With null, the
                        // positive button runs nothing here.
                        if (callback != null) {
                            dialog.dismiss();
                            callback.onConfirm();
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction action) {
                        // The negative button passes the dialog to cancelCallback. Nothing here
                        // dismisses it.
                        if (cancelCallback != null) {
                            cancelCallback.onCancel(dialog);
                        }
                    }
                })
                .show();

    }

    /**
     * Yes dismisses the dialog and then runs the callback, if one is given. No only dismisses.
     * Because the dialog is not cancelable, back presses and outside touches leave it open.
     */
    public void showConfirmDialog(String caption, String msg, final ConfirmCallback callback) {
        new MaterialDialog.Builder(this)
                .title(caption)
                .titleGravity(GravityEnum.END)
                .content(msg)
                .contentGravity(GravityEnum.END)
                .positiveText(R.string.yes)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction action) {
                        if (callback != null) {
                            dialog.dismiss();
                            callback.onConfirm();
                        }
                    }
                })
                .negativeText(R.string.no).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction action) {
                dialog.dismiss();
            }
        })
                .show();
    }

    /**
     * cancel is a string resource id, and 0 means no negative button. When there is one and
     * cancelCallback is null, the negative button just dismisses; otherwise the callback receives
     * the dialog instead.
     */
    public void showCustomDialog(int caption, int msg, int ok, int cancel, boolean autoDismiss, final ConfirmCallback callback, final DialogInterface.OnCancelListener cancelCallback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);

        builder.title(caption)
                .titleGravity(GravityEnum.END)
                .content(msg)
                .contentGravity(GravityEnum.END)
                .positiveText(ok)
                .cancelable(autoDismiss)
                .positiveColor(getResources().getColor(R.color.dark_green))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction action) {
                        if (callback != null) {
                            dialog.dismiss();
                            callback.onConfirm();
                        }
                    }
                });
        if (cancel > 0) {
            builder.negativeText(cancel).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction action) {
                    if (cancelCallback == null) {
                        dialog.dismiss();
                    } else {
                        cancelCallback.onCancel(dialog);
                    }
                }
            });
        }
        builder.show();
    }

    /**
     * Same dialog as the overload above, but without a title.
     */
    public void showCustomDialog(int msg, int ok, int cancel, boolean autoDismiss, final ConfirmCallback callback, final DialogInterface.OnCancelListener cancelCallback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);

        builder.content(msg)
                .contentGravity(GravityEnum.END)
                .positiveText(ok)
                .cancelable(autoDismiss)
                .positiveColor(getResources().getColor(R.color.dark_green))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction action) {
                        if (callback != null) {
                            dialog.dismiss();
                            callback.onConfirm();
                        }
                    }
                });
        if (cancel > 0) {
            builder.negativeText(cancel).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction action) {
                    if (cancelCallback == null) {
                        dialog.dismiss();
                    } else {
                        cancelCallback.onCancel(dialog);
                    }
                }
            });
        }
        builder.show();
    }

    /**
     * Same as the resource-id version but takes ready strings for the caption and message. The
     * button labels are still resource ids.
     */
    public void showCustomDialog(String caption, String msg, int ok, int cancel, boolean autoDismiss, final ConfirmCallback callback, final DialogInterface.OnCancelListener cancelCallback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);

        builder
                .title(caption)
                .titleGravity(GravityEnum.END)
                .content(msg)
                .contentGravity(GravityEnum.END)
                .positiveText(ok)
                .cancelable(autoDismiss)
                .positiveColor(getResources().getColor(R.color.dark_green))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction action) {
                        if (callback != null) {
                            dialog.dismiss();
                            callback.onConfirm();
                        }
                    }
                });
        if (cancel > 0) {
            builder.negativeText(cancel).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction action) {
                    if (cancelCallback == null) {
                        dialog.dismiss();
                    } else {
                        cancelCallback.onCancel(dialog);
                    }
                }
            });
        }
        builder.show();
    }

    /**
     * One-button dialog whose button only dismisses it. autoDismiss sets whether a back press or
     * an outside touch may also close it.
     */
    public void showDialog(String caption, String description, String buttonLabel, boolean autoDismiss) {
        new MaterialDialog.Builder(this)
                .title(caption)
                .titleGravity(GravityEnum.END)
                .content(description)
                .contentGravity(GravityEnum.END)
                .positiveText(buttonLabel)
                .cancelable(autoDismiss)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction action) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void onClick(View v) {
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showSnackbar(String message) {
        // Anchored to the window's content view, so it works with any layout set through
        // setContent or setContentView.
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * The indefinite bar from showMessage(), held so that hideMessage() can dismiss it.
     */
    private Snackbar messageBar;

    /**
     * A notice that stays at the bottom of the screen until hideMessage(). Tapping it calls
     * onLoginClicked().
     */
    public void showMessage(int message) {
        // Dismissing the earlier bar first keeps a single reference. Otherwise a replaced
        // indefinite bar would stay on screen with nothing left to dismiss it.
        hideMessage();
        messageBar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_INDEFINITE);
        messageBar.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginClicked();
            }
        });
        messageBar.show();
    }

    /**
     * Does nothing when no bar is shown. Clearing the field lets the next showMessage start fresh.
     */
    public void hideMessage() {
        if (messageBar != null) {
            messageBar.dismiss();
            messageBar = null;
        }
    }

    protected void onLoginClicked() {
    }

    /**
     * Called when the fragment back stack changes.
     */
    protected void onBackStackChanged() {
    }

    public interface AlertCallback {
        void onAccept();
    }

    public interface ConfirmCallback {
        void onConfirm();
    }

    /**
     * Both API getters delegate to the App captured in onCreate and need onCreate to have run.
     */
    public WebApi getWebApi() {
        return app.getWebApi();
    }

    public CmsWebApi getCmsWebApi() {
        return app.getCmsWebApi();
    }

    public void showProgressDialog(int msgId) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // progress(true, 0) gives an indeterminate spinner. The dialog is not cancelable, so it
        // stays until dismissProgressDialog() is called.
        progressDialog = new MaterialDialog.Builder(this).titleGravity(GravityEnum.END).content(msgId).contentGravity(GravityEnum.END).progress(true, 0).cancelable(false).show();
    }

    public void showProgressDialog(int captionId, int msgId) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        progressDialog = new MaterialDialog.Builder(this).title(captionId).titleGravity(GravityEnum.END).content(msgId).contentGravity(GravityEnum.END).progress(true, 0).cancelable(false).show();
    }

    public void dismissProgressDialog() {
        // Nothing happens while the activity is finishing or when the dialog is not showing, and
        // in those cases the reference is kept. It is cleared only after an actual dismiss.
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Cases are checked in this order. A non-empty server message signs the user out if it
     * mentions an expired token and is shown otherwise. An empty but non-null message is shown as
     * it is. With no message, a network failure gets the no-internet text and anything else gets
     * the general error.
     */
    public void handleError(RetrofitError error) {
        String errMsg = ResponseParser.parseResponseBody(error.getResponse());
        if (!TextUtils.isEmpty(errMsg)) {
            if (errMsg.contains("Token has expired")) {
                forceSignOut();
            } else {
                showDialog(getString(R.string.error), errMsg);
            }
        } else if (errMsg != null) {
            showDialog(getString(R.string.error), errMsg);
        } else if (error.getKind() == RetrofitError.Kind.NETWORK) {
            showDialog(getString(R.string.network_error), getString(R.string.no_internet));
        } else {
            showDialog(getString(R.string.error), getString(R.string.general_error));
        }
    }
    /**
     * Same order as handleError, but shown in the placeholder. A non-empty server message appears
     * without retry, while the empty, network and general cases offer retry.
     */
    public void handleErrorInPlaceholder(RetrofitError error) {
        String errMsg = ResponseParser.parseResponseBody(error.getResponse());
        if (!TextUtils.isEmpty(errMsg)) {
            if (errMsg.contains("Token has expired")) {
                forceSignOut();
            } else {
                showPlaceholder(getString(R.string.error), errMsg, false);
            }
        } else if (errMsg != null) {
            showPlaceholder(getString(R.string.error), errMsg, true);
        } else if (error.getKind() == RetrofitError.Kind.NETWORK) {
            showPlaceholder(getString(R.string.network_error), getString(R.string.no_internet), true);
        } else {
            showPlaceholder(getString(R.string.error), getString(R.string.general_error), true);
        }
    }
    /**
     * Adds a case after the server-message check: when that message is empty or null and the error
     * text contains "401", a sign-out dialog clears the cache, preferences and saved credentials
     * and restarts the app once accepted. The caller's callback runs only in the plain dialog
     * cases, never on sign-out.
     */
    public void handleError(RetrofitError error, final AlertCallback callback) {
        String errMsg = ResponseParser.parseResponseBody(error.getResponse());
        if (!TextUtils.isEmpty(errMsg)) {
            if (errMsg.contains("Token has expired")) {
                forceSignOut();
            } else {
                showDialog(getString(R.string.error), errMsg, callback);
            }
        } else if (!TextUtils.isEmpty(error.getMessage()) && error.getMessage().contains("401")){
            showDialog("Sign out", "Please login again", new AlertCallback(){

                @Override
                public void onAccept() {
                    AppUtils.clearCache(BaseActivity.this);
                    UserPrefs.clearPreferences(BaseActivity.this);
                    getApp().saveCredentials("", "");
                    Navigator.restartApp(BaseActivity.this);

                }
            });
        }else if (errMsg != null) {
            showDialog(getString(R.string.error), errMsg, callback);
        } else if (error.getKind() == RetrofitError.Kind.NETWORK) {
            showDialog(getString(R.string.network_error), getString(R.string.no_internet), callback);
        } else {
            showDialog(getString(R.string.error), getString(R.string.general_error), callback);
        }
    }

    public App getApp() {
        return app;
    }

    /**
     * Empty by default, so a retry does nothing until a subclass overrides this.
     */
    protected void reload() {

    }

    // The request code is also passed as an extra so the started activity can read it
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This changes the caller's intent. For the pick methods, the extra lands on the chooser
        // intent made by createChooser.
        intent.putExtra("requestCode", requestCode);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // In offline mode the app is restarted on every resume, and resumed is still set to true
        // afterwards.
        if (getApp().isOfflineMode()) {
            Navigator.restartApp(this);
        }

        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        resumed = false;
    }

    public boolean isActivityResumed() {
        return resumed;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here and routed to handleBackKey, so subclasses change
        // back behaviour by overriding that hook.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackKey(keyCode, event);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    protected void handleBackKey(int keyCode, KeyEvent event) {
        // super here is AppCompatActivity's onKeyDown, not this class's override. The default path
        // therefore gives the platform's back handling without looping back into onKeyDown.
        super.onKeyDown(keyCode, event);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy's wrapper lets its font handling apply to the
        // views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    public void showPickerFragment(int targetId) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        PhotoPickerDialogFragment editNameDialogFragment = new PhotoPickerDialogFragment();
        // The target id is stored before the fragment is shown and stays until the next call.
        this.pickerTargetId = targetId;
        editNameDialogFragment.show(fragmentManager, "fragment_picker");
    }


    public void forceSignOut() {
        // Nothing is cleared until the user accepts the dialog. Then the cache, preferences and
        // saved credentials are wiped and the app restarts, the same sequence as the 401 branch of
        // handleError.
        showDialog(R.string.error, R.string.force_sign_out, new AlertCallback() {
            @Override
            public void onAccept() {
                if(BaseActivity.this != null){
                    AppUtils.clearCache(BaseActivity.this);
                    UserPrefs.clearPreferences(BaseActivity.this);
                    getApp().saveCredentials("", "");
                    Navigator.restartApp(BaseActivity.this);
                }

            }
        });
    }

    public void pickImageFromGallery() {
        Intent intent = new Intent();

        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser wraps the image intent. 1030 is one of the codes for which
        // getAttachmentFromResult reads data.getData().
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file)), 1030);
    }

    public void pickFileFromDevice() {
        Intent intent = new Intent();

        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Same as the gallery pick but for any MIME type and under code 1040. The type is filtered
        // later in getAttachmentFromResult.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file)), 1040);
    }

    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is named by the current time in milliseconds plus .jpg and placed at the root
        // of external storage, so each call gets a new name.
        File f = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        // Stored before launching because, with EXTRA_OUTPUT, the camera writes to that file. The
        // result for 1020 is therefore read from this URI rather than from the returned intent.
        cameraImageUri = Uri.fromFile(f);
        startActivityForResult(intent, 1020);
    }

    /**
     * Returns null when the pick was cancelled, the camera URI is missing, the MIME type is neither
     * PDF nor image, or a non-image file exceeds 2 MB. Missing data or another request code leaves
     * the type empty, which skips the type check.
     */
    public Attachment getAttachmentFromResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick returns null without showing any dialog.
        if (resultCode != RESULT_OK) return null;
        String imagePath = "";
        String mimeType = "";

        switch (requestCode) {
            case 1020:
                if (cameraImageUri == null) {
                    showDialog(R.string.loading_failed, R.string.please_try_again);
                    return null;
                }
                // The returned intent is ignored for the camera, and the path and type come from
                // cameraImageUri.
                imagePath = FilePathResolver.getPath(this, cameraImageUri);
                mimeType = ImageUtils.getMimeType(this, cameraImageUri);
                break;

            case 1030:
            case 1040:
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        imagePath = FilePathResolver.getPath(this, selectedImage);
                        mimeType = ImageUtils.getMimeType(this, selectedImage);
                    }
                }
                break;
        }

        Attachment attm = null;
        // Matching is a case-insensitive substring test. "application/pdf" and "image/jpeg" pass,
        // while "text/plain" shows the supported-types dialog and null is returned.
        if (!TextUtils.isEmpty(mimeType) && !mimeType.toLowerCase().contains("pdf") && !mimeType.toLowerCase().contains("image")) {
            showBackDialog(R.string.supported_files_types);
        } else {
            attm = new Attachment(mimeType, imagePath);
            File file = new File(imagePath);
            // The limit is 2 * 1024 * 1024 = 2,097,152 bytes and applies only when attm.isImage()
            // is false. A path that does not exist on disk skips the check. Example: a
            // 3,000,000-byte file for which isImage() is false shows the size dialog and returns
            // null.
            if (file != null && file.exists() && file.length() > 2 * 1024 * 1024 && !attm.isImage()) {
                showBackDialog(R.string.file_size_warning);
                attm = null;
            } else {
                // A kept attachment is logged at error level, with the class name as tag.
                Log.e(this.getClass().getSimpleName(), attm.toString());
            }
        }

        return attm;
    }
}
