/*
 * An empty class with no fields or methods, so it carries no data.
 */
package com.norsavel.baichuanhui.module.bankcard.edit;

public class BankCardUpdateBean {
}
