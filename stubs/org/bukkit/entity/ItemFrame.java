// Stand-in for Bukkit's ItemFrame.
package org.bukkit.entity;

public class ItemFrame extends Entity {
}
