/*
 * Declares no members, so it carries only what BaseModel declares, under its own type name.
 */
package com.pelvino.www.moneysteward.model;

public class ForgetPwdModel extends BaseModel {
}
