/*
 * Declares a class with no fields or methods; instances carry no data.
 */
package com.welrilia.jrforster.model;

public class CartProductPriceCalculate {
}
