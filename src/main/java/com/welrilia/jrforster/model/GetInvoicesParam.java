package com.welrilia.jrforster.model;

/**
 * Body of getInvoicesList, used both to list invoices and to request them.
 */
public class GetInvoicesParam {

    Integer CustomerID;

    public Integer getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(Integer customerID) {
        CustomerID = customerID;
    }
}
