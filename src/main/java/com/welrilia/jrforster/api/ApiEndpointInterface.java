/*
 * Retrofit 1 declaration of every server call the app makes. Each method is void and takes a
 * Callback last, so a call returns at once and its typed response or failure arrives later through
 * that callback. The annotations alone decide the request shape, so changing a parameter type or
 * annotation changes what goes over the wire. Several endpoints share request or response models,
 * so a change to a shared model reaches every call that uses it.
 */
package com.welrilia.jrforster.api;

import com.welrilia.jrforster.model.AddAddressParam;
import com.welrilia.jrforster.model.AddAddressResponse;
import com.welrilia.jrforster.model.AddNoteParam;
import com.welrilia.jrforster.model.AddNoteReponse;
import com.welrilia.jrforster.model.AddProductToCartParam;
import com.welrilia.jrforster.model.AddProductToFavParam;
import com.welrilia.jrforster.model.AddSalesRepCommentResponse;
import com.welrilia.jrforster.model.AddCustomerCommentParam;
import com.welrilia.jrforster.model.AddSpecialPriceParam;
import com.welrilia.jrforster.model.AddSpecialPriceResponse;
import com.welrilia.jrforster.model.AddUpdateFavouriteListResponse;
import com.welrilia.jrforster.model.AddUpdateItemRecurringOrderParam;
import com.welrilia.jrforster.model.AddUpdatePantryListParam;
import com.welrilia.jrforster.model.AddUpdateRecCartResponse;
import com.welrilia.jrforster.model.AllFeaturesResponse;
import com.welrilia.jrforster.model.AllProductToFavResponse;
import com.welrilia.jrforster.model.ChangePasswordResponse;
import com.welrilia.jrforster.model.BarcodeResult;
import com.welrilia.jrforster.model.BarcodeScanInputParam;
import com.welrilia.jrforster.model.ChildCustomerResponse;
import com.welrilia.jrforster.model.DeleteCartItemParam;
import com.welrilia.jrforster.model.DeleteCartItemResponse;
import com.welrilia.jrforster.model.DeleteFavListParam;
import com.welrilia.jrforster.model.DeleteFavoriteListResponse;
import com.welrilia.jrforster.model.DeleteItemFromPantryParam;
import com.welrilia.jrforster.model.DeleteItemFromPantryResponse;
import com.welrilia.jrforster.model.DeleteSavedOrderParam;
import com.welrilia.jrforster.model.DeleteSavedOrderResponse;
import com.welrilia.jrforster.model.FilterResponse;
import com.welrilia.jrforster.model.ForgotPasswordParam;
import com.welrilia.jrforster.model.ForgotPasswordResponse;
import com.welrilia.jrforster.model.GenerateQuoteParam;
import com.welrilia.jrforster.model.GenerateQuoteResponse;
import com.welrilia.jrforster.model.GetAllNotesParam;
import com.welrilia.jrforster.model.GetAllNotesResponse;
import com.welrilia.jrforster.model.GetCartCountParam;
import com.welrilia.jrforster.model.GetCartCountResponse;
import com.welrilia.jrforster.model.GetCustomerAddressRepParam;
import com.welrilia.jrforster.model.GetCustomerAddressRepResponse;
import com.welrilia.jrforster.model.GetCustomerAddressesResponse;
import com.welrilia.jrforster.model.GetCustomerFeature;
import com.welrilia.jrforster.model.GetCustomerFeatureResponse;
import com.welrilia.jrforster.model.GetDefaultPantryListModel;
import com.welrilia.jrforster.model.GetFavouriteListParam;
import com.welrilia.jrforster.model.GetFavouriteListResponse;
import com.welrilia.jrforster.model.GetCustomerCommentResponse;
import com.welrilia.jrforster.model.ProfileResponse;
import com.welrilia.jrforster.model.GetInvoicesParam;
import com.welrilia.jrforster.model.GetInvoicesResponse;
import com.welrilia.jrforster.model.GetOrderDetailParam;
import com.welrilia.jrforster.model.GetOrderDetailResponse;
import com.welrilia.jrforster.model.GetOrderDetailsParam;
import com.welrilia.jrforster.model.GetOrderDetailsResponse;
import com.welrilia.jrforster.model.GetOrderHistoryParam;
import com.welrilia.jrforster.model.GetOrderHistoryResponse;
import com.welrilia.jrforster.model.GetPickDateParam;
import com.welrilia.jrforster.model.GetPickupAddressResponse;
import com.welrilia.jrforster.model.GetProductDetailParam;
import com.welrilia.jrforster.model.GetProductDetailResponse;
import com.welrilia.jrforster.model.GetProductListParam;
import com.welrilia.jrforster.model.GetProductListResponse;
import com.welrilia.jrforster.model.GetRepCustomerPantryParam;
import com.welrilia.jrforster.model.GetRepCustomerPantryResponse;
import com.welrilia.jrforster.model.GetRepCustomerResponse;
import com.welrilia.jrforster.model.GetSuggestionsParam;
import com.welrilia.jrforster.model.GetSuggestionsReponse;
import com.welrilia.jrforster.model.GetTempCartItemsParam;
import com.welrilia.jrforster.model.GetTempCartItemsResponse;
import com.welrilia.jrforster.model.GetWareHouseItemAvailParam;
import com.welrilia.jrforster.model.GetWareHouseItemAvailResponse;
import com.welrilia.jrforster.model.HelpResponse;
import com.welrilia.jrforster.model.LatestSpecialParam;
import com.welrilia.jrforster.model.LatestSpecialResponse;
import com.welrilia.jrforster.model.LoginResponse;
import com.welrilia.jrforster.model.NotifyParam;
import com.welrilia.jrforster.model.NotifyResponse;
import com.welrilia.jrforster.model.PlaceOrderParam;
import com.welrilia.jrforster.model.PlaceOrderResponse;
import com.welrilia.jrforster.model.ProductCategoriesReponse;
import com.welrilia.jrforster.model.ProductCategoryParam;
import com.welrilia.jrforster.model.RegistrationParam;
import com.welrilia.jrforster.model.RegistrationResponse;
import com.welrilia.jrforster.model.ProductCategoriesReponse;
import com.welrilia.jrforster.model.ProductCategoryParam;
import com.welrilia.jrforster.model.ApplyCouponPromo;
import com.welrilia.jrforster.model.ApplyPromoCodeResponse;
import com.welrilia.jrforster.model.ReorderParam;
import com.welrilia.jrforster.model.ReorderResponse;
import com.welrilia.jrforster.model.SalesRepAddCommentsParam;
import com.welrilia.jrforster.model.SalesRepGetCartCountResponse;
import com.welrilia.jrforster.model.SendCustomerCopyParam;
import com.welrilia.jrforster.model.SendCustomerCopyResponse;
import com.welrilia.jrforster.model.SendItemEnquiryParam;
import com.welrilia.jrforster.model.SendItemEnquiryResponse;
import com.welrilia.jrforster.model.SendSpecialProductRequestParam;
import com.welrilia.jrforster.model.SendSpecialProductRequestResponse;
import com.welrilia.jrforster.model.SetPantryItemsSortOrderParams;
import com.welrilia.jrforster.model.SetPantryItemsSortOrderResponse;
import com.welrilia.jrforster.model.UpdateCartItemParam;
import com.welrilia.jrforster.model.UpdateCartResponse;
import com.welrilia.jrforster.model.WelcomeDataParam;
import com.welrilia.jrforster.model.WelcomeMessageResponse;
import com.welrilia.jrforster.model.UpdateLocationParam;
import com.welrilia.jrforster.model.UpdateLocationResponse;
import com.welrilia.jrforster.view.AddProducttoCartResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;

