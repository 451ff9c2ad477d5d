// Stand-in for the User Messaging Platform SDK: an error handed to the consent callbacks.
package com.google.android.ump;

public class FormError {
}
