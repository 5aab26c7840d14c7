/*
 * Binds each note's text and its datetime into a row_note view, keeping the caller's list by
 * reference without changing it.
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
import com.welrilia.jrforster.model.GetAllNotesResponse;

import java.util.List;

/**
 * The customer's notes, each with the time it was written.
 */
public class AllNotesAdapter extends RecyclerView.Adapter<AllNotesAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, so changes the caller makes show up after the next notify call.
     */
    private List<GetAllNotesResponse.Result> mNotes;

    public AllNotesAdapter(Context context, List<GetAllNotesResponse.Result> notes) {
        mContext = context;
        mNotes = notes;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_note, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.txtNote.setText(mNotes.get(position).getNote());
        // The datetime string is shown exactly as the server sent it, with no formatting.
        holder.txtNoteDate.setText(mNotes.get(position).getDatetime());
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return mNotes == null ? 0 : mNotes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtNote, txtNoteDate;

        public ViewHolder(View itemView) {
            super(itemView);
            txtNote = itemView.findViewById(R.id.txtNote);
            txtNoteDate = itemView.findViewById(R.id.txtNoteDate);
        }
    }
}