/**
 * Every path is "/" + the method name, relative to the base URL given to RetroUtils.getHostAdapter.
 * A model argument is the JSON body (@POST + @Body); String/number arguments are form fields named
 * like the Java parameter (@FormUrlEncoded @POST); a method with only the callback is a @GET.
 */
public interface ApiEndpointInterface {

    // Auth / account

    @FormUrlEncoded
    @POST("/login")
    void login(@Field("userName") String userName, @Field("password") String password, @Field("grantType") String grantType, @Field("deviceToken") String deviceToken, @Field("deviceType") String deviceType, @Field("loginType") String loginType, Callback<LoginResponse> callback);

    /**
     * The GetCustomerFeature model is written to JSON as the request body, and the reply is parsed
     * into GetCustomerFeatureResponse.
     */
    @POST("/getCustomerFeature")
    void getCustomerFeature(@Body GetCustomerFeature getCustomerFeature, Callback<GetCustomerFeatureResponse> callback);

    /**
     * The whole AddAddressParam is sent as the JSON body.
     */
    @POST("/addDeliveryAddress")
    void addDeliveryAddress(@Body AddAddressParam addAddressParam, Callback<AddAddressResponse> callback);

    /**
     * The section is sent as a single form field named section.
     */
    @FormUrlEncoded
    @POST("/getHelpData")
    void getHelpData(@Field("section") String section, Callback<HelpResponse> callback);

