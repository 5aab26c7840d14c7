/*
 * Shows each string in the caller's list as a row_message row. A tap hands that same string to
 * ProfileView.getMessageDetail, so the message text is also what identifies it. The list is held
 * as given, and row count and content follow its current size and entries.
 */
package com.welrilia.jrforster.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.view.ProfileView;

import java.util.List;

/**
 * Messages on the profile screen; a tap opens the message through ProfileView.getMessageDetail.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    private ProfileView profileView;
    private Context mContext;
    private List<String> messages;

    public MessageAdapter(ProfileView profileView, Context context, List<String> messages) {
        this.profileView = profileView;
        this.mContext = context;
        this.messages = messages;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Final so the listener below sends this row's text even after the holder is reused at
        // another position.
        final String message = messages.get(position);
        holder.txtMessage.setText(message);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full message string is passed, not its position, so the view does not depend
                // on this list's order.
                profileView.getMessageDetail(message);
            }
        });
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtMessage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtMessage = itemView.findViewById(R.id.txtMessage);
        }
    }
}
