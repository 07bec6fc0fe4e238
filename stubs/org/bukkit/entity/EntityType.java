// Stand-in for Bukkit's EntityType.
package org.bukkit.entity;

/**
 * Only fourteen types, far fewer than Bukkit's enum.
 */
public enum EntityType {
    PLAYER, DROPPED_ITEM, ITEM_FRAME, ARMOR_STAND, COW, CREEPER, SLIME, GIANT,
    PRIMED_TNT, FIREBALL, SMALL_FIREBALL, FALLING_BLOCK, FIREWORK, ENDER_CRYSTAL
}