    /**
     * Takes no input; the only argument is the callback.
     */
    @GET("/getAllFeatures")
    void getAllFeatures(Callback<AllFeaturesResponse> callback);

    /**
     * Registration data goes as one JSON body.
     */
    @POST("/register")
    void register(@Body RegistrationParam registrationParam, Callback<RegistrationResponse> callback);

    /**
     * The reply uses ForgotPasswordResponse, which resetPassword below also uses.
     */
    @POST("/forgotPassword")
    void forgotPassword(@Body ForgotPasswordParam forgotPasswordParam, Callback<ForgotPasswordResponse> callback);

    /**
     * The code and new password go as two form fields; the reply shares ForgotPasswordResponse
     * with forgotPassword.
     */
    @FormUrlEncoded
    @POST("/resetPassword")
    void resetPassword(@Field("code") String code, @Field("newPassword") String newPassword, Callback<ForgotPasswordResponse> callback);

    /**
     * The current and new passwords are separate form fields.
     */
    @FormUrlEncoded
    @POST("/changePassword")
    void changePassword(@Field("currentPassword") String currentPassword, @Field("newPassword") String newPassword, Callback<ChangePasswordResponse> callback);

    /**
     * The reply model WelcomeMessageResponse is also the one getPickupDates is parsed into.
     */
    @POST("/getWelcomeMessage")
    void getWelcomeMessage(@Body WelcomeDataParam welcomeDataParam, Callback<WelcomeMessageResponse> callback);

    /**
     * The reply is parsed into WelcomeMessageResponse, the same model as getWelcomeMessage.
     */
    @POST("/getPickupDates")
    void getPickupDates(@Body GetPickDateParam getPickDateParam, Callback<WelcomeMessageResponse> callback);

    // Catalogue

    @POST("/getProducts")
    void getProducts(@Body GetProductListParam getProductListParam, Callback<GetProductListResponse> callback);

    /**
     * An overload of getProducts on the same path; Java picks one by the argument's static type,
     * and the JSON body is whichever model was passed.
     */
    @POST("/getProducts")
    void getProducts(@Body GetDefaultPantryListModel getDefaultPantryListModel, Callback<GetProductListResponse> callback);

    /**
     * Takes no input; its FilterResponse.Result entries are what the rep's filter strip shows.
     */
    @GET("/getFilters")
    void getFilters(Callback<FilterResponse> callback);

    /**
     * The specials reply carries the DynamicUOM entries the specials unit list shows.
     */
    @POST("/getLatestSpecial")
    void getLatestSpecial(@Body LatestSpecialParam latestSpecialParam, Callback<LatestSpecialResponse> callback);

    /**
     * Request and reply each have their own detail model.
     */
    @POST("/getProductDetail")
    void getProductDetail(@Body GetProductDetailParam getProductDetailParam, Callback<GetProductDetailResponse> callback);

    /**
     * The enquiry goes as one JSON body.
     */
    @POST("/sendItemEnquiry")
    void sendItemEnquiry(@Body SendItemEnquiryParam sendItemEnquiryParam, Callback<SendItemEnquiryResponse> callback);

    /**
     * ProductCategoryParam goes as the JSON body, and the reply is ProductCategoriesReponse.
     */
    @POST("/getCategories")
    void getCategories(@Body ProductCategoryParam productCategoryParam, Callback<ProductCategoriesReponse> callback);

    /**
     * The scan input is sent as JSON and the reply is parsed into BarcodeResult.
     */
    @POST("/verifyBarcode")
    void verifyBarcode(@Body BarcodeScanInputParam barcodeScanInputParam, Callback<BarcodeResult> callback);

    // Pantry

    @POST("/getFavouriteList")
    void getFavouriteList(@Body GetFavouriteListParam getFavouriteListParam, Callback<GetFavouriteListResponse> callback);

