/*
 * Lists the customer's pantry lists and lets them be opened, created, renamed or deleted.
 * FavouriteListPresentorImpl is given this fragment and does the loading and the server calls,
 * while the public methods here only switch the views, the progress bar and toasts. Row taps
 * either open PantryListFragment with the list's id and name, ask for a name in a dialog, or ask
 * to confirm a delete. The create and rename dialogs both hand the typed name to the presenter's
 * validate.
 */
package com.welrilia.jrforster.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.PresentorImpl.FavouriteListPresentorImpl;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.MainActivity;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.interfaces.OnAlertDialogFragmentListener;
import com.welrilia.jrforster.model.GetFavouriteListResponse;
import com.welrilia.jrforster.utils.Constants;

import java.util.List;

/**
 * The customer's pantry (favourite) lists. A tapped list opens in PantryListFragment; lists can be
 * created, renamed and deleted here.
 */
public class FavouriteList extends BaseFragment {

    private View mView;
    private RecyclerView rvFavLists;
    private TextView txtNoLists;
    private FavouriteListPresentorImpl mPresentor;

    @Override
    public View setContentView(LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.frag_fav_lists, null);
        // The header bar is reset on each view creation: menu icon on the left, cart and option
        // menu shown, and the search, save, right and logout controls hidden.
        setHeaderBarTitle(getString(R.string.title_fav_lists));
        setHeaderBarleftIcon(R.drawable.ic_sidemenu_menu);
        hideRightIcon();
        hideSaveIcon();
        hideSearchMenu();
        hideSearchBar();
        hideLogoutMenu();
        showMenuCartIcon();
        showOptionMenu();
        rvFavLists = mView.findViewById(R.id.rvFavLists);
        rvFavLists.setLayoutManager(new LinearLayoutManager(getContext()));
        txtNoLists = mView.findViewById(R.id.txtNoLists);
        Button btnCreateList = mView.findViewById(R.id.btnCreateList);
        // The fragment is the click listener; the onClick override below handles the create button
        // after BaseFragment's own handling.
        btnCreateList.setOnClickListener(this);
        mPresentor = new FavouriteListPresentorImpl(getActivity(), this);
        // Lists are requested on every view creation, so coming back from a pantry list with Back
        // loads them again.
        mPresentor.getAllLists();
        ((MainActivity) getActivity()).setSelectedFragment(this);
        return mView;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btnCreateList) {
            // An empty name with id 0 makes the dialog a create dialog.
            showNameDialog(getString(R.string.create_list), "", 0);
        }
    }

    /**
     * Asks for a list name; pantryListId 0 creates a list, any other id renames that list.
     */
    private void showNameDialog(String title, String name, final int pantryListId) {
        // The name field is built in code and pre-filled with the current name when renaming; its
        // text is read only when OK is pressed.
        final EditText editText = new EditText(getActivity());
        editText.setText(name);
        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setView(editText)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Checking the name and choosing between create and rename are left to the
                        // presenter, which gets the id passed to this dialog.
                        mPresentor.validate(editText.getText().toString(), pantryListId);
                    }
                })
                .setNegativeButton(R.string.cancel_enquiry, null)
                .show();
    }

    public void showProgress() {
        showProgressbar();
    }

    public void hideProgress() {
        hideProgressbar();
    }

    public void showMessage(String message) {
        showToast(message, Toast.LENGTH_LONG);
    }

    /**
     * Each call builds a new adapter over the given list and shows the list in place of the
     * empty-lists text.
     */
    public void setLists(List<GetFavouriteListResponse.Result> lists) {
        txtNoLists.setVisibility(View.GONE);
        rvFavLists.setVisibility(View.VISIBLE);
        rvFavLists.setAdapter(new ListsAdapter(lists));
    }

    /**
     * Empty state: the list is hidden and the no-lists text is shown instead.
     */
    public void noLists() {
        rvFavLists.setVisibility(View.GONE);
        txtNoLists.setVisibility(View.VISIBLE);
    }

    private void openList(GetFavouriteListResponse.Result list) {
        Bundle args = new Bundle();
        // PantryListFragment gets the list's id and name, and is added to the back stack so Back
        // returns here.
        args.putInt(Constants.KEY_PANTRY_ID, list.getPantryListID());
        args.putString(Constants.KEY_PANTRY_NAME, list.getPantryListName());
        Fragment fragment = new PantryListFragment();
        fragment.setArguments(args);
        replaceFragment(R.id.activity_main_container_frame, fragment, PantryListFragment.class.getSimpleName(), true, getActivity());
    }

    private void confirmDelete(final GetFavouriteListResponse.Result list) {
        // The message is the confirm text, a space, then the list name; only the positive button
        // does anything.
        ShowDoubleButtonCustomDialog(getString(R.string.app_name), getString(R.string.delete_list_confirm) + " " + list.getPantryListName(),
                new OnAlertDialogFragmentListener() {
                    @Override
                    public void onPositiveButtonClick(int requestCode) {
                        // The presenter deletes the list by its id.
                        mPresentor.deleteList(list.getPantryListID());
                    }

                    @Override
                    public void onNeutralizeButtonClick(int requestCode) {
                    }

                    @Override
                    public void onNegativeButtonClick(int requestCode) {
                    }

                    @Override
                    public void interfaceAttachError(int requestCode, String message) {
                    }

                    @Override
                    public void onBackPress(int requestCode) {
                    }
                }, 1);
    }

    private class ListsAdapter extends RecyclerView.Adapter<ListsAdapter.Holder> {

        private List<GetFavouriteListResponse.Result> mLists;

        ListsAdapter(List<GetFavouriteListResponse.Result> lists) {
            mLists = lists;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_fav_list, parent, false));
        }

        @Override
        public void onBindViewHolder(final Holder holder, int position) {
            holder.txtListName.setText(mLists.get(position).getPantryListName());
            holder.txtListName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's position is read when it is clicked rather than when it was bound,
                    // so the handler picks the item now at that row.
                    openList(mLists.get(holder.getAdapterPosition()));
                }
            });
            holder.imgRename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GetFavouriteListResponse.Result list = mLists.get(holder.getAdapterPosition());
                    // The rename dialog is pre-filled with the list's name and carries its id, so
                    // OK renames this list instead of creating one.
                    showNameDialog(getString(R.string.rename_list), list.getPantryListName(), list.getPantryListID());
                }
            });
            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDelete(mLists.get(holder.getAdapterPosition()));
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list shows zero rows instead of failing.
            return mLists != null ? mLists.size() : 0;
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView txtListName;
            ImageView imgRename, imgDelete;

            Holder(View itemView) {
                super(itemView);
                txtListName = itemView.findViewById(R.id.txtListName);
                imgRename = itemView.findViewById(R.id.imgRename);
                imgDelete = itemView.findViewById(R.id.imgDelete);
            }
        }
    }
}
