/*
 * Binds the notifications inside one NotifyResponse.Result to row_notification rows, with message,
 * date and a bold or normal face from the read flag. A tap on the foreground layout sends the
 * notification's ID to NotificationView.readNotification. The foreground is public on Holder so
 * code outside the adapter can move it. restoreItem only rebinds a row and never changes the data.
 */
package com.welrilia.jrforster.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.model.NotifyResponse;
import com.welrilia.jrforster.view.NotificationView;

/**
 * Notification rows. Unread ones are bold; a tap reads the notification through the view. The
 * row's foreground slides away on a swipe, showing the delete background behind it.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Holder> {
    /**
     * Public and read again on every bind and count, so assigning a new result here changes what
     * the list shows after the next notify; it and its notification list must be non-null.
     */
    public NotifyResponse.Result mCategoriesList;
    private NotificationView notificationView;
    private Context mContext;

    public NotificationAdapter(NotificationView notificationView, Context context, NotifyResponse.Result result) {
        this.notificationView = notificationView;
        this.mContext = context;
        this.mCategoriesList = result;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_notification, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final NotifyResponse.Notifications notification = mCategoriesList.getNotifications().get(position);
        holder.txtMessage.setText(notification.getMessage());
        holder.txtDate.setText(notification.getCreatedDate());
        // A null read flag counts as unread, so that row is bold.
        boolean isRead = notification.getIsRead() != null && notification.getIsRead();
        holder.txtMessage.setTypeface(null, isRead ? Typeface.NORMAL : Typeface.BOLD);
        // The listener is set on the foreground layout, not on itemView, so only the visible front
        // of the row takes taps.
        holder.viewForeground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notificationView.readNotification(notification.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is the live size of the notification list in the held result, not a stored
        // number.
        return mCategoriesList.getNotifications().size();
    }

    /**
     * Puts a row back after a cancelled swipe-delete.
     */
    public void restoreItem(int position) {
        // Rebinding the unchanged row at this position redraws it in place, which brings back a
        // foreground that was moved.
        notifyItemChanged(position);
    }

    public class Holder extends RecyclerView.ViewHolder {
        public RelativeLayout viewForeground;
        TextView txtMessage, txtDate;

        public Holder(@NonNull View itemView) {
            super(itemView);
            viewForeground = itemView.findViewById(R.id.viewForeground);
            txtMessage = itemView.findViewById(R.id.txtMessage);
            txtDate = itemView.findViewById(R.id.txtDate);
        }
    }
}
