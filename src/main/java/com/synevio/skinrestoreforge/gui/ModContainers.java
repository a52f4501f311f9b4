/*
 * Registers the skin menu container type under the mod's id and builds each client-side instance
 * from the extra data sent when the menu opens.
 */
package com.synevio.skinrestoreforge.gui;

import net.minecraft.inventory.container.ContainerType;
import net.minecraftforge.common.extensions.IForgeContainerType;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class ModContainers {
	public static final DeferredRegister<ContainerType<?>> CONTAINERS =
			DeferredRegister.create(ForgeRegistries.CONTAINERS, "skinrestoreforge");
	
	public static final RegistryObject<ContainerType<SkinMenuContainer>> SKIN_MENU =
			CONTAINERS.register("skin_menu", () ->
					IForgeContainerType.create((windowId, inv, data) -> {
						// The enum is read first and then the int, so whatever opens the menu must
						// write them in that order; any other order would misread both the mode
						// and the page.
						SkinMenuContainer.Mode mode = data.func_179257_a(SkinMenuContainer.Mode.class);
						int page = data.readInt();
						return new SkinMenuContainer(windowId, inv, mode, page);
					})
			);
}
