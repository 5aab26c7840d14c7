/*
 * Pages walkthrough items as fragments and, as the pager's page transformer, scales each page by
 * its distance from the centre. Each fragment gets its item's image, name, description and a
 * starting scale: full size for the first page and 0.7 for the rest.
 */
package com.welrilia.jrforster.adapters;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.customview.CarouselLinearLayout;
import com.welrilia.jrforster.fragment.WalkThroughRowFragment;
import com.welrilia.jrforster.model.WalkThrough;

import java.util.List;

public class WalkThroughAdapter extends FragmentPagerAdapter implements ViewPager.PageTransformer {
    public static final float BIG_SCALE = 1.0f;
    public static final float SMALL_SCALE = 0.7f;
    /**
     * The shrink applied per page of offset: 1.0 minus 0.7, about 0.3.
     */
    public static final float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;
    private List<WalkThrough> mList;
    private Activity mContext;
    private float mScale;


    public WalkThroughAdapter(Activity context, List<WalkThrough> list, FragmentManager fm) {
        super(fm);
        mList = list;
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // mScale is overwritten on each call, so it only carries the value into the fragment being
        // created.
        if (position == 0) {
            mScale = BIG_SCALE;
        } else {
            mScale = SMALL_SCALE;
        }
        return WalkThroughRowFragment.newInstance(mContext, position, mList.get(position).getImgSource(), mList.get(position).getProductName(),
                mList.get(position).getProductDescription(), mScale);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public void transformPage(View view, float position) {
        CarouselLinearLayout myLinearLayout = (CarouselLinearLayout) view.findViewById(R.id.item_root);
        // An offset of 0 gives 1.0, 0.5 gives 1.0 - 0.3 × 0.5 = 0.85, and ±1 gives 0.7. Beyond
        // about 3.33 pages the result would go negative, so it is clamped to 0.
        float scale = position > 0 ? (BIG_SCALE - DIFF_SCALE * position)
                : (BIG_SCALE + DIFF_SCALE * position);
        scale = scale < 0 ? 0 : scale;
        myLinearLayout.setScaleBoth(scale);
    }
}
