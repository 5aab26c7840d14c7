/*
 * Displays profile details (business name, customer code, contact name, phone, email) either for
 * the signed-in user or for a customer whose id arrives as an argument, and serves as the
 * ProfileView callback target. setContentView inflates the layout once and then runs findViews.
 * findViews sets up the header according to the customer id, binds the text views, works out the
 * rep flag from the stored user type and starts the presenter request. The presenter answers
 * through showInformation or showMessage, and both hide the progress bar that findViews showed.
 * callConnect stores a phone number before call_action dials it.
 */
package com.welrilia.jrforster.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welrilia.jrforster.PresentorImpl.ProfilePresentorImpl;
import com.welrilia.jrforster.R;
import com.welrilia.jrforster.adapters.MessageAdapter;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.model.GetCustomerFeatureResponse;
import com.welrilia.jrforster.model.ProfileResponse;
import com.welrilia.jrforster.presentor.ProfilePresentor;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.PreferenceHandler;
import com.welrilia.jrforster.utils.Utilities;
import com.welrilia.jrforster.view.ProfileView;

import java.util.List;

public class ProfileFragment extends BaseFragment implements ProfileView {
    private View mProfileFragment;
    private Activity mActivity;


    TextView business_name;
    TextView customer_code;
    TextView contact_name;
    TextView contact_number;
    TextView email;

    private String userType;
    private boolean isRepUser;
    ProfilePresentor profilePresentor;
    private AllFeaturesResponse allFeaturesResponse;
    private GetCustomerFeatureResponse customerFeatures;
    private ProfileResponse.Result mProfileResult;

    /**
     * Set only by callConnect and null until then, which call_action reports as having no number.
     */
    private String mEnquiryPhoneNumber;


    /**
     * Zero means the user's own profile, and getInt also returns 0 when the argument bundle lacks
     * KEY_CUSTOMER_ID.
     */
    private int mCustomerId = 0;


    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached across view recreation, but findViews still runs each time,
        // so the header is set up and the profile request is issued again.
        if (mProfileFragment == null)
            mProfileFragment = inflater.inflate(R.layout.frag_profile, null);

        findViews();

        return mProfileFragment;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    private void call_action(){
        // Only null counts as a missing number here.
        if (mEnquiryPhoneNumber != null) {
            // ACTION_DIAL only opens the dialer with the number filled in, so the user still has
            // to place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mEnquiryPhoneNumber));
            startActivity(intent);
        }else{
            showMessage(getString(R.string.no_number_available));
        }
    }

    private void findViews() {
        hideSearchBar();
        setHeaderBarTitle(getString(R.string.frag_profile_title));
        if (getArguments() != null) {
            mCustomerId = getArguments().getInt("KEY_CUSTOMER_ID");
        }
        // A positive id, for example 42, means another customer's profile is being viewed, so a
        // back arrow replaces the side-menu icon and the cart, logout and search menus are hidden.
        if (mCustomerId > 0) {
            setHeaderBarleftIcon(R.drawable.back);
            hideMenuCartIcon();
            hideLogoutMenu();
            hideSearchMenu();
        }else {
            setHeaderBarleftIcon(R.drawable.ic_sidemenu_menu);
            showMenuCartIcon();
            showOptionMenu();
            hideSaveIcon();
            hideLogoutMenu();
            hideRightIcon();
        }

        // The casts assume the stored objects have these types, and a stored object of a different
        // type would throw ClassCastException.
        allFeaturesResponse = (AllFeaturesResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_FEATURE);
        customerFeatures = (GetCustomerFeatureResponse) Utilities.getInstance(getActivity()).readObjectFromSharedPreference("PEOPLE_PREFERENCES", PreferenceHandler.KEY_CUSTOMER_FAETURE);



        business_name=mProfileFragment.findViewById(R.id.txt_business_name_value);
        customer_code=mProfileFragment.findViewById(R.id.txt_customer_code_value);
        contact_name=mProfileFragment.findViewById(R.id.txt_contact_cust_name_value);
        contact_number=mProfileFragment.findViewById(R.id.txt_contact_number_value);
        email=mProfileFragment.findViewById(R.id.txt_contact_cust_email_value);

        // Each view gets its own Typeface built from the same asset file, which must be present in
        // the app's assets.
        business_name.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),"Roboto-Regular_0.ttf"));
        customer_code.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),"Roboto-Regular_0.ttf"));
        contact_name.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),"Roboto-Regular_0.ttf"));
        contact_number.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),"Roboto-Regular_0.ttf"));
        email.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),"Roboto-Regular_0.ttf"));


        userType = PreferenceHandler.readString(getActivity(), PreferenceHandler.USER_TYPE, "");
        // userType defaults to "", so when no type is stored, or any value other than
        // Constants.KEY_ROLE is stored, the user is treated as a rep.
        if (userType.equals(Constants.KEY_ROLE))
            isRepUser = false;
        else
            isRepUser = true;

        showProgressbar();
        profilePresentor = new ProfilePresentorImpl(getActivity(), this);
        // The request passes the rep flag together with the customer id, which is 0 for the user's
        // own profile.
        profilePresentor.getProfile(isRepUser,mCustomerId);
    }

    @Override
    public void showMessage(String message) {
        // Presenter errors and call_action's no-number notice both arrive here, so the pending
        // progress bar is cleared as well.
        hideProgressbar();
        showToast(message, Toast.LENGTH_LONG);

    }
    @Override
    public void showInformation(List<ProfileResponse.Result> result) {
        // An empty list leaves any earlier result in place, so on a first load with no rows
        // mProfileResult stays null and only the progress bar is hidden.
        if (result.size() > 0) {
            mProfileResult = result.get(0);
        }
        if (mProfileResult == null) {
            hideProgressbar();
            return;
        }
        // Only the first name is shown as the contact name.
        contact_name.setText(mProfileResult.getFirstname());
        customer_code.setText(mProfileResult.getCustomerCode());
        business_name.setText(mProfileResult.getBusinessName());
        contact_number.setText(mProfileResult.getPhone());
        email.setText(mProfileResult.getEmail());
        hideProgressbar();
    }

    @Override
    public void setMessagesAdapter(MessageAdapter messageAdapter) {
        new LinearLayoutManager(getContext());
    }

    @Override
    public void getMessageDetail(String messageDetail) {
        Bundle bundle = new Bundle();
        // The detail text goes to MessageDetailFragment under Constants.MESSAGE_DETAIL, and that
        // fragment replaces the main container.
        bundle.putString(Constants.MESSAGE_DETAIL, messageDetail);
        Fragment fragment = new MessageDetailFragment();
        fragment.setArguments(bundle);
        replaceFragment(R.id.activity_main_container_frame, fragment, MessageDetailFragment.class.getSimpleName(), true, getActivity());


    }

    @Override
    public void sendEmail(String Email, Dialog dialog) {
        // The dialog is dismissed before another activity starts.
        dialog.dismiss();
        Intent email = new Intent(Intent.ACTION_SENDTO);
        email.setType("message/rfc822");
        email.setData(Uri.parse("mailto:"));
        // The recipient is passed as a one-element array, and setPackage limits the intent to a
        // single app package, so startActivity throws ActivityNotFoundException if that package
        // cannot handle it.
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{Email});
        email.setPackage("com.google.android.gm");
        startActivity(email);
    }

    @Override
    public void callConnect(String phoneNumber, Dialog dialog) {
        /*call action from here*/
        dialog.dismiss();
        // The number is stored first because call_action reads the field instead of taking a
        // parameter, and a null number leads to the no-number message.
        mEnquiryPhoneNumber = phoneNumber;
        call_action();
    }
}
