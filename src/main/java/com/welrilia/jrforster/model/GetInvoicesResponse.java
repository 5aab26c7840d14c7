/*
 * Gson maps the reply's status code, message and "Result" array onto this object, each element
 * carrying an invoice's id, number, date, total and PDF link.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Reply to getInvoicesList. InvoiceID identifies the invoice (InvoiceNumber is its printed number);
 * PdfUrl is where the invoice PDF is.
 */
public class GetInvoicesResponse implements Serializable {

    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Null when the reply has no Result key; empty when the array is empty.
     */
    @SerializedName("Result")
    @Expose
    private List<Result> result = null;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    public class Result implements Serializable {
        /**
         * No setter exists for this field, so only Gson, which writes fields directly, fills it.
         */
        @SerializedName("InvoiceID")
        @Expose
        private Integer invoiceID;

        /**
         * A String, so any letters or leading zeros in the number are kept as sent.
         */
        @SerializedName("InvoiceNumber")
        @Expose
        private String invoiceNumber;
        /**
         * Raw text; nothing here parses the date, so sorting these strings is only as good as the
         * server's format.
         */
        @SerializedName("InvoiceDate")
        @Expose
        private String invoiceDate;
        /**
         * Double, unlike the Float totals in GetCartCountResponse; null when the key is absent.
         */
        @SerializedName("InvoiceTotal")
        @Expose
        private Double invoiceTotal;
        /**
         * Link text only; the class neither checks nor fetches it.
         */
        @SerializedName("PdfUrl")
        @Expose
        private String pdfUrl;

        public Integer getInvoiceID() {
            return invoiceID;
        }

        public String getInvoiceNumber() {
            return invoiceNumber;
        }

        public void setInvoiceNumber(String invoiceNumber) {
            this.invoiceNumber = invoiceNumber;
        }

        public String getInvoiceDate() {
            return invoiceDate;
        }

        public void setInvoiceDate(String invoiceDate) {
            this.invoiceDate = invoiceDate;
        }

        public Double getInvoiceTotal() {
            return invoiceTotal;
        }

        public void setInvoiceTotal(Double invoiceTotal) {
            this.invoiceTotal = invoiceTotal;
        }

        public String getPdfUrl() {
            return pdfUrl;
        }

        public void setPdfUrl(String pdfUrl) {
            this.pdfUrl = pdfUrl;
        }
    }

}
