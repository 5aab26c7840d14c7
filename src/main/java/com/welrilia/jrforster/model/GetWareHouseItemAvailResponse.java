/*
 * Gson model of the warehouse stock reply: the envelope holds ResponseCode, Message and a single
 * Result, and that Result holds a list of Warehouse entries, each pairing a warehouse name with
 * its stock on hand. Gson fills the private fields by their SerializedName keys, so renaming a
 * Java field is harmless but changing a key string breaks parsing of that value.
 */
package com.welrilia.jrforster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Reply to getwareHouseItemAvail: the stock of one product per warehouse.
 */
public class GetWareHouseItemAvailResponse implements Serializable {

    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("Result")
    @Expose
    private Result result;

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

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public class Result implements Serializable {

        @SerializedName("Warehouses")
        @Expose
        private List<Warehouse> warehouses = null;

        public List<Warehouse> getWarehouses() {
            return warehouses;
        }

        public void setWarehouses(List<Warehouse> warehouses) {
            this.warehouses = warehouses;
        }
    }

    public class Warehouse implements Serializable {

        @SerializedName("WarehouseName")
        @Expose
        private String warehouseName;
        @SerializedName("StockOnHand")
        @Expose
        private Double stockOnHand;

        public String getWarehouseName() {
            return warehouseName;
        }

        public void setWarehouseName(String warehouseName) {
            this.warehouseName = warehouseName;
        }

        public Double getStockOnHand() {
            return stockOnHand;
        }

        public void setStockOnHand(Double stockOnHand) {
            this.stockOnHand = stockOnHand;
        }
    }

}
