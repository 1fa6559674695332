// Stand-in for Bukkit's PotionSplashEvent.
package org.bukkit.event.entity;

import java.util.*;

import org.bukkit.entity.*;

public record PotionSplashEvent(ThrownPotion getPotion, Map<LivingEntity, Double> intensities) {
	public Collection<LivingEntity> getAffectedEntities() {
		return intensities.keySet();
	}

	/**
	 * Stores any value, whereas Bukkit removes the entity at zero or below and caps the intensity
	 * at 1.
	 */
	public void setIntensity(LivingEntity entity, double intensity) {
		intensities.put(entity, intensity);
	}
}
