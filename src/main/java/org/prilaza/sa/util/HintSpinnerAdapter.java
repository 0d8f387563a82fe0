/*
 * Wraps another spinner adapter and puts a hint row at position 0 ahead of its items, shifting
 * every wrapped position by one. The closed spinner shows a hint view inflated from layoutRes,
 * with the prompt string set in grey; the open list shows an empty View or a custom hint layout.
 * Count, item, id and enabled state all apply the same offset, and data-set observers go straight
 * to the wrapped adapter, so its change notifications reach the spinner.
 */
package org.prilaza.sa.util;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import org.prilaza.sa.R;

public class HintSpinnerAdapter implements ListAdapter, SpinnerAdapter {

    /**
     * Positions in this adapter are the wrapped adapter's positions plus one.
     */
    protected SpinnerAdapter wrappedAdapter; // adapter that contains all Dropdown Items
    protected Context context;
    protected int layoutRes; // resourceId of the layout to adjust TextViews with hint/prompt
    /**
     * -1 means no drop-down hint layout was given, and a blank View is used instead.
     */
    protected int dropDownLayoutRes;
    /**
     * The hint text is applied only when both this id and promptResId are positive.
     */
    protected int promptViewId; // resourceID of the TextView to change for hint
    protected int promptResId; // resource of the hintstring
    protected LayoutInflater inflater;

    /**
     * Uses -1 for the drop-down layout, so the open list shows a blank first row.
     */
    public HintSpinnerAdapter(SpinnerAdapter spinnerAdapter, int layoutRes, int viewId, int promptResId, Context context) {
        this(spinnerAdapter, layoutRes, viewId, promptResId, -1, context);
    }

    public HintSpinnerAdapter(SpinnerAdapter spinnerAdapter, int layoutRes, int viewId, int promptResId, int dropDownLayoutRes, Context context) {
        this.wrappedAdapter = spinnerAdapter;
        this.context = context;
        this.layoutRes = layoutRes;
        this.promptResId = promptResId;
        this.promptViewId = viewId;
        this.dropDownLayoutRes = dropDownLayoutRes;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Final so subclasses cannot bypass the offset. convertView is never passed to the wrapped
     * adapter, so its rows are inflated fresh each time.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View rootView;

        if (position == 0) {
            rootView = createHintView(parent);
        } else {
            rootView = wrappedAdapter.getView(position - 1, null, parent);
        }

        return rootView;
    }

    /**
     * Subclasses may override this to build a different collapsed hint view.
     */
    protected View createHintView(ViewGroup parent){
        View v = inflater.inflate(layoutRes, parent, false);

        //Customize appearance
        if (promptResId > 0 && promptViewId > 0) {
            TextView textView = (TextView) v.findViewById(promptViewId);
            textView.setText(promptResId);
            textView.setTextColor(context.getResources().getColor(R.color.registerHintGrey));
        }

        return v;
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View root = null;
        if (position == 0) {
            // create first row to act as hint way
            if (dropDownLayoutRes == -1) {
                // return an empty view if no custom layout is provided
                root = new View(context);
            } else {
                root = createDropDownHintView(parent);
            }

        } else {
            root = wrappedAdapter.getDropDownView(position - 1, null, parent);
        }
        return root;
    }

    protected View createDropDownHintView(ViewGroup parent){
        return inflater.inflate(dropDownLayoutRes, parent, false);
    }

    /**
     * An empty wrapped adapter gives 0, not 1, so no lone hint row appears; 3 wrapped items give
     * 4.
     */
    @Override
    public int getCount() {
        int count = 0;
        int countFromAdapter = wrappedAdapter.getCount();
        if (countFromAdapter == 0) {
            count = 0;
        } else {
            count = countFromAdapter + 1;
        }
        return count;
    }

    /**
     * The hint row has no item, so position 0 returns null.
     */
    @Override
    public Object getItem(int position) {
        Object o = null;
        if (position == 0) {
            o = null;
        } else {
            o = wrappedAdapter.getItem(position - 1);
        }
        return o;
    }

    /**
     * One view type for all rows matches getViewTypeCount returning 1; the hint view is not
     * recycled apart from the items.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * The hint row gets id -1; position 3 returns the wrapped id at position 2.
     */
    @Override
    public long getItemId(int position) {
        return position >= 1 ? wrappedAdapter.getItemId(position - 1) : position  - 1;
    }

    @Override
    public boolean hasStableIds() {
        return wrappedAdapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        return wrappedAdapter.isEmpty();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        wrappedAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        wrappedAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Only the hint row is disabled, so it cannot be chosen from the list.
     */
    @Override
    public boolean isEnabled(int position) {
        return position != 0;
    }
}
