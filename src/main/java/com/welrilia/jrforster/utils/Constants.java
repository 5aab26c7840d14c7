package com.welrilia.jrforster.utils;

/**
 * Role strings, bundle keys and fixed values shared by the screens.
 */
public class Constants {

    /**
     * Role the server returns for a customer login (compared with the stored USER_TYPE).
     */
    public static final String KEY_ROLE = "Customer";
    /**
     * Role the server returns for a sales-rep login; also used as a boolean bundle key.
     */
    public static final String KES_SALES_REP = "SalesRep";
    public static final String KEY_USER_TYPE_CUSTOMER = "customer";
    public static final String KEY_USER_TYPE_SALES_REP = "salesrep";

    /**
     * Number of rows asked for per page by the paged lists.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * After this many milliseconds since the last confirmed delivery date, the date picker is shown again.
     */
    public static final long KEY_CUT_OFF_TIME = 30 * 60 * 1000L;
    /**
     * Prefix that turns a document URL into a page a WebView can show.
     */
    public static final String PDF_VIEWER = "https://docs.google.com/viewer?embedded=true&url=";

    public static final String KEYBOARD = "KEYBOARD";
    public static final String MESSAGE_DETAIL = "MESSAGE_DETAIL";
    public static final String ORDER_ID = "ORDER_ID";
    public static final String PDF_PATH = "PDF_PATH";
    public static final String KEY_CART_ID = "KEY_CART_ID";
    public static final String KEY_CART_PRODUCT_ID = "KEY_CART_PRODUCT_ID";
    public static final String KEY_CART_PRODUCT_NAME = "KEY_CART_PRODUCT_NAME";
    public static final String KEY_CATEGORY_ID = "KEY_CATEGORY_ID";
    public static final String KEY_CATEGORY_NAME = "KEY_CATEGORY_NAME";
    public static final String KEY_SUB_CATEGORY_ID = "KEY_SUB_CATEGORY_ID";
    public static final String KEY_COMMENT_ID = "KEY_COMMENT_ID";
    public static final String KEY_COMMENT_PRODUCT_ID = "KEY_COMMENT_PRODUCT_ID";
    public static final String KEY_SAVE_PRODUCT_COMMENT_ID = "KEY_SAVE_PRODUCT_COMMENT_ID";
    public static final String KEY_COUNTRY_WIDE = "KEY_COUNTRY_WIDE";
    public static final String KEY_INVOICES_NUMBER = "KEY_INVOICES_NUMBER";
    public static final String KEY_IS_QUANTITY = "KEY_IS_QUANTITY";
    public static final String KEY_IS_SPL_Price = "KEY_IS_SPL_Price";
    public static final String KEY_IS_VISIBLE_FRAGMENT = "KEY_IS_VISIBLE_FRAGMENT";
    public static final String KEY_ORDER_NUMBER = "KEY_ORDER_NUMBER";
    public static final String KEY_PANTRY_ID = "KEY_PANTRY_ID";
    public static final String KEY_PANTRY_NAME = "KEY_PANTRY_NAME";
    public static final String KEY_POP_LATESTSPECIAL_FRAGMENT = "KEY_POP_LATESTSPECIAL_FRAGMENT";
    public static final String KEY_PRICE = "KEY_PRICE";
    public static final String KEY_PRODUCTID = "KEY_PRODUCTID";
    public static final String KEY_QUANTITY = "KEY_QUANTITY";
    public static final String KEY_SEARCH_TEXT = "KEY_SEARCH_TEXT";
    public static final String KEY_UNIT_ID = "KEY_UNIT_ID";
    public static final String KEY_UOM_NAME = "KEY_UOM_NAME";
}
