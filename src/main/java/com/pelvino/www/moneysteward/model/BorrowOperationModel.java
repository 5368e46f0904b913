/*
 * Empty class with no fields or methods.
 */
package com.pelvino.www.moneysteward.model;

public class BorrowOperationModel {
}
