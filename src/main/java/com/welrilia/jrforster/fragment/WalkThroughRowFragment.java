/*
 * Builds one page of a walk-through carousel. newInstance stores the image resource, title,
 * description and scale in the fragment's arguments, and onCreateView reads them back to fill the
 * inflated row layout. The framework restores arguments when it recreates a fragment, so pages
 * should be made through newInstance. The bare constructor leaves the arguments null, and
 * onCreateView then fails on its first bundle read.
 */
package com.welrilia.jrforster.fragment;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.customview.CarouselLinearLayout;

/**
 * One walk-through page: its image, title and description, drawn at the scale the pager gives it.
 */
public class WalkThroughRowFragment extends Fragment {

    /**
     * Argument keys shared by newInstance and onCreateView. Renaming a key on only one side makes
     * the reader get Bundle defaults: 0 for ints, null for strings and 0f for floats.
     */
    private static final String KEY_POSITION = "position";
    private static final String KEY_IMAGE = "image";
    private static final String KEY_TITLE = "title";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_SCALE = "scale";

    /**
     * Puts each value under its key and returns the fragment with those arguments. For example, a
     * scale of 1f is later handed unchanged to setScaleBoth on the root layout.
     */
    public static Fragment newInstance(Activity context, int position, int imgSource, String productName,
                                       String productDescription, float scale) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_POSITION, position);
        bundle.putInt(KEY_IMAGE, imgSource);
        bundle.putString(KEY_TITLE, productName);
        bundle.putString(KEY_DESCRIPTION, productDescription);
        bundle.putFloat(KEY_SCALE, scale);
        Fragment fragment = new WalkThroughRowFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent there is nowhere to show the page, so no view is built. The inflate below
        // passes attachToRoot false and leaves attaching the view to the fragment framework.
        if (container == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.walk_through_row, container, false);
        Bundle bundle = getArguments();
        ((ImageView) view.findViewById(R.id.imgWalkThrough)).setImageResource(bundle.getInt(KEY_IMAGE));
        TextView txtTitle = (TextView) view.findViewById(R.id.txtWalkThroughTitle);
        txtTitle.setText(bundle.getString(KEY_TITLE));
        // Typefaces are loaded from the assets folder each time the view is created. The file
        // names must match fonts bundled in the app's assets, or createFromAsset fails.
        txtTitle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Bold_0.ttf"));
        TextView txtDescription = (TextView) view.findViewById(R.id.txtWalkThroughDescription);
        txtDescription.setText(bundle.getString(KEY_DESCRIPTION));
        txtDescription.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular_0.ttf"));
        ((CarouselLinearLayout) view.findViewById(R.id.item_root)).setScaleBoth(bundle.getFloat(KEY_SCALE));
        return view;
    }
}
