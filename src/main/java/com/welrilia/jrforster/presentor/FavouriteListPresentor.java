/*
 * Declares only the callback a list screen receives when unfavouriting the item at an adapter
 * position succeeds or fails.
 */
package com.welrilia.jrforster.presentor;

public interface FavouriteListPresentor {

    interface onUnFavorite {
        void onUnFavoriteSuccess(int adapterPosition);

        void onUnFavoriteFailure(String message);
    }
}
