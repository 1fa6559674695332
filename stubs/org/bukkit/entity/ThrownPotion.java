// Stand-in for Bukkit's ThrownPotion.
package org.bukkit.entity;

public record ThrownPotion(Object getShooter, java.util.List<org.bukkit.potion.PotionEffect> getEffects) {
}
