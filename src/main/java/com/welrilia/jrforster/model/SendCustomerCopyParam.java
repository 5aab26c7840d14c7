/*
 * Request to send a customer a copy. It holds a contact name and e-mail plus customer ID, invoice
 * number, invoice ID and pantry list ID, all null until set.
 */
package com.welrilia.jrforster.model;

public class SendCustomerCopyParam {

    String ContactName,Email;
    /**
     * InvoiceNum and InvoiceId are separate Integer fields, so setting one does not change the
     * other. The setters copy values through with no checks.
     */
    Integer CustomerID,InvoiceNum,InvoiceId,PantryListId;

    public Integer getPantryListId() {
        return PantryListId;
    }

    public void setPantryListId(Integer pantryListId) {
        PantryListId = pantryListId;
    }

    public Integer getInvoiceId() {
        return InvoiceId;
    }

    public void setInvoiceId(Integer invoiceId) {
        InvoiceId = invoiceId;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public Integer getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(Integer customerID) {
        CustomerID = customerID;
    }

    public Integer getInvoiceNum() {
        return InvoiceNum;
    }

    public void setInvoiceNum(Integer invoiceNum) {
        InvoiceNum = invoiceNum;
    }
}