    /**
     * The reply type is AllProductToFavResponse, not a type named after this path.
     */
    @POST("/addProductToFavList")
    void addProductToFavList(@Body AddProductToFavParam addProductToFavParam, Callback<AllProductToFavResponse> callback);

    /**
     * AddUpdatePantryListParam goes as the body of this favourite-list call.
     */
    @POST("/addUpdateFavouriteList")
    void addUpdateFavouriteList(@Body AddUpdatePantryListParam addUpdatePantryListParam, Callback<AddUpdateFavouriteListResponse> callback);

    /**
     * The JSON body says which pantry item to remove.
     */
    @POST("/deleteItemFromPantry")
    void deleteItemFromPantry(@Body DeleteItemFromPantryParam deleteItemFromPantryParam, Callback<DeleteItemFromPantryResponse> callback);

    /**
     * The whole sort order goes in one JSON body.
     */
    @POST("/setPantryItemsSortOrder")
    void setPantryItemsSortOrder(@Body SetPantryItemsSortOrderParams setPantryItemsSortOrderParams, Callback<SetPantryItemsSortOrderResponse> callback);

    /**
     * DeleteFavListParam goes as the body, and the reply is DeleteFavoriteListResponse.
     */
    @POST("/deleteFavouriteList")
    void deleteFavouriteList(@Body DeleteFavListParam deleteFavListParam, Callback<DeleteFavoriteListResponse> callback);

    /**
     * The reply's Result entries feed the rep's pantry list spinner.
     */
    @POST("/getRepCustomerPantryList")
    void getRepCustomerPantryList(@Body GetRepCustomerPantryParam getRepCustomerPantryParam, Callback<GetRepCustomerPantryResponse> callback);

    // Cart and orders

    @POST("/addToCart")
    void addToCart(@Body AddProductToCartParam addProductToCartParam, Callback<AddProducttoCartResponse> callback);

    /**
     * Shares GetCartCountParam with getCartCountRep but parses into a different reply model.
     */
    @POST("/getCartCount")
    void getCartCount(@Body GetCartCountParam getCartCountParam, Callback<GetCartCountResponse> callback);

    /**
     * Same request model as getCartCount; the reply is SalesRepGetCartCountResponse.
     */
    @POST("/getCartCountRep")
    void getCartCountRep(@Body GetCartCountParam getCartCountParam, Callback<SalesRepGetCartCountResponse> callback);

    /**
     * The reply shares GetTempCartItemsResponse with getRecurringTempCartItems.
     */
    @POST("/getTempCartItems")
    void getTempCartItems(@Body GetTempCartItemsParam getTempCartItemsParam, Callback<GetTempCartItemsResponse> callback);

    /**
     * The changed line goes as UpdateCartItemParam.
     */
    @POST("/updateCartItem")
    void updateCartItem(@Body UpdateCartItemParam updateCartItemParam, Callback<UpdateCartResponse> callback);

    /**
     * The lines to delete go in one JSON body.
     */
    @POST("/deleteCartItems")
    void deleteCartItems(@Body DeleteCartItemParam deleteCartItemParam, Callback<DeleteCartItemResponse> callback);

    /**
     * PlaceOrderParam is also the body of manageRecurringOrders, so changes to it reach both.
     */
    @POST("/placeOrder")
    void placeOrder(@Body PlaceOrderParam placeOrderParam, Callback<PlaceOrderResponse> callback);

    /**
     * The code goes inside the ApplyCouponPromo body, not as a form field.
     */
    @POST("/applyPromoCode")
    void applyPromoCode(@Body ApplyCouponPromo applyCouponPromo, Callback<ApplyPromoCodeResponse> callback);

    /**
     * Uses the same request and reply models as placeOrder.
     */
    @POST("/manageRecurringOrders")
    void manageRecurringOrders(@Body PlaceOrderParam placeOrderParam, Callback<PlaceOrderResponse> callback);

    /**
     * The reply's CartItem entries are the lines the recurring cart list binds.
     */
    @POST("/getRecurringTempCartItems")
    void getRecurringTempCartItems(@Body GetTempCartItemsParam getTempCartItemsParam, Callback<GetTempCartItemsResponse> callback);

    /**
     * Shares both its request and reply models with deleteRecCartItems.
     */
    @POST("/addUpdateRecCartItems")
    void addUpdateRecCartItems(@Body AddUpdateItemRecurringOrderParam addUpdateItemRecurringOrderParam, Callback<AddUpdateRecCartResponse> callback);

