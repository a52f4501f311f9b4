/*
 * Server-driven 54-slot chest-style menu that lists skins as player heads, taken either from the
 * shared favourites cache or from the viewer's stored history, 45 per page. populatePage fills the
 * top five rows from the chosen list, puts paging and close controls on the bottom row, and runs
 * again on every page change. The click handler intercepts all clicks. Controls change the page or
 * close the menu, and a head click reads the skin back from the head's own tag, saves it, records
 * it in history and applies it to the viewer.
 */
package com.synevio.skinrestoreforge.gui;

import com.synevio.skinrestoreforge.SkinRestoreForge;
import com.synevio.skinrestoreforge.data.SkinEntry;
import com.synevio.skinrestoreforge.data.SkinHistoryEntry;
import com.synevio.skinrestoreforge.util.FavouriteSkins;
import com.synevio.skinrestoreforge.util.SkinApplier;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.Inventory;
import net.minecraft.inventory.container.ClickType;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.NBTUtil;
import net.minecraft.util.text.StringTextComponent;

public class SkinMenuContainer extends Container {
	private static final int ROWS = 6;
	/**
	 * Entries per page fill the first five rows (slots 0–44), leaving row six for controls; page
	 * 2, for example, shows list indices 90 to 134.
	 */
	private static final int PAGE_SIZE = 45;
	
	public enum Mode {FAVOURITES, ARCHIVE}
	
	private final Inventory menuInventory = new Inventory(ROWS * 9);
	private final Mode mode;
	private int page;
	private final ServerPlayerEntity viewer;
	
	public SkinMenuContainer(int windowId, PlayerInventory playerInv, Mode mode, int page) {
		super(ModContainers.SKIN_MENU.get(), windowId);
		this.mode = mode;
		this.page = page;
		// Null unless the inventory belongs to a server player; when it is null, the archive list
		// is empty and head clicks are ignored.
		this.viewer = playerInv.field_70458_d instanceof ServerPlayerEntity ? (ServerPlayerEntity) playerInv.field_70458_d : null;
		
		for (int row = 0; row < ROWS; ++row) {
			for (int col = 0; col < 9; ++col) {
				int index = col + row * 9;
				// Menu slots are laid out at 18-pixel spacing, and both overrides return false so
				// items can't be placed in them or taken from them.
				this.func_75146_a(new Slot(this.menuInventory, index, 8 + col * 18, 18 + row * 18) {
					@Override
					public boolean func_75214_a(ItemStack stack) {
						return false;
					}
					
					@Override
					public boolean func_82869_a(PlayerEntity player) {
						return false;
					}
				});
			}
		}
		
		// Player inventory slots 9–35, then the hotbar slots 0–8, are placed below the menu grid
		// and follow the 54 menu slots in container order.
		for (int row = 0; row < 3; ++row) {
			for (int col = 0; col < 9; ++col) {
				this.func_75146_a(new Slot(playerInv, col + row * 9 + 9, 8 + col * 18, 140 + row * 18));
			}
		}
		for (int col = 0; col < 9; ++col) {
			this.func_75146_a(new Slot(playerInv, col, 8 + col * 18, 198));
		}
		
		populatePage();
	}
	
	/**
	 * Rebuilds the items for the current page and rereads the list on every call, so history
	 * changes show after a page turn.
	 */
	private void populatePage() {
		List<?> entries;
		if (mode == Mode.FAVOURITES) {
			entries = FavouriteSkins.getCached();
		} else {
			entries = viewer != null
					? SkinRestoreForge.SKIN_MANAGER.loadHistory(viewer.func_110124_au())
					: Collections.emptyList();
		}
		
		// Clears the 45 entry slots first so items left from a longer previous page don't remain.
		for (int i = 0; i < PAGE_SIZE; i++) menuInventory.func_70299_a(i, ItemStack.field_190927_a);
		
		int start = page * PAGE_SIZE;
		for (int i = 0; i < PAGE_SIZE; i++) {
			int idx = start + i;
			// A page past the end of the list leaves every entry slot empty, while the controls
			// are still set.
			if (idx >= entries.size()) break;
			
			Object obj = entries.get(idx);
			String label;
			String value;
			String signature;
			
			if (obj instanceof FavouriteSkins.FavouriteEntry) {
				FavouriteSkins.FavouriteEntry fav = (FavouriteSkins.FavouriteEntry) obj;
				label = fav.name;
				value = fav.value;
				signature = fav.signature;
			} else {
				// Any element that isn't a favourite is treated as a history entry.
				SkinHistoryEntry hist = (SkinHistoryEntry) obj;
				label = hist.label;
				value = hist.value;
				signature = hist.signature;
			}
			
			// A skipped entry leaves its slot empty, so slot positions still line up with list
			// indices.
			if (value == null) continue;
			menuInventory.func_70299_a(i, buildHeadItem(label, value, signature));
		}
		
		// Bottom row controls: previous page, close, next page
		menuInventory.func_70299_a(45, glassPane(false, "§9Previous Page"));
		menuInventory.func_70299_a(49, barrier());
		menuInventory.func_70299_a(53, glassPane(true, "§cNext Page"));
		
		// Sends the changed slot contents so the open screen shows the new page.
		this.func_75142_b();
	}
	
