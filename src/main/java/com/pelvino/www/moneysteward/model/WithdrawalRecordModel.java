/*
 * Declares an empty model type with no fields or methods.
 */
package com.pelvino.www.moneysteward.model;

public class WithdrawalRecordModel {
}
