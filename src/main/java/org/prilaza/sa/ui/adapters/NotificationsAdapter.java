/*
 * Shows a list of notifications, with one row per item giving its message and its created date.
 * getView reuses a row view when the list hands one back. It keeps a NotificationViewHolder in the
 * view's tag, so the text views are looked up only once for each inflated row. bind then writes
 * the item's values into those views, and the adapter's stored context is the one used to inflate
 * rows.
 */
package org.prilaza.sa.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.prilaza.sa.R;
import org.prilaza.sa.data.models.cms.Notification;

public class NotificationsAdapter extends ArrayAdapter<Notification> {

    private Context context;

    public NotificationsAdapter(Context context, List<Notification> objects) {
        super(context, R.layout.list_item_notification, objects);
        this.context = context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotificationViewHolder holder;
        // A null convertView means the list has no row to reuse, so a new row is inflated and its
        // holder is stored as the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_notification, null, false);

            holder = new NotificationViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The cast holds because every row this adapter returns got its holder tag in the
            // branch above.
            holder = (NotificationViewHolder) convertView.getTag();
        }

        holder.bind(getItem(position));
        return convertView;
    }

    class NotificationViewHolder {

        @InjectView(R.id.textview_days_since_notification_sent)
        TextView mDaysSinceNotificationReceivedTextView;

        @InjectView(R.id.textview_notification_text)
        TextView mNotificationTextView;

        public NotificationViewHolder(final View itemView) {
            ButterKnife.inject(this, itemView);
        }

        /**
         * The date field is cleared when there is no created date. The pattern gives a two-digit
         * day and month and a four-digit year, separated by slashes.
         */
        public void bind(Notification item) {
            mNotificationTextView.setText(item.getMessage());
            Date notifDate = item.getCreatedDate();
            if (notifDate != null) {
                // SimpleDateFormat uses the device's default locale and time zone, so the day
                // shown follows the device's zone rather than the zone the date was created in.
                mDaysSinceNotificationReceivedTextView.setText(new SimpleDateFormat("dd/MM/yyyy").format(notifDate));
            } else {
                mDaysSinceNotificationReceivedTextView.setText("");
            }
        }
    }

}