    /**
     * Same models as addUpdateRecCartItems; only the path differs.
     */
    @POST("/deleteRecCartItems")
    void deleteRecCartItems(@Body AddUpdateItemRecurringOrderParam addUpdateItemRecurringOrderParam, Callback<AddUpdateRecCartResponse> callback);

    /**
     * The request model GetOrderDetailsParam is a different type from getOrderDeatil's
     * GetOrderDetailParam.
     */
    @POST("/getSavedOrder")
    void getSavedOrder(@Body GetOrderDetailsParam getOrderDetailsParam, Callback<GetOrderDetailsResponse> callback);

    /**
     * The saved order to delete is named in the JSON body.
     */
    @POST("/deleteSavedOrder")
    void deleteSavedOrder(@Body DeleteSavedOrderParam deleteSavedOrderParam, Callback<DeleteSavedOrderResponse> callback);

    /**
     * ReorderParam goes as the body.
     */
    @POST("/reOrder")
    void reOrder(@Body ReorderParam reorderParam, Callback<ReorderResponse> callback);

    /**
     * Suggestions are fetched with a JSON body.
     */
    @POST("/getSuggestions")
    void getSuggestions(@Body GetSuggestionsParam getSuggestionsParam, Callback<GetSuggestionsReponse> callback);

    /**
     * Takes no input; it returns the same model as getCustomerAddressesByCustomerID.
     */
    @GET("/getCustomerAddresses")
    void getCustomerAddresses(Callback<GetCustomerAddressesResponse> callback);

    /**
     * The body reuses GetAllNotesParam, the same request model as getAllNotes.
     */
    @POST("/getCustomerAddressesByCustomerID")
    void getCustomerAddressesByCustomerID(@Body GetAllNotesParam getAllNotesParam, Callback<GetCustomerAddressesResponse> callback);

    /**
     * Takes no input.
     */
    @GET("/getPickupAddresses")
    void getPickupAddresses(Callback<GetPickupAddressResponse> callback);

    /**
     * Shares request and reply models with getOrderHistoryRep; its Result entries fill the
     * customer order history rows.
     */
    @POST("/getOrderHistory")
    void getOrderHistory(@Body GetOrderHistoryParam getOrderHistoryParam, Callback<GetOrderHistoryResponse> callback);

    /**
     * Same models as getOrderHistory; its Result entries fill the rep's order history rows.
     */
    @POST("/getOrderHistoryRep")
    void getOrderHistoryRep(@Body GetOrderHistoryParam getOrderHistoryParam, Callback<GetOrderHistoryResponse> callback);

    /**
     * The path is spelled exactly as written here, and its Result lines fill the rep's order
     * detail rows.
     */
    @POST("/getOrderDeatil")
    void getOrderDeatil(@Body GetOrderDetailParam getOrderDetailParam, Callback<GetOrderDetailResponse> callback);

    /**
     * The reply type is GetCustomerCommentResponse.
     */
    @POST("/addCustomerComment")
    void addCustomerComment(@Body AddCustomerCommentParam addCustomerCommentParam, Callback<GetCustomerCommentResponse> callback);

    /**
     * customerID is a boxed Integer form field here, not an int.
     */
    @FormUrlEncoded
    @POST("/getProfile")
    void getProfile(@Field("customerID") Integer customerID, Callback<ProfileResponse> callback);

    // Invoices

    @POST("/getInvoicesList")
    void getInvoicesList(@Body GetInvoicesParam getInvoicesParam, Callback<GetInvoicesResponse> callback);

    // Notifications

    @FormUrlEncoded
    @POST("/getNotificationList")
    void getNotificationList(@Field("customerID") Integer customerID, @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize, Callback<NotifyResponse> callback);

    /**
     * Same fields and reply model as getNotificationList; the int paging fields are always sent.
     */
    @FormUrlEncoded
    @POST("/getLinkNotificationList")
    void getLinkNotificationList(@Field("customerID") Integer customerID, @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize, Callback<NotifyResponse> callback);

    /**
     * NotifyParam goes as the body; the reply is another NotifyResponse.
     */
    @POST("/readNotification")
    void readNotification(@Body NotifyParam notifyParam, Callback<NotifyResponse> callback);

