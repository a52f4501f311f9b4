/*
 * Keeps a static list of favourite skins fetched through MojangAPI for a fixed set of names.
 * refresh looks up each name's UUID and then its skin, and adds only the names that succeed,
 * skipping any name that returns null or throws. The loop runs once, because later calls stop at
 * the loaded check. getCached hands out the live list, so a reader during refresh may see it only
 * partly filled.
 */
package com.synevio.skinrestoreforge.util;

import java.util.ArrayList;
import java.util.List;

public class FavouriteSkins {
	public static class FavouriteEntry {
		public final String name;
		public final String value;
		public final String signature;
		
		public FavouriteEntry(String name, String value, String signature) {
			this.name = name;
			this.value = value;
			this.signature = signature;
		}
	}
	
	private static final String[] NAMES = {
			"Notch", "Dream", "Technoblade", "xQc", "Ph1LzA", "TommyInnit",
			"GeorgeNotFound", "Sapnap", "Wilbur", "Tubbo", "Illumina",
			"Skeppy", "BadBoyHalo", "Fundy", "Quackity"
	};
	
	private static final List<FavouriteEntry> CACHE = new ArrayList<>();
	private static volatile boolean loaded = false;
	
	public static boolean isLoaded() {
		return loaded;
	}
	
	public static List<FavouriteEntry> getCached() {
		return CACHE;
	}
	
	public static synchronized void refresh() {
		// Because the method is synchronized, concurrent callers wait here and then return instead
		// of fetching a second time.
		if (loaded) return;
		for (String name : NAMES) {
			try {
				String uuid = MojangAPI.fetchUUID(name);
				if (uuid == null) continue;
				MojangAPI.SkinResult result = MojangAPI.fetchSkinByUUID(uuid);
				if (result != null) CACHE.add(new FavouriteEntry(name, result.value, result.signature));
			} catch (Exception ignored) {}
		}
		// Set only after the loop, so isLoaded reports true once every name has been tried.
		loaded = true;
	}
}
