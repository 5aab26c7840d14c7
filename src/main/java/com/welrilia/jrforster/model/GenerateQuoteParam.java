/*
 * Collects a business's name, contact, address, suburb, postcode, email and phone, together with a
 * list of products, each with a code, an ID and two prices. Every field is set and read through
 * plain accessors with no checks, so any field left unset is null. Product is a non-static inner
 * class, so creating one with new needs an enclosing instance, as in param.new Product().
 */
package com.welrilia.jrforster.model;

import java.util.List;

public class GenerateQuoteParam {
    private String BusinessName;
    private String Address;
    private String Email;
    private String Phone;
    private String PostCode;
    private String Suburb;
    /**
     * Unlike the private fields around it, this list is package-private, and the setter stores the
     * caller's list itself, so later changes to that list show through getProducts.
     */
    List<Product> Products;
    /**
     * Written in lower camel case while the other fields start with a capital; if the object is
     * serialized by field name, as Gson does by default, the keys come out with that mixed casing.
     */
    private String contactName;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getBusinessName() {
        return BusinessName;
    }

    public void setBusinessName(String businessName) {
        BusinessName = businessName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getSuburb() {
        return Suburb;
    }

    public void setSuburb(String suburb) {
        Suburb = suburb;
    }

    public String getPostCode() {
        return PostCode;
    }

    public void setPostCode(String postCode) {
        PostCode = postCode;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public List<Product> getProducts() {
        return Products;
    }


    public void setProducts(List<Product> products) {
        Products = products;
    }

    /**
     * Prices are boxed Doubles, so an unset price is null rather than 0.0 and must be checked
     * before it is unboxed in arithmetic.
     */
    public class Product {
        String ProductCode;
        Integer ProductID;
        Double CurrentPrice;
        Double SuggestedPrice;

        public String getProductCode() {
            return ProductCode;
        }

        public void setProductCode(String productCode) {
            ProductCode = productCode;
        }

        public Integer getProductID() {
            return ProductID;
        }

        public void setProductID(Integer productID) {
            ProductID = productID;
        }

        public Double getCurrentPrice() {
            return CurrentPrice;
        }

        public void setCurrentPrice(Double currentPrice) {
            CurrentPrice = currentPrice;
        }

        public Double getSuggestedPrice() {
            return SuggestedPrice;
        }

        public void setSuggestedPrice(Double suggestedPrice) {
            SuggestedPrice = suggestedPrice;
        }
    }
}
