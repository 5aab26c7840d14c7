/*
 * Fetches, marks read and deletes a customer's notifications over the remote API, and reports each
 * outcome to a NotificationListPresentor callback. Every method builds its own
 * ApiEndpointInterface from the adapter that RetroUtils.getHostAdapter returns for the same base
 * URL, starts one asynchronous request and returns at once; the result arrives later through the
 * Retrofit Callback. The class keeps no fields, so calls share no state and may come in any order.
 * The two list calls succeed only on a non-empty notification list, and the read and delete calls
 * only on the response code "200". A failure that carries an HTTP response shows the logout popup
 * instead of calling the presenter, unless reading the body throws.
 */
package com.welrilia.jrforster.interactorimpl;

import android.app.Activity;

import com.welrilia.jrforster.api.ApiEndpointInterface;
import com.welrilia.jrforster.api.RetroUtils;
import com.welrilia.jrforster.interactor.NotificationInteractor;
import com.welrilia.jrforster.model.NotifyParam;
import com.welrilia.jrforster.model.NotifyResponse;
import com.welrilia.jrforster.model.SessionTimeOutError;
import com.welrilia.jrforster.presentor.NotificationListPresentor;
import com.welrilia.jrforster.utils.DialogUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Interactor class for Notification List Screen.
 */

