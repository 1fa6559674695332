// Stand-in for Bukkit's EntityDamageByEntityEvent; cancelled[0] tells if a listener cancelled it.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;

public record EntityDamageByEntityEvent(LivingEntity getEntity, LivingEntity getDamager, boolean[] cancelled) {
	public void setCancelled(boolean cancel) {
		cancelled[0] = cancel;
	}
}
