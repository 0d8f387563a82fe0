/*
 * Feeds a list of Attendance records into list rows, reusing each row view through a holder kept
 * in the view's tag and striping rows by position.
 */
package org.prilaza.sa.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import org.prilaza.sa.R;
import org.prilaza.sa.data.models.q7.Attendance;
import org.prilaza.sa.ui.views.AttendanceViewHolder;

public class AttendanceAdapter extends ArrayAdapter<Attendance> {

    /**
     * Kept for inflating rows and resolving colors in getView.
     */
    private Context context;

    public AttendanceAdapter(Context context, List<Attendance> objects) {
        super(context, R.layout.list_item_employee_subsidy, objects);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttendanceViewHolder viewHolder;
        // A new row is inflated and given its holder only when no recycled view is offered;
        // recycled rows already carry the holder in their tag, so the cast below relies on every
        // row having been created here.
        if(convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.list_item_employee_subsidy, null, false);
            viewHolder = new AttendanceViewHolder(context, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AttendanceViewHolder) convertView.getTag();
        }
        // Even positions get white and odd ones light gray; for example, position 3 gives 3 % 2 =
        // 1, so light gray. The color is set on every call because a recycled view keeps its old
        // color.
        convertView.setBackgroundColor(context.getResources().getColor(position % 2 == 0 ? R.color.white : R.color.light_gray));
        viewHolder.bind(getItem(position));
        return convertView;
    }
}
