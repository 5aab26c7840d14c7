/*
 * Declares a comment id and a product flag, package-private, with no accessors.
 */
package com.welrilia.jrforster.model;

public class DeleteCommentParam {
    int commentId;
    boolean isProduct;
}
