/*
 * Declares an empty public class in the gdpr package, with no members.
 */
package com.cymeren.multiplicationtable.gdpr;

public class CustomGdprHelper {
}
