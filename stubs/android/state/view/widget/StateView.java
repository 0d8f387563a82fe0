/* Stand-in for the StateView library's StateView: wraps a content view in a FrameLayout with a progress part and a message part (title, message, retry button) shown over it; built in code. */
package state.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * At most one part is shown at a time. While a part is shown the content view is GONE; it is
 * VISIBLE again once no part is shown.
 */
public class StateView {

    public interface StateListener {
        void onRetry();
    }

    private final Context context;
    private final StateListener listener;
    private final FrameLayout container;
    private final View contentView;

    private LinearLayout progressView;
    private ProgressBar progressBar;
    private ProgressBar horizontalProgressBar;
    private TextView progressTitle;
    private TextView progressMessage;

    private LinearLayout messageView;
    private TextView messageTitle;
    private TextView messageText;
    private Button retryButton;

    /**
     * Puts the state views over contentView, which must already be in a layout: a FrameLayout
     * holding contentView and the state views takes its place (same index, same LayoutParams).
     */
    public StateView(Context context, View contentView, StateListener listener) {
        ViewParent parent = contentView.getParent();
        if (!(parent instanceof ViewGroup)) {
            throw new IllegalStateException("StateView: the content view must already be in a layout");
        }
        this.context = context;
        this.listener = listener;
        this.contentView = contentView;

        ViewGroup group = (ViewGroup) parent;
        int index = group.indexOfChild(contentView);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        group.removeViewAt(index);
        container = new FrameLayout(context);
        container.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (params != null) {
            group.addView(container, index, params);
        } else {
            group.addView(container, index);
        }
        buildStateViews();
    }

    /**
     * Inflates layoutId into a FrameLayout holding the state views too, and makes that the
     * activity's content view.
     */
    public StateView(Activity activity, int layoutId, StateListener listener) {
        this.context = activity;
        this.listener = listener;
        container = new FrameLayout(activity);
        contentView = LayoutInflater.from(activity).inflate(layoutId, container, false);
        container.addView(contentView);
        buildStateViews();
        activity.setContentView(container);
    }

    private void buildStateViews() {
        progressView = newPart();
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressView.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        horizontalProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        horizontalProgressBar.setIndeterminate(true);
        horizontalProgressBar.setVisibility(View.GONE);
        progressView.addView(horizontalProgressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        progressTitle = newTitle();
        progressView.addView(progressTitle);
        progressMessage = newMessage();
        progressView.addView(progressMessage);

        messageView = newPart();
        messageTitle = newTitle();
        messageView.addView(messageTitle);
        messageText = newMessage();
        messageView.addView(messageText);
        retryButton = new Button(context);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRetry();
                }
            }
        });
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = dp(16);
        messageView.addView(retryButton, buttonParams);

        FrameLayout.LayoutParams partParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(progressView, partParams);
        container.addView(messageView, new FrameLayout.LayoutParams(partParams));
    }

    private LinearLayout newPart() {
        LinearLayout part = new LinearLayout(context);
        part.setOrientation(LinearLayout.VERTICAL);
        part.setGravity(Gravity.CENTER);
        part.setPadding(dp(16), dp(16), dp(16), dp(16));
        part.setVisibility(View.GONE);
        return part;
    }

    private TextView newTitle() {
        TextView title = newMessage();
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        return title;
    }

    private TextView newMessage() {
        TextView message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        message.setPadding(0, dp(8), 0, 0);
        return message;
    }

    private int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The retry button's background.
     */
    public void setBackground(Drawable background) {
        retryButton.setBackground(background);
    }

    /**
     * @param colorRes a colour resource id, not a colour
     */
    @SuppressWarnings("deprecation")
    public void setButtonTextColor(int colorRes) {
        retryButton.setTextColor(context.getResources().getColor(colorRes));
    }

    public void setButtonText(int stringRes) {
        retryButton.setText(stringRes);
    }

    /**
     * Shows the progress part (a horizontal bar when horizontal, else a spinner) with the given
     * title and message (0 for none) in place of the content.
     */
    public void showProgress(int titleRes, int messageRes, boolean horizontal) {
        setText(progressTitle, titleRes == 0 ? null : context.getString(titleRes));
        setText(progressMessage, messageRes == 0 ? null : context.getString(messageRes));
        progressBar.setVisibility(horizontal ? View.GONE : View.VISIBLE);
        horizontalProgressBar.setVisibility(horizontal ? View.VISIBLE : View.GONE);
        messageView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        updateContent();
    }

    /**
     * Hides both parts (progress and message) and shows the content.
     */
    public void hideProgress() {
        progressView.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        updateContent();
    }

    /**
     * Shows the message part in place of the content; the retry button only when showRetry.
     */
    public void showMessage(String title, String message, boolean showRetry) {
        setText(messageTitle, title);
        setText(messageText, message);
        retryButton.setVisibility(showRetry ? View.VISIBLE : View.GONE);
        progressView.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        updateContent();
    }

    /**
     * Hides the message part only; the progress part stays as it is.
     */
    public void hideEmptyView() {
        messageView.setVisibility(View.GONE);
        updateContent();
    }

    private void updateContent() {
        boolean partShown = progressView.getVisibility() == View.VISIBLE
                || messageView.getVisibility() == View.VISIBLE;
        contentView.setVisibility(partShown ? View.GONE : View.VISIBLE);
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
