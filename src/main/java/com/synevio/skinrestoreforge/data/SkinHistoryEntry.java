/*
 * Plain data holder for one recorded skin: a display label, the texture value and signature, and a
 * timestamp.
 */
package com.synevio.skinrestoreforge.data;

public class SkinHistoryEntry {
	public String label;
	public String value;
	public String signature;
	public long timestamp;
	
	public SkinHistoryEntry() {}
	
	public SkinHistoryEntry(String label, String value, String signature, long timestamp) {
		this.label = label;
		this.value = value;
		this.signature = signature;
		this.timestamp = timestamp;
	}
}
