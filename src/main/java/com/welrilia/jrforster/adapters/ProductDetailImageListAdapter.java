/*
 * Shows a product's images as a list of thumbnails loaded with Picasso from each image's name, and
 * opens the same image full size through DialogUtils when a thumbnail is tapped. Each row holds a
 * single ImageView found by its ViewHolder. The image list is kept as passed in, and getItemCount
 * treats a null list as empty.
 */
package com.welrilia.jrforster.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrilia.jrforster.R;
import com.welrilia.jrforster.model.GetProductDetailResponse;
import com.welrilia.jrforster.utils.DialogUtils;
import com.welrilia.jrforster.view.ProductDetailView;
import com.welrilia.jrforster.view.SalesRepProductDetailView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProductDetailImageListAdapter extends RecyclerView.Adapter<ProductDetailImageListAdapter.ViewHolder> {
    private List<GetProductDetailResponse.ProductImage> list;
    private Context context;
    private ProductDetailView productDetailView;
    private SalesRepProductDetailView mSalesRepProductDetailView;

    public ProductDetailImageListAdapter(List<GetProductDetailResponse.ProductImage> list, Context context, ProductDetailView productDetailView, SalesRepProductDetailView mSalesRepProductDetailView) {
        this.list = list;
        this.context = context;
        this.productDetailView = productDetailView;
        this.mSalesRepProductDetailView = mSalesRepProductDetailView;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.product_detail_image_inflated_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        if (list.get(position).getImageName() != null) {
            // Spaces in the image name are encoded as %20 before loading. The placeholder shows
            // while loading and on failure. When the name is null, the row shows the
            // placeholder.
            Picasso.with(context).load(list.get(position).getImageName().replace(" ", "%20")).placeholder(R.drawable.ic_image_placeholder_custom).error(R.drawable.ic_image_placeholder_custom).into(holder.imageProduct);
        } else {
            // A recycled ImageView may still have a Picasso load pending from an earlier row;
            // cancelling it stops that image from later replacing the placeholder shown here.
            Picasso.with(context).cancelRequest(holder.imageProduct);
            holder.imageProduct.setImageResource(R.drawable.ic_image_placeholder_custom);
        }
        // The listener uses the position from this bind and does nothing when the image name is
        // null; the name gets the same space encoding as the thumbnail load, so both fetch the
        // same address.
        holder.imageProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list.get(position).getImageName() != null) {
                    DialogUtils.showFullImage(context, list.get(position).getImageName().replace(" ", "%20"));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, so a null list shows no rows.
        if (list != null && list.size() > 0) {
            return list.size();
        } else {
            return 0;
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageProduct;
        public ViewHolder(View itemView) {
            super(itemView);
            imageProduct = itemView.findViewById(R.id.imageProduct);
        }
    }


}
