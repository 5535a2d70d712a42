/*
 * Declares an empty public class with no fields or methods.
 */
package com.renleto.btremote;

public class DataBindingInfo {
}