    /**
     * Shares NotifyParam and NotifyResponse with readNotification.
     */
    @POST("/readLinkNotification")
    void readLinkNotification(@Body NotifyParam notifyParam, Callback<NotifyResponse> callback);

    /**
     * Uses the same request and reply models as the read calls.
     */
    @POST("/deleteNotification")
    void deleteNotification(@Body NotifyParam notifyParam, Callback<NotifyResponse> callback);

    // Sales rep

    @POST("/getwareHouseItemAvail")
    void getwareHouseItemAvail(@Body GetWareHouseItemAvailParam getWareHouseItemAvailParam, Callback<GetWareHouseItemAvailResponse> callback);

    /**
     * The body is GetCustomerAddressRepParam, separate from the customer address calls above.
     */
    @POST("/getRepCustomerAddresses")
    void getRepCustomerAddresses(@Body GetCustomerAddressRepParam getCustomerAddressRepParam, Callback<GetCustomerAddressRepResponse> callback);

    /**
     * The body is an array, so it goes as a JSON array of comments.
     */
    @POST("/addCommentsRep")
    void addCommentsRep(@Body SalesRepAddCommentsParam[] salesRepAddCommentsParams, Callback<AddSalesRepCommentResponse> callback);

    /**
     * The special price goes as AddSpecialPriceParam.
     */
    @POST("/addSpecialPrice")
    void addSpecialPrice(@Body AddSpecialPriceParam addSpecialPriceParam, Callback<AddSpecialPriceResponse> callback);

    /**
     * The request goes as one JSON body.
     */
    @POST("/sendSpecialProdRequest")
    void sendSpecialProdRequest(@Body SendSpecialProductRequestParam sendSpecialProductRequestParam, Callback<SendSpecialProductRequestResponse> callback);

    /**
     * Page size comes before page index here, the reverse of the notification calls, so positional
     * arguments must follow this order.
     */
    @FormUrlEncoded
    @POST("/getRepCustomer")
    void getRepCustomer(@Field("searchText") String searchText, @Field("pageSize") int pageSize, @Field("pageIndex") int pageIndex, @Field("salesRepCustomerId") int salesRepCustomerId, Callback<GetRepCustomerResponse> callback);

    /**
     * Same paging order as getRepCustomer, with the parent customer ID as the last field.
     */
    @FormUrlEncoded
    @POST("/getChildCustomer")
    void getChildCustomer(@Field("searchText") String searchText, @Field("pageSize") int pageSize, @Field("pageIndex") int pageIndex, @Field("parentCustomerId") int parentCustomerId, Callback<ChildCustomerResponse> callback);

    /**
     * The form key is customerId with a lower-case d, unlike getProfile's customerID; keys are
     * sent exactly as written.
     */
    @FormUrlEncoded
    @POST("/getRunNumber")
    void getRunNumber(@Field("customerId") Integer customerId, Callback<GetRepCustomerResponse> callback);

    /**
     * GetAllNotesParam is also the body of getCustomerAddressesByCustomerID.
     */
    @POST("/getAllNotes")
    void getAllNotes(@Body GetAllNotesParam getAllNotesParam, Callback<GetAllNotesResponse> callback);

    /**
     * The note goes as AddNoteParam.
     */
    @POST("/addNote")
    void addNote(@Body AddNoteParam addNoteParam, Callback<AddNoteReponse> callback);

    /**
     * The quote request goes as one JSON body.
     */
    @POST("/generateQuote")
    void generateQuote(@Body GenerateQuoteParam generateQuoteParam, Callback<GenerateQuoteResponse> callback);

    /**
     * Shares both models with sendInvoiceCopy; only the path differs.
     */
    @POST("/sendCustomerCopy")
    void sendCustomerCopy(@Body SendCustomerCopyParam sendCustomerCopyParam, Callback<SendCustomerCopyResponse> callback);

    /**
     * Same request and reply models as sendCustomerCopy.
     */
    @POST("/sendInvoiceCopy")
    void sendInvoiceCopy(@Body SendCustomerCopyParam sendCustomerCopyParam, Callback<SendCustomerCopyResponse> callback);

    /**
     * The location is sent in UpdateLocationParam as the JSON body.
     */
    @POST("/updateLocation")
    void updateLocation(@Body UpdateLocationParam updateLocationParam, Callback<UpdateLocationResponse> callback);
}
