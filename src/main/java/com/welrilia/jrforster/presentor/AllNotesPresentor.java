package com.welrilia.jrforster.presentor;

import com.welrilia.jrforster.model.GetAllNotesResponse;

import java.util.List;

public interface AllNotesPresentor {

    /**
     * The notes come back through onComplete (AllNotesFragment implements it).
     */
    void getNotes(OnComplete onComplete);

    interface OnComplete {
        void onSuccess(List<GetAllNotesResponse.Result> notes);

        void onFailure();
    }
}