	/**
	 * Builds a player head whose SkullOwner tag carries the skin as a textures property, which is
	 * the tag the click handler later reads the skin back from; the random UUID gives each head
	 * its own profile.
	 */
	private static ItemStack buildHeadItem(String label, String value, String signature) {
		ItemStack stack = new ItemStack(Items.field_196184_dx);
		GameProfile profile = new GameProfile(UUID.randomUUID(), "head");
		profile.getProperties().put("textures", new Property("textures", value, signature));
		CompoundNBT tag = new CompoundNBT();
		tag.func_218657_a("SkullOwner", NBTUtil.func_180708_a(new CompoundNBT(), profile));
		stack.func_77982_d(tag);
		stack.func_200302_a(new StringTextComponent(label));
		return stack;
	}
	
	private static ItemStack glassPane(boolean red, String name) {
		ItemStack stack = new ItemStack(red ? Items.field_221875_fV : Items.field_221869_fS);
		stack.func_200302_a(new StringTextComponent(name));
		return stack;
	}
	
	private static ItemStack barrier() {
		ItemStack stack = new ItemStack(Items.field_221803_eL);
		stack.func_200302_a(new StringTextComponent("§cClose"));
		return stack;
	}
	
	/**
	 * Handles every click itself and never calls the parent, so nothing in either inventory can be
	 * moved; each path returns an empty stack.
	 */
	@Override
	public ItemStack func_184996_a(int slotId, int dragType, ClickType clickTypeIn, PlayerEntity player) {
		if (slotId == 45) {
			if (page > 0) {
				page--;
				populatePage();
			}
			return ItemStack.field_190927_a;
		}
		// Moves forward without checking the list size; populatePage then shows an empty page with
		// controls when the page runs past the end.
		if (slotId == 53) {
			page++;
			populatePage();
			return ItemStack.field_190927_a;
		}
		if (slotId == 49) {
			player.func_71053_j();
			return ItemStack.field_190927_a;
		}
		
		// Only entry slots 0–44 with a server viewer reach this point; control slots were handled
		// above, and player inventory slots fall through to the empty return.
		if (slotId >= 0 && slotId < PAGE_SIZE && viewer != null) {
			ItemStack clicked = menuInventory.func_70301_a(slotId);
			if (clicked.func_190926_b() || !clicked.func_77942_o() || !clicked.func_77978_p().func_74764_b("SkullOwner")) {
				return ItemStack.field_190927_a;
			}
			
			CompoundNBT ownerTag = clicked.func_77978_p().func_74775_l("SkullOwner");
			GameProfile profile = NBTUtil.func_152459_a(ownerTag);
			// A head whose profile has no textures property is ignored.
			if (profile == null || profile.getProperties().get("textures").isEmpty()) {
				return ItemStack.field_190927_a;
			}
			
			Property prop = profile.getProperties().get("textures").iterator().next();
			// An unsigned property gives a null signature instead of reading a signature that
			// isn't there.
			SkinEntry entry = new SkinEntry(prop.getValue(), prop.hasSignature() ? prop.getSignature() : null);
			String label = clicked.func_200301_q().getString();
			
			// Stores the skin as current, adds it to history under the head's display name,
			// applies it, confirms in chat, then closes the menu.
			SkinRestoreForge.SKIN_MANAGER.save(viewer.func_110124_au(), entry);
			SkinRestoreForge.SKIN_MANAGER.appendHistory(viewer.func_110124_au(), entry, label);
			SkinApplier.applySkin(viewer, entry.value, entry.signature);
			viewer.func_145747_a(new StringTextComponent("§aSkin applied: " + label), viewer.func_110124_au());
			viewer.func_71053_j();
		}
		return ItemStack.field_190927_a;
	}
	
	/**
	 * Returns true for every player, so this check never closes the menu.
	 */
	@Override
	public boolean func_75145_c(PlayerEntity player) {
		return true;
	}
	
}
