/*
 * Supplies side-menu rows to a list view, recycling each inflated row through a holder stored in
 * its tag. setList must be given a list before getCount or getView is called, since both read it
 * directly. Each row shows the item's name and icon. A row is collapsed when its model says it is
 * not to be shown. Only the item named Notifications carries a count badge.
 */
package com.welrilia.jrforster.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.base.CustomBaseAdapter;
import com.welrilia.jrforster.customview.CheckableLinearLayout;
import com.welrilia.jrforster.model.SideMenuModel;

import java.util.List;

public class SideMenuAdapter extends CustomBaseAdapter<SideMenuModel> {

    private LayoutInflater mInflater;
    private List<SideMenuModel> mSideMenuModelList;
    private Context mContext;

    public SideMenuAdapter(Context context) {
        super(context);
        mContext = context;
        mInflater    = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    @Override
    public void setList(List<SideMenuModel> list) {
        mSideMenuModelList = list;
    }

    @Override
    public List<SideMenuModel> getList() {
        return mSideMenuModelList;
    }

    @Override
    public int getCount() {
        return mSideMenuModelList.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Inflates only when the list view offers no recycled row. The holder goes into the tag,
        // so the lookup below always finds one.
        if(view == null) {
            view = mInflater.inflate(R.layout.frag_side_menu_inflated_view, null);
            ViewHolder holder = new ViewHolder();
            holder.itemImage               = (ImageView) view.findViewById(R.id.frag_side_menu_inflated_view_image);
            holder.itemText                = (TextView) view.findViewById(R.id.frag_side_menu_inflated_view_text);
            holder.checkableLinearLayout   = (CheckableLinearLayout) view.findViewById(R.id.frag_side_menu_checkable_linear);
            holder.borderView              = view.findViewById(R.id.borderView);
            holder.notifyTxt              = (TextView) view.findViewById(R.id.notifyText);
            view.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) view.getTag();
        SideMenuModel sideMenuModel = mSideMenuModelList.get(i);

        // Unchecks the layout on every bind, so a recycled row starts unchecked.
        holder.checkableLinearLayout.setChecked(false);
        setDrawable(holder.itemImage, sideMenuModel.isSelected(), sideMenuModel.getItemDrawable(), sideMenuModel.getSelectedItemDrawable(), holder.itemText, holder.checkableLinearLayout);
        holder.itemText.setText(sideMenuModel.getItemName());


        // Hidden items are collapsed to a 1-pixel height and GONE rather than left out of the
        // count, so row positions still match list indexes.
        if (mSideMenuModelList.get(i).isToBeShown())
        {
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            view.setVisibility(View.VISIBLE);
            holder.borderView.setVisibility(View.VISIBLE);
        }
        else
        {
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
            view.setVisibility(View.GONE);
            holder.borderView.setVisibility(View.GONE);
        }


        // Matched by the exact item name. The badge shows the count only when it is above 0, and
        // it is hidden on every other row so recycled views lose it.
        if (sideMenuModel.getItemName().equals("Notifications")){
            if (sideMenuModel.getCount() > 0){
                holder.notifyTxt.setVisibility(View.VISIBLE);
                holder.notifyTxt.setText(String.valueOf(sideMenuModel.getCount()));
            }else {
                holder.notifyTxt.setVisibility(View.GONE);
            }

        }else {
            holder.notifyTxt.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * An unselected item gets a transparent icon background, white text and its normal icon. A
     * selected item only has its layout background set to a fixed blue, with the icon and text
     * left unchanged.
     */
    public void setDrawable(ImageView imageView, boolean isSelected, int drawableID, int selectedDrawableID, TextView text, CheckableLinearLayout checkableLinearLayout){
        if (!isSelected){
            imageView.setBackgroundResource(android.R.color.transparent);
            text.setTextColor(Color.WHITE);
            imageView.setImageResource(drawableID);
        }else{
            checkableLinearLayout.setBackgroundColor(Color.parseColor("#4ec5f0"));
        }
    }


    /**
     * Caches a row's child views, so findViewById runs once per inflated row.
     */
    private class ViewHolder {

        ImageView     itemImage;
        TextView      itemText;
        CheckableLinearLayout checkableLinearLayout;
        View borderView;
        TextView notifyTxt;

    }


}
