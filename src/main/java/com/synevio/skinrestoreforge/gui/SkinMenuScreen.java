/*
 * Client screen for the skin menu, drawn with the vanilla large-chest background and a fixed title
 * in place of the one passed in. A height of 222 fits six menu rows plus the player inventory, and
 * the inventory label sits 94 pixels above the bottom, at 128.
 */
package com.synevio.skinrestoreforge.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

public class SkinMenuScreen extends ContainerScreen<SkinMenuContainer> {
	private static final ResourceLocation TEXTURE = new ResourceLocation(
			"minecraft", "textures/gui/container/generic_54.png");
	
	public SkinMenuScreen(SkinMenuContainer container, PlayerInventory inv, ITextComponent title) {
		super(container, inv, new StringTextComponent("Large Chest"));
		this.field_147000_g = 222;
		this.field_238745_s_ = this.field_147000_g - 94;
	}
	
	@Override
	protected void func_230450_a_(MatrixStack matrixStack, float partialTicks, int mouseX, int mouseY) {
		this.getMinecraft().func_110434_K().func_110577_a(TEXTURE);
		int x = (this.field_230708_k_ - this.field_146999_f) / 2;
		int y = (this.field_230709_l_ - this.field_147000_g) / 2;
		// The texture is drawn in two parts: first its top 125 pixels (a 17-pixel header plus six
		// 18-pixel rows), then the 96-pixel inventory section from texture row 126, placed
		// directly beneath.
		this.func_238474_b_(matrixStack, x, y, 0, 0, this.field_146999_f, 6 * 18 + 17);
		this.func_238474_b_(matrixStack, x, y + 6 * 18 + 17, 0, 126, this.field_146999_f, 96);
	}
}
