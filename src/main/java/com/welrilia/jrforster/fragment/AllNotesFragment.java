/*
 * Shows the user's notes in a list, or a no-data message, using a presenter that reports back
 * through onSuccess or onFailure. setContentView inflates the layout, then findView wires the
 * widgets, asks the presenter for notes at once and hides a menu icon on the host activity.
 * Tapping the add button opens a note dialog whose callback asks the presenter again, so the list
 * is rebuilt after each add.
 */
package com.welrilia.jrforster.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.PresentorImpl.AllNotesPresntorImpl;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.HomeActivity;
import com.welrilia.jrforster.adapters.AllNotesAdapter;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.model.GetAllNotesResponse;
import com.welrilia.jrforster.presentor.AllNotesPresentor;
import com.welrilia.jrforster.utils.DialogUtils;
import com.welrilia.jrforster.view.Callback;

import java.util.List;

public class AllNotesFragment extends BaseFragment implements AllNotesPresentor.OnComplete {

    View mAllNotesView;
    TextView lblCustomerNotes;
    RecyclerView rvNotes;
    TextView txtNoData;
    Button btnAddNote;
    AllNotesPresentor allNotesPresentor;

    @Override
    public View setContentView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        mAllNotesView = layoutInflater.inflate(R.layout.frag_all_notes, null);
        findView();
        return mAllNotesView;
    }

    void findView() {
        rvNotes   = mAllNotesView.findViewById(R.id.rvNotes);
        txtNoData = mAllNotesView.findViewById(R.id.txtNoData);
        btnAddNote = mAllNotesView.findViewById(R.id.btnAddNote);
        // The presenter is kept in a field so the dialog callback below can reuse it for the
        // reload.
        allNotesPresentor = new AllNotesPresntorImpl(getActivity());
        allNotesPresentor.getNotes(this);
        // getActivity() returns null while the fragment is detached, and the menu call is skipped
        // in that case.
        HomeActivity homeActivity = (HomeActivity) getActivity();
        if(homeActivity!=null){
            homeActivity.hideMenuRepIcon();
        }
        btnAddNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DialogUtils.addNotePopup (getActivity(),new Callback() {
                    @Override
                    public void update(String data) {
                        // The data string is ignored, and any update reloads the whole list.
                        allNotesPresentor.getNotes(AllNotesFragment.this);
                    }
                });

            }
        });

    }

    @Override
    public void onSuccess(List<GetAllNotesResponse.Result> notes) {
        // A new layout manager and adapter are set on each success, so the previous list is
        // replaced rather than updated.
        rvNotes.setLayoutManager(new LinearLayoutManager(getContext()));
        AllNotesAdapter allNotesAdapter = new AllNotesAdapter(getContext(), notes);
        rvNotes.setAdapter(allNotesAdapter);
        rvNotes.setVisibility(View.VISIBLE);
        txtNoData.setVisibility(View.GONE);
    }

    @Override
    public void onFailure() {
        // Failure only swaps visibility, leaving any previously set adapter attached but hidden.
        rvNotes.setVisibility(View.GONE);
        txtNoData.setVisibility(View.VISIBLE);
    }
}
