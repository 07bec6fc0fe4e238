// Stand-in for Bukkit's EntityTargetEvent.
package org.bukkit.event.entity;

import org.bukkit.event.Event;

public class EntityTargetEvent extends Event {
}