public class NotificationInteractorImpl implements NotificationInteractor {
    /**
     * Requests the link notification list for the customer in notifyParam. Only the customer ID is
     * read from it, and the literals 0 and 20 are sent unchanged on every call.
     * onSuccessfullyGetList runs only when at least one notification came back; otherwise onFail
     * receives the server's message.
     */
    @Override
    public void getAllLinkNotificationLists(final Activity activity, NotifyParam notifyParam, final NotificationListPresentor.OnComplete onComplete) {
        // create is called again on every request, and nothing is cached between calls.
        ApiEndpointInterface apiService =
                RetroUtils.getHostAdapter(activity, "https://api.orders.example/Pfh3r").create(ApiEndpointInterface.class);
        apiService.getLinkNotificationList(notifyParam.getCustomerID(), 0, 20, new Callback<NotifyResponse>() {
            @Override
            public void success(NotifyResponse notifyResponse, Response response) {
                // Example: a result holding 3 notifications passes the whole response to
                // onSuccessfullyGetList, while a result holding 0 calls onFail with getMessage.
                if (notifyResponse.getResult() != null) {
                    if (notifyResponse.getResult().getNotifications() != null && notifyResponse.getResult().getNotifications().size() > 0) {
                        onComplete.onSuccessfullyGetList(notifyResponse);
                    } else {
                        onComplete.onFail(notifyResponse.getMessage());
                    }
                }
                else
                {
                    // A missing result is treated like an empty list, so onFail gets the server's
                    // message rather than a local error text.
                    onComplete.onFail(notifyResponse.getMessage());
                }
            }

            // Errors that carry an HTTP response are read as below. A request that gets no
            // response at all, such as on a network error, is reported through onFail.
            @Override
            public void failure(final RetrofitError error) {
                if (error.getResponse() != null) {
                    try {
                        // Any error body is read as a session time-out. If reading or casting it
                        // throws, the logout popup is skipped and the failure is reported through onFail.
                        SessionTimeOutError sessionObj = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);

                    } catch (Exception e) {
                        e.printStackTrace();
                        onComplete.onFail(error.getMessage());
                    }
                } else {
                    onComplete.onFail(error.getMessage());
                }
            }
        });
    }

    /**
     * Same flow as getAllLinkNotificationLists but against getNotificationList. The success test
     * and both failure branches match it line for line, so keep the two in step when changing
     * either.
     */
    @Override
    public void getAllNotificationLists(final Activity activity, NotifyParam notifyParam, final NotificationListPresentor.OnComplete onComplete) {
        ApiEndpointInterface apiService =
                RetroUtils.getHostAdapter(activity, "https://api.orders.example/Pfh3r").create(ApiEndpointInterface.class);
        apiService.getNotificationList(notifyParam.getCustomerID(), 0, 20, new Callback<NotifyResponse>() {
            @Override
            public void success(NotifyResponse notifyResponse, Response response) {
                if (notifyResponse.getResult() != null) {
                    if (notifyResponse.getResult().getNotifications() != null && notifyResponse.getResult().getNotifications().size() > 0) {
                        onComplete.onSuccessfullyGetList(notifyResponse);
                    } else {
                        onComplete.onFail(notifyResponse.getMessage());
                    }
                }
                else
                {
                    onComplete.onFail(notifyResponse.getMessage());
                }
            }

            // A failure with an HTTP response shows the logout popup and calls nothing on the
            // presenter. Only an exception while reading the body, or a missing response, falls
            // back to onFail with the RetrofitError message.
            @Override
            public void failure(final RetrofitError error) {
                if (error.getResponse() != null) {
                    try {
                        SessionTimeOutError sessionObj = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);

                    } catch (Exception e) {
                        e.printStackTrace();
                        onComplete.onFail(error.getMessage());
                    }
                } else {
                    onComplete.onFail(error.getMessage());
                }
            }
        });
    }

    /**
     * Sends the whole NotifyParam to mark notifications read. Success is decided by the response
     * code string, not by any list: exactly "200" calls onReadSuccessfullyGetList, while null or
     * any other code, such as "201" or "500", calls onReadFail with the server's message.
     */
    @Override
    public void readNotifications(final Activity activity, NotifyParam notifyParam, final NotificationListPresentor.OnReadComplete onComplete) {
        ApiEndpointInterface apiService =
                RetroUtils.getHostAdapter(activity, "https://api.orders.example/Pfh3r").create(ApiEndpointInterface.class);
        apiService.readNotification(notifyParam, new Callback<NotifyResponse>() {
            @Override
            public void success(NotifyResponse notifyResponse, Response response) {

                // The null check comes first so that equals is never called on a null code.
                if (notifyResponse.getResponseCode() != null && notifyResponse.getResponseCode().equals("200")) {
                    onComplete.onReadSuccessfullyGetList(notifyResponse);
                } else {
                    onComplete.onReadFail(notifyResponse.getMessage());
                }


            }

            // Every failure path here reports through onReadFail, matching the OnReadComplete
            // callback this method takes.
            @Override
            public void failure(final RetrofitError error) {
                if (error.getResponse() != null) {
                    try {
                        SessionTimeOutError sessionObj = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);

                    } catch (Exception e) {
                        e.printStackTrace();
                        onComplete.onReadFail(error.getMessage());
                    }
                } else {
                    onComplete.onReadFail(error.getMessage());
                }
            }
        });
    }

    /**
     * Deletes the notifications described by notifyParam. It uses the same exact "200" test as
     * readNotifications and reports through onDeleteSuccessfullyGetList or onDeleteFail.
     */
    @Override
    public void deleteNotifications(final Activity activity, NotifyParam notifyParam, final NotificationListPresentor.OnDeleteComplete onComplete) {
        ApiEndpointInterface apiService =
                RetroUtils.getHostAdapter(activity, "https://api.orders.example/Pfh3r").create(ApiEndpointInterface.class);
        apiService.deleteNotification(notifyParam, new Callback<NotifyResponse>() {
            @Override
            public void success(NotifyResponse notifyResponse, Response response) {

                if (notifyResponse.getResponseCode() != null && notifyResponse.getResponseCode().equals("200")) {
                    onComplete.onDeleteSuccessfullyGetList(notifyResponse);
                } else {
                    onComplete.onDeleteFail(notifyResponse.getMessage());
                }


            }

            @Override
            public void failure(final RetrofitError error) {
                if (error.getResponse() != null) {
                    try {
                        SessionTimeOutError sessionObj = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);

                    } catch (Exception e) {
                        e.printStackTrace();
                        onComplete.onDeleteFail(error.getMessage());
                    }
                } else {
                    onComplete.onDeleteFail(error.getMessage());
                }
            }
        });
    }

    /**
     * Link counterpart of readNotifications. It calls readLinkNotification but reports through the
     * same OnReadComplete methods, so the callback alone does not show which of the two read
     * requests finished.
     */
    @Override
    public void readLinkNotifications(final Activity activity, NotifyParam notifyParam, final NotificationListPresentor.OnReadComplete onComplete) {
        ApiEndpointInterface apiService =
                RetroUtils.getHostAdapter(activity, "https://api.orders.example/Pfh3r").create(ApiEndpointInterface.class);
        apiService.readLinkNotification(notifyParam, new Callback<NotifyResponse>() {
            @Override
            public void success(NotifyResponse notifyResponse, Response response) {
                if (notifyResponse.getResponseCode() != null && notifyResponse.getResponseCode().equals("200")) {
                    onComplete.onReadSuccessfullyGetList(notifyResponse);
                } else {
                    onComplete.onReadFail(notifyResponse.getMessage());
                }

            }

            @Override
            public void failure(final RetrofitError error) {
                if (error.getResponse() != null) {
                    try {
                        SessionTimeOutError sessionObj = (SessionTimeOutError) error.getBodyAs(SessionTimeOutError.class);
                        DialogUtils.showLogoutPopup(activity);

                    } catch (Exception e) {
                        e.printStackTrace();
                        onComplete.onReadFail(error.getMessage());
                    }
                } else {
                    onComplete.onReadFail(error.getMessage());
                }
            }
        });
    }
}
