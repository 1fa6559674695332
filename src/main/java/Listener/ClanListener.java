/*
 * Updates per-player kill and death counters in the shared ClanClass config and blocks harm
 * between members of the same clan. Damage from one player to a clanmate is cancelled, and listed
 * splash potion effects thrown at a clanmate have their intensity set to zero for that target. The
 * top ranking in ClanClass sums these counters per clan.
 */
package Listener;

import Command.ClanClass;

import de.valnerex.clan.Main;

import java.util.Collection;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.PotionSplashEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class ClanListener implements Listener{
	
	Main plugin;
	
	public ClanListener(Main main) {
		this.plugin = main;
	}

	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		// Only deaths with a player killer are counted. getInt returns 0 for a missing entry, so a
		// first death stores 1.
		if(e.getEntity().getKiller() != null) {
			Player de = e.getEntity();
			Player ki = e.getEntity().getKiller();
			
			ClanClass.cfg.set("users." + de.getName().toLowerCase() + ".deaths", ClanClass.cfg.getInt("users." + de.getName().toLowerCase() + ".deaths")+1);
			ClanClass.cfg.set("users." + ki.getName().toLowerCase() + ".kills", ClanClass.cfg.getInt("users." + ki.getName().toLowerCase() + ".kills")+1);
			// Saves both counters at once through the shared save-and-reload.
			ClanClass.reload();
		}
	}
	@EventHandler
	public void onDamage(EntityDamageByEntityEvent e) {
		if(e.getEntity() instanceof Player && e.getDamager() instanceof Player) {
			Player p = (Player) e.getEntity();
			Player d = (Player) e.getDamager();
			
			// A victim without a clan yields an empty member list, so the damage goes through.
			if(ClanClass.getAllUsers(ClanClass.getClan(p.getName())).contains(d.getName().toLowerCase())) {
				e.setCancelled(true);
			}
		}
	}
	@EventHandler
	public void onPotion(PotionSplashEvent e) {
		ThrownPotion pot = e.getPotion();
		Collection<LivingEntity> le = e.getAffectedEntities();
		for(LivingEntity le1 : le) {
			if(le1 instanceof Player) {
				Player t = (Player) le1;
				// Only potions thrown by a player are filtered; a potion from any other source
				// affects everyone normally.
				if(!(pot.getShooter() instanceof Player)) {
					continue;
				}
				Player p = (Player) pot.getShooter();
				boolean check = ClanClass.getAllUsers(ClanClass.getClan(p.getName())).contains(t.getName().toLowerCase());
				// The thrower is excluded, since he is in his own clan's member list and his own
				// splash would otherwise be zeroed on him.
				if((check) && (p != t)) {
					// Each check needs an effect equal to the listed one, so a potion whose effect
					// differs in any compared value is not filtered.
					if(pot.getEffects().contains(new PotionEffect(PotionEffectType.HARM, 1, 0))) { 
						e.setIntensity(le1, 0.00);
					}
					if(pot.getEffects().contains(new PotionEffect(PotionEffectType.HARM, 1, 1))) { 						
						e.setIntensity(le1, 0.00);
					}
					if(pot.getEffects().contains(new PotionEffect(PotionEffectType.POISON, 676, 0))) { 
						e.setIntensity(le1, 0.00);
					}
					if(pot.getEffects().contains(new PotionEffect(PotionEffectType.POISON, 338, 1))) { 
						e.setIntensity(le1, 0.00);
					}
					if(pot.getEffects().contains(new PotionEffect(PotionEffectType.POISON, 1801, 0))) { 
						e.setIntensity(le1, 0.00);
					}
					if(pot.getEffects().contains(new PotionEffect(PotionEffectType.SLOW, 3601, 0))) { 
						e.setIntensity(le1, 0.00);
					}
					if(pot.getEffects().contains(new PotionEffect(PotionEffectType.SLOW, 1351, 0))) { 
						e.setIntensity(le1, 0.00);
					}
					if(pot.getEffects().contains(new PotionEffect(PotionEffectType.WEAKNESS, 3601, 0))) { 
						e.setIntensity(le1, 0.00);
					}
					if(pot.getEffects().contains(new PotionEffect(PotionEffectType.WEAKNESS, 1351, 0))) { 
						e.setIntensity(le1, 0.00);
					}
				}
			}
		}
	}

}
