/*
 * Serializable class with no fields or methods, so an instance carries no data.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class PoliticiansIntroBean implements Serializable {
}
