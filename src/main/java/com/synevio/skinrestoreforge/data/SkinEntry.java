/*
 * Plain holder of a skin's value and signature strings, stored as JSON by SkinManager and passed
 * to SkinApplier.
 */
package com.synevio.skinrestoreforge.data;

public class SkinEntry {
    public String value;
    public String signature;

    public SkinEntry() {}

    public SkinEntry(String value, String signature) {
        this.value = value;
        this.signature = signature;
    }
}
