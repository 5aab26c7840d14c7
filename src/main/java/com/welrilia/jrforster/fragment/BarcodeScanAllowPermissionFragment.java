/*
 * Opens the barcode scanner only once the camera permission is granted. If the permission is
 * already held when the view is built, the scanner screen opens straight away. Otherwise the scan
 * button requests the permission. The result callback opens the scanner on a grant and shows a
 * one-button explanation dialog on a denial. A sales-rep flag read from the arguments chooses
 * which toolbar items are hidden, and it is passed on to the scanner fragment.
 */
package com.welrilia.jrforster.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.activities.HomeActivity;
import com.welrilia.jrforster.base.BaseFragment;
import com.welrilia.jrforster.interfaces.OnAlertDialogFragmentListener;
import com.welrilia.jrforster.utils.Constants;
import com.welrilia.jrforster.utils.Utilities;

public class BarcodeScanAllowPermissionFragment extends BaseFragment {

    private View mBarcodeView;
    /**
     * onRequestPermissionsResult matches this code, and results with any other code are ignored
     * there.
     */
    private static final int REQUEST_PERMISSIONS_CAMERA = 1001;
    /**
     * Stays false unless the arguments carry the sales-rep key set to true.
     */
    private boolean isSalesRepTab;

    @Override
    public View setContentView(LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        // Adjust-pan makes the window shift instead of resizing when the soft keyboard appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mBarcodeView = inflater.inflate(R.layout.fragment_scan_barcode_permission, null);
        findView();
        return mBarcodeView;
    }

    private void findView() {
        hideSearchBar();
        if (getArguments() != null) {
            isSalesRepTab = getArguments().getBoolean(Constants.KES_SALES_REP, false);
        }
        // The default tab uses the BaseFragment header helpers. The sales-rep tab calls
        // HomeActivity directly, so that branch needs the host to be a HomeActivity.
        if (!isSalesRepTab) {
            hideSaveIcon();
            hideRightIcon();
            hideMenuCartIcon();
            hideOptionMenu();
            hideLogoutMenu();
            hideSearchMenu();
            setHeaderBarTitle(getString(R.string.scan));
        } else {
            ((HomeActivity) getActivity()).hideBarcodeMenu();
            ((HomeActivity) getActivity()).hideSearchView();
            ((HomeActivity) getActivity()).hideCopyMenuIcon();
            ((HomeActivity) getActivity()).hideMenuCartIcon();
            ((HomeActivity) getActivity()).hideMenuCartIcon();
            setHeaderTitle(getString(R.string.scan));
        }
        Button btnImBarcode = mBarcodeView.findViewById(R.id.btnScanBarcode);
        // The fragment itself is the listener, so clicks arrive in the onClick override below.
        btnImBarcode.setOnClickListener(this);
        if (getActivity() != null) {
            // Checking here means a user who has already granted the camera permission skips this
            // screen's button and goes straight to the scanner.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                openCamera();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btnScanBarcode:
                if (getContext() != null) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED) {
                        openCamera();
                    } else {
                        // Both branches make the same request, so the rationale check does not
                        // change the flow.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSIONS_CAMERA);
                        } else {
                            requestPermissions(new String[]{Manifest.permission.CAMERA},
                                    REQUEST_PERMISSIONS_CAMERA);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS_CAMERA:
                // Arrays are empty when the request was interrupted
                if (permissions.length > 0 && grantResults.length > 0
                        && permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    // A denial only shows a message, and the user has to tap the button again to
                    // retry.
                    askCameraPermission();
                }
                break;
        }
    }

    private void askCameraPermission() {
        // Every listener method is empty, so closing the dialog just leaves this screen showing.
        Utilities.getInstance(getActivity()).showSingleOption_AlertDialog(getString(R.string.permission_camera_title), getString(R.string.permission_camera_message), getString(R.string.ok), 0, new OnAlertDialogFragmentListener() {
            @Override
            public void onNegativeButtonClick(int requestCode) {

            }

            @Override
            public void onPositiveButtonClick(int requestCode) {

            }

            @Override
            public void onNeutralizeButtonClick(int requestCode) {

            }

            @Override
            public void interfaceAttachError(int requestCode, String message) {

            }

            @Override
            public void onBackPress(int requestCode) {

            }
        }, 1);
    }

    private void openCamera() {
        Bundle bundle = new Bundle();
        Fragment barcodeScanPermissionFragment = new BarcodeScanFragment();
        bundle.putBoolean(Constants.KES_SALES_REP, isSalesRepTab);
        barcodeScanPermissionFragment.setArguments(bundle);
        // The scanner is added in the main container rather than replacing this fragment, and it
        // receives the sales-rep flag so it can set up its header the same way.
        addFragment(R.id.activity_main_container_frame, barcodeScanPermissionFragment, BarcodeScanFragment.class.getSimpleName(), false, getActivity());
    }

}
