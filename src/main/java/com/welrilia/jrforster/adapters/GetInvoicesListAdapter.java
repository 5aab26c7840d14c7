/*
 * Fills a row_invoice view with each invoice's number, date and total. On a tap it passes the
 * invoice's PDF URL, number and ID to InvoicesView, which opens the file. The results list must be
 * non-null.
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
import com.welrilia.jrforster.model.GetInvoicesResponse;
import com.welrilia.jrforster.view.InvoicesView;

import java.util.List;

/**
 * One row per invoice: number, date and total. A tap opens the invoice PDF.
 */
public class GetInvoicesListAdapter extends RecyclerView.Adapter<GetInvoicesListAdapter.ViewHolder> {
    private InvoicesView invoicesView;
    private Context mContext;
    /**
     * The caller's list, kept as passed in.
     */
    private List<GetInvoicesResponse.Result> results;

    public GetInvoicesListAdapter(InvoicesView invoicesView, Context context, List<GetInvoicesResponse.Result> results) {
        this.invoicesView = invoicesView;
        this.mContext = context;
        this.results = results;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_invoice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Captured as final, so the click handler opens the invoice that was bound to this row.
        final GetInvoicesResponse.Result invoice = results.get(position);
        holder.txtInvoiceNumber.setText(invoice.getInvoiceNumber());
        holder.txtInvoiceDate.setText(invoice.getInvoiceDate());
        // A null total shows as 0.00, and any other total is rounded to two decimals. For example,
        // 12.5 becomes the title_currency string followed by 12.50. String.format uses the default
        // locale, so the decimal mark can be a comma.
        holder.txtInvoiceTotal.setText(mContext.getString(R.string.title_currency) + String.format("%.2f", invoice.getInvoiceTotal() != null ? invoice.getInvoiceTotal() : 0.0));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invoicesView.openPdf(invoice.getPdfUrl(), invoice.getInvoiceNumber(), invoice.getInvoiceID());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The size is read directly, so a null list is not allowed.
        return results.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtInvoiceNumber, txtInvoiceDate, txtInvoiceTotal;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtInvoiceNumber = itemView.findViewById(R.id.txtInvoiceNumber);
            txtInvoiceDate = itemView.findViewById(R.id.txtInvoiceDate);
            txtInvoiceTotal = itemView.findViewById(R.id.txtInvoiceTotal);
        }
    }
}
