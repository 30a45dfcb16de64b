// Stand-in for Minecraft.
package net.minecraft;

public enum ChatFormatting { GREEN, GRAY, GOLD, WHITE, DARK_GRAY, YELLOW, RED, AQUA, LIGHT_PURPLE }
