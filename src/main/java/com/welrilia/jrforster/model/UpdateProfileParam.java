/*
 * Groups six profile strings with no accessors, so only same-package code can set them.
 */
package com.welrilia.jrforster.model;

public class UpdateProfileParam {
   String first_name;
   String last_name;
   String username;
   String profile_pic;
   String deviceToken;
   String user_id;
}
